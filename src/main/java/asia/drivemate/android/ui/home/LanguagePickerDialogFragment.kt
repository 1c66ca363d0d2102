/*
 * Full-screen translucent dialog that loads the language list from the server, shows it with each
 * entry's flag and current selection, and applies the language the user taps. getLanguageList
 * parses the response and hands it to updateRecycler, which builds a LanguageController and puts
 * its adapter on the RecyclerView. A tap either stores the locale on the device or, for a
 * signed-in user, goes through updateLanguage first, and both paths end by dismissing and
 * relaunching MainActivity. All requests share one CompositeDisposable that is cleared together
 * with the view.
 */
package asia.drivemate.android.ui.home

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R
import asia.drivemate.android.screens.account.settings.LanguageController
import asia.drivemate.android.screens.account.settings.LanguageItem
import asia.drivemate.android.screens.account.settings.LanguageListActivity
import asia.drivemate.android.screens.editcar.carwithdriver.DriverLanguageViewModel
import asia.drivemate.android.screens.editcar.carwithdriver.DriverLanguagesAdapter
import asia.drivemate.android.service.source.remote.MasterRemoteDataSource
import asia.drivemate.android.utils.UserInfo
import asia.drivemate.data.request.account.UpdateUserLanguageRequest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.disposables.CompositeDisposable
import org.jetbrains.anko.internals.AnkoInternals

class LanguagePickerDialogFragment : DialogFragment() {
    private val disposables = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_fragment_language_with_flag, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping the root layout closes the dialog, and onStart stretches that layout over the
        // whole screen.
        requireView().findViewById<LinearLayout>(R.id.languageRootView).setOnClickListener {
            dismiss()
        }
        // The list gets an empty adapter until updateRecycler replaces it with the controller's
        // adapter.
        requireView().findViewById<RecyclerView>(R.id.rvLanguageFlag).adapter = DriverLanguagesAdapter {}
        requireView().findViewById<RecyclerView>(R.id.rvLanguageFlag).layoutManager = LinearLayoutManager(context)

        getLanguageList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar)
    }

    override fun onStart() {
        super.onStart()
        // A color of 0 makes the window background fully transparent, so only the inflated layout
        // is visible.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
        dialog!!.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onDestroyView() {
        // Clearing here stops pending requests, so their callbacks never call requireView() after
        // the view is destroyed.
        disposables.clear()
        super.onDestroyView()
    }

    private fun getLanguageList() {
        disposables.add(MasterRemoteDataSource.instance.getLanguages().subscribe({
            // Only the first element's lookups array is read, and if that key is absent the list
            // keeps its empty adapter. Errors are only printed.
            if (it[0].asJsonObject.has("lookups")) {
                val listData = it[0].asJsonObject["lookups"].asJsonArray
                val enumListType =
                    object : TypeToken<List<DriverLanguageViewModel.Language>>() {}.type
                val dataList = Gson().fromJson<List<DriverLanguageViewModel.Language>>(
                    listData.toString(),
                    enumListType
                )
                updateRecycler(dataList)
            }
        }, {
            it.printStackTrace()
        }))
    }

    private fun updateRecycler(dataList: List<DriverLanguageViewModel.Language>) {
        val controller = LanguageController()
        controller.set(dataList.map {
            // The entry whose code equals the stored locale is marked as the current one.
            LanguageItem(it.displayName,it.code, LanguageListActivity.updateFlag(it.code), UserInfo.languageLocale == it.code)
        }.toMutableList())

        controller.set { code, displayName ->
            if (UserInfo.accessToken.isNullOrBlank()){
                UserInfo.languageLocale = code
                dismiss()
                startActivity(AnkoInternals.createIntent(requireActivity(), MainActivity::class.java, arrayOf(
                    "EXTRA_PAGE" to 0
                )).apply {
                    // CLEAR_TOP closes any activities above an existing MainActivity in the task,
                    // so the app reopens on page 0 under the new locale.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                })
            } else {
                updateLanguage(code, displayName)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rvLanguageFlag).adapter = controller.adapter
    }

    private fun updateLanguage(code: String,displayName: String) {
        disposables.add(MasterRemoteDataSource.instance.updateAppLanguage(
            UpdateUserLanguageRequest(code,displayName)
        ).subscribe({
            // The locale is saved only after the server accepts the change, and on error it stays
            // as before and the dialog stays open.
            UserInfo.languageLocale = code
            dismiss()
            startActivity(AnkoInternals.createIntent(requireActivity(), MainActivity::class.java, arrayOf(
                "EXTRA_PAGE" to 0
            )).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            })
        },{
            it.printStackTrace()
        }))
    }
}
