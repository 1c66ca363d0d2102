/*
 * Shows protection package information as a full-screen, untitled dialog whose body is a web page
 * chosen by language. newInstance stores the language in the arguments, and onCreate reads it
 * back. onCreateView configures the dialog window, inflates the layout and passes it to
 * initInstance. initInstance binds the close button, the title and a JavaScript-enabled WebView,
 * then starts the page load. The fragment must be created through newInstance, because onCreate
 * requires an arguments bundle.
 */
package asia.drivemate.android.ui.insurance

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import asia.drivemate.android.R

class InsuranceDialogInformation : DialogFragment() {

    private lateinit var mIvClose: ImageView
    private lateinit var mWebViewInformation: WebView
    private var mLanguage: String? = null
    private lateinit var mTvTitle: TextView

    companion object {
        const val LANGUAGE_GET_INSURANCE_INFORMATION = "LANGUAGE_GET_INSURANCE_INFORMATION"

        fun newInstance(mLanguage: String): InsuranceDialogInformation {
            val fragment = InsuranceDialogInformation()
            val bundle = Bundle()
            bundle.putString(LANGUAGE_GET_INSURANCE_INFORMATION, mLanguage)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This throws when the fragment was created without arguments, for example through the
        // bare constructor.
        val args = arguments!!
        mLanguage = args.getString(LANGUAGE_GET_INSURANCE_INFORMATION)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // requestFeature has to run before the dialog's content is installed, so the window is set
        // up here, ahead of inflation. The transparent background lets the layout's own shape show
        // at full size.
        dialog?.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = inflater.inflate(R.layout.dialogfragment_insurance_infomation, container, false)
        initInstance(view)
        return view
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initInstance(rootView: View) {
        mIvClose = rootView.findViewById(R.id.mIvCloseInformation)
        mWebViewInformation = rootView.findViewById(R.id.mWebViewInformation)
        mWebViewInformation.settings.javaScriptEnabled = true
        mTvTitle = rootView.findViewById(R.id.mTextViewTitleInformation)
        //Initial Click Event
        mIvClose.setOnClickListener {
            // The isShowing check avoids calling dismiss on a dialog that is already hidden.
            val dialog = dialog!!
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
        mTvTitle.text = getString(R.string.protection_package_information)
        //Load protection package information page for the current language
        mWebViewInformation.loadUrl("https://dev.carshare.example/static/msig/info_$mLanguage.html")
    }

}
