/*
 * Shows the languages that DriverLanguageViewModel loads in an Epoxy list and applies the one the
 * user taps. Each Success state rebuilds the rows, marks the entry whose code equals
 * UserInfo.languageLocale, and installs the click handler. Without an access token the choice is
 * only stored in UserInfo and MainActivity is opened at once. Otherwise the view model saves the
 * choice, and navigation waits for an UpdateLanguageSuccess state.
 */
package asia.drivemate.android.screens.account.settings

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import asia.drivemate.android.R
import asia.drivemate.android.di.Injectable
import asia.drivemate.android.screens.editcar.carwithdriver.DriverLanguageViewModel
import asia.drivemate.android.ui.base.activity.BaseActivity
import asia.drivemate.android.ui.home.MainActivity
import asia.drivemate.android.utils.UserInfo

import com.airbnb.epoxy.EpoxyRecyclerView

import org.jetbrains.anko.internals.AnkoInternals

class LanguageListActivity : BaseActivity(), Injectable {
    lateinit var viewModel: DriverLanguageViewModel

    companion object {
        /**
         * Maps a code to a flag drawable. For example, "en" gives the US flag, and an unlisted
         * code such as "ja" falls back to the Thai flag.
         */
        fun updateFlag(flagCode: String) = when (flagCode) {
            Language.TH.lang -> R.drawable.flag_thailand
            Language.EN.lang -> R.drawable.flag_united_states_of_america
            "zh-cn" -> R.drawable.flag_china
            else -> R.drawable.flag_thailand
        }
    }

    enum class Language(val lang: String) {
        TH("th"),
        EN("en")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language_list)
        // The view model is scoped to this activity, so it outlives configuration changes.
        viewModel = ViewModelProvider(this, viewModelFactory).get(DriverLanguageViewModel::class.java)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.language)
        val controller = LanguageController()

        viewModel.loadLanguages()
        // Updates are tied to this activity's lifecycle. Error and Loading states leave the screen
        // unchanged.
        viewModel.languagesStatus.observe(this) { state ->
            when (state) {
                is DriverLanguageViewModel.Status.Success -> {
                    // Rows are rebuilt on every Success. The entry whose code equals the stored
                    // locale is marked selected.
                    controller.set(state.viewDataBundle.languages.map {
                        LanguageItem(
                            it.displayName,
                            it.code,
                            updateFlag(it.code),
                            UserInfo.languageLocale == it.code
                        )
                    }.toMutableList())

                    // The handler is set again on each Success, and only the latest one is kept.
                    controller.set { code, name ->
                        if (UserInfo.accessToken.isNullOrBlank()) {
                            UserInfo.languageLocale = code
                            // The intent passes EXTRA_PAGE = 4. CLEAR_TOP removes activities
                            // stacked above an existing MainActivity, and finish closes this
                            // screen.
                            AnkoInternals.createIntent(this, MainActivity::class.java, arrayOf("EXTRA_PAGE" to 4)).apply {
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            }.also {
                                startActivity(it)
                                finish()
                            }
                        } else {
                            // For signed-in users the view model saves the change. Navigation
                            // happens once it reports UpdateLanguageSuccess.
                            viewModel.saveAppLanguage(code, name)
                        }
                    }
                }
                is DriverLanguageViewModel.Status.Error -> {

                }
                is DriverLanguageViewModel.Status.Loading -> {

                }

                is DriverLanguageViewModel.Status.UpdateLanguageSuccess ->{
                    // This is the same navigation as the signed-out path, but here
                    // UserInfo.languageLocale is not written.
                    AnkoInternals.createIntent(this, MainActivity::class.java, arrayOf("EXTRA_PAGE" to 4)).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    }.also {
                        startActivity(it)
                        finish()
                    }
                }
            }
        }

        // The controller's adapter is attached here, and rows appear whenever set(items) triggers
        // a build.
        findViewById<EpoxyRecyclerView>(R.id.rvLanguages).apply {
            adapter = controller.adapter
        }
    }
}
