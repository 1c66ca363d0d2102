/*
 * A dialog that asks the user to confirm a pickup or a return. newInstance stores the isPickup
 * flag in the arguments, and onViewCreated reads it to choose the title. onViewCreated also wires
 * the confirm button, the cancel button and a tap on the root layout to the optional callbacks,
 * and each of them then dismisses. The callbacks are plain properties rather than arguments, so a
 * fragment the system re-creates starts with them null.
 */
package asia.drivemate.android.screens.carcheckpoint

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import asia.drivemate.android.R
import asia.drivemate.android.utils.UserInfo

import io.reactivex.disposables.CompositeDisposable

class ConfirmPickupDialogFragment : DialogFragment() {

    var onConfirmPickup: (() -> Unit)? = null
    var onCancelDialog: (() -> Unit)? = null
    private var mCompositeDisposable: CompositeDisposable = CompositeDisposable()

    companion object {
        const val ARGS_IS_PICKUP : String = "ARGS_IS_PICKUP"
        fun newInstance(isPickup:Boolean): ConfirmPickupDialogFragment {
            val fragment = ConfirmPickupDialogFragment()
            val bundle = Bundle()
            bundle.putBoolean(ARGS_IS_PICKUP,isPickup)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This has to happen before the dialog gets its content, and DialogFragment sets that
        // content from the view returned here.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // Back presses and outside taps do not close the dialog, so it ends only through the
        // handlers below.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        val view = inflater.inflate(R.layout.dialog_confirm_pickup, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the dialog was created without arguments. If the arguments lack the key, the
        // value is false and a return title is shown.
        val isPickup = checkNotNull(arguments).getBoolean(ARGS_IS_PICKUP)
        // Title by flag and mode. isPickup with mode 0 shows confirm_pickup_renter, otherwise
        // confirm_pickup_owner. Not isPickup with mode 0 shows confirm_return_renter, otherwise
        // confirm_return_owner.
        if (isPickup) {
            if (UserInfo.applicationMode == 0) {
                view.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.confirm_pickup_renter)
            } else {
                view.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.confirm_pickup_owner)
            }
        } else {
            if (UserInfo.applicationMode == 0) {
                view.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.confirm_return_renter)
            } else {
                view.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.confirm_return_owner)
            }
        }

        // A tap on the root layout counts as a cancel and fires onCancelDialog before dismissing.
        view.findViewById<LinearLayout>(R.id.rootView).setOnClickListener {
            onCancelDialog?.invoke()
            closeDialog()
        }

        view.findViewById<Button>(R.id.btnConfirm).setOnClickListener {
            // The host's callback runs before dismiss, while the dialog is still attached.
            onConfirmPickup?.invoke()
            closeDialog()
        }

        view.findViewById<Button>(R.id.mBtnCancel).setOnClickListener {
            onCancelDialog?.invoke()
            closeDialog()
        }
    }

    private fun closeDialog() {
        dismiss()
    }

    override fun onStop() {
        super.onStop()
        mCompositeDisposable.clear()
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, once the dialog window exists. The transparent background lets the
        // layout draw its own edges, and WRAP_CONTENT sizes the window to that layout.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
