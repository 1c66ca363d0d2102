/*
 * Shows a full-screen translucent dialog that collects a cancellation reason and can also show a
 * cancellation fee. Callers set the fee and onCancelOrder before the view is created, because
 * onViewCreated reads the fee only once. Submitting a non-empty reason passes it as text to
 * onCancelOrder, and tapping the root layout dismisses the dialog.
 */
package asia.drivemate.android.screens.orderdetail

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import asia.drivemate.android.R

class CancelReasonDialogFragment : DialogFragment() {

    var cancelFee : Double? = null
    set(value) {
        field = value
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_fragment_reason, container, false)
    }

    fun setCancellationFee(cancellationFee : Double){
        cancelFee = cancellationFee
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<LinearLayout>(R.id.rootView)
            .setOnClickListener { dismiss() }
        // A null fee hides the fee row, but the text below is still filled; a fee of 150.0 shows
        // "150.0THB".
        if (cancelFee == null){
            requireView().findViewById<LinearLayout>(R.id.CancelFeeView).visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.cancellationFeeTxt).text = "${cancelFee.toString()}THB"
        requireView().findViewById<Button>(R.id.btnSubmit)
            .setOnClickListener {
                val reason = requireView().findViewById<EditText>(R.id.etReason).text
                // An empty reason only shows a toast, and the dismiss below runs in both cases, so
                // an empty submit closes the dialog without cancelling.
                if(!reason.isNullOrEmpty()){
                    onCancelOrder?.invoke(reason.toString())
                } else {
                    Toast.makeText(requireActivity(), getString(R.string.enter_cancellation_reason), Toast.LENGTH_SHORT).show()
                }

                dismiss()
            }

        requireView().findViewById<EditText>(R.id.etReason)
            .setOnFocusChangeListener { v, hasFocus ->
                if(hasFocus) {
                    // Focusing the reason field forces the soft keyboard to stay visible for this
                    // dialog window.
                    dialog!!.window!!.setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    )
                }
            }
    }

    var onCancelOrder : ((String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This theme works with the transparent background and MATCH_PARENT size set in onStart,
        // so the dialog covers the whole screen.
        setStyle(
            STYLE_NO_TITLE,
            android.R.style.Theme_Translucent_NoTitleBar
        )
    }

    override fun onStart() {
        super.onStart()
        // The dialog's window exists by onStart; the double-bang calls throw if there is no dialog
        // or window.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
