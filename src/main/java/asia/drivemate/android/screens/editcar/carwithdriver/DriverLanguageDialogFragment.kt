/*
 * Shows a full-screen, transparent dialog that lists languages loaded through
 * DriverLanguageViewModel, with a search box that filters the list and a Done button that returns
 * the adapter's selection. onCreate sets the style, onCreateView inflates the layout, and
 * onViewCreated builds the view model, installs the adapter, observes the status and starts
 * loading. onStart then stretches the window to fill the screen. Callers set onSaveLanguages and
 * selectedLanguages before the list arrives. Done converts the chosen items into new AssetSpecs,
 * passes them to the callback and dismisses the dialog.
 */
package asia.drivemate.android.screens.editcar.carwithdriver

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R
import asia.drivemate.android.di.Injectable
import asia.drivemate.android.service.model.AssetSpecs
import javax.inject.Inject

class DriverLanguageDialogFragment : DialogFragment(), Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: DriverLanguageViewModel

    /**
     * Receives the selection as AssetSpecs built from each item's code and displayName; when it is
     * null, Done only dismisses.
     */
    var onSaveLanguages: ((ArrayList<AssetSpecs>) -> Unit)? = null

    /**
     * Looks the adapter up from the view on every call, so the !! limits callers to the time the
     * view exists.
     */
    private fun getAdapter() = (view!!.findViewById<RecyclerView>(R.id.rvLanguages).adapter as DriverLanguagesAdapter)

    /**
     * Preselection from the caller; it reaches the adapter only inside the Success branch, right
     * after the list is set.
     */
    var selectedLanguages = ArrayList<AssetSpecs>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The anonymous Dialog makes a back press dismiss the dialog directly.
        return object : Dialog(context!!, theme) {
            @Deprecated("Deprecated in Java")
            override fun onBackPressed() {
                dismiss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory).get(DriverLanguageViewModel::class.java)
        view.findViewById<Button>(R.id.btnDone).setOnClickListener {
            if (onSaveLanguages != null){
                onSaveLanguages!!.invoke(ArrayList(getAdapter().selectedLanguages.map { AssetSpecs(it.code, it.displayName)}))
            }
            dismiss()
        }
        // The adapter must be installed before observing starts, because the Success branch casts
        // the RecyclerView's adapter to DriverLanguagesAdapter.
        view.findViewById<RecyclerView>(R.id.rvLanguages).adapter = DriverLanguagesAdapter{

        }
        view.findViewById<RecyclerView>(R.id.rvLanguages).layoutManager = LinearLayoutManager(context)

        // Bound to the view lifecycle, so updates stop when the view is destroyed and getAdapter's
        // view!! is never reached afterwards.
        viewModel.languagesStatus.observe(viewLifecycleOwner){
            when (it) {
                is DriverLanguageViewModel.Status.Loading -> showLoading()
                is DriverLanguageViewModel.Status.Success -> {
                    hideLoading()
                    getAdapter().setList(it.viewDataBundle.languages)
                    // Runs after setList so the preselection is applied to the list that was just
                    // loaded.
                    getAdapter().selectedLanguages = selectedLanguages
                }
                is DriverLanguageViewModel.Status.Error -> {
                    // On failure the list is left as it was and the button label comes back, so
                    // the user can still press Done.
                    hideLoading()
                }
                else -> {}
            }
        }
        // Called on every view creation, so each time the view is recreated the languages are
        // fetched again.
        viewModel.loadLanguages()


        view.findViewById<EditText>(R.id.etSearchLanguages).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(value: CharSequence?, start: Int, before: Int, count: Int) {
                // Each change filters using the whole current text, not just the typed delta.
                getAdapter().filter.filter(value)
            }
            override fun afterTextChanged(s: Editable?) { }
        })

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_driver_language_dialog, container, false)
    }

    private fun showLoading() {
        view!!.findViewById<ProgressBar>(R.id.pbLanguages).visibility = View.VISIBLE
        // While loading, the button label is cleared so the progress bar shows in its place.
        view!!.findViewById<Button>(R.id.btnDone).text = ""
    }

    private fun hideLoading() {
        view!!.findViewById<ProgressBar>(R.id.pbLanguages).visibility = View.GONE
        view!!.findViewById<Button>(R.id.btnDone).text = getString(R.string.done)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies a translucent, full-screen theme with no title.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window only exists by then; the transparent
        // background and MATCH_PARENT size let the layout fill the screen.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
