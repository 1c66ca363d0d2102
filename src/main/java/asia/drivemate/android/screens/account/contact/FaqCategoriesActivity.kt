/*
 * Shows the FAQ categories as a sectioned list and opens the question list for a tapped
 * subcategory. onCreate builds the screen in a fixed order. It gets the view model, sets up the
 * toolbar, attaches the adapter and layout manager, subscribes to faqStatus, and only then asks
 * the view model to load. The view model's status drives the screen. Success fills the adapter,
 * and Error shows a toast.
 */
package asia.drivemate.android.screens.account.contact

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R
import asia.drivemate.android.service.NetworkError
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.ui.base.activity.BaseActivity
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.SectionRecyclerViewAdapter
import asia.drivemate.android.utils.UserInfo
import org.jetbrains.anko.startActivity

class FaqCategoriesActivity : BaseActivity() {

    private lateinit var faqViewModel: FaqsCategoriesViewModel

    /**
     * This cast only holds after onCreate has set the SectionRecyclerViewAdapter. Any call before
     * that would throw.
     */
    private fun getAdapter() = findViewById<RecyclerView>(R.id.faqCategoriesRV).adapter as SectionRecyclerViewAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_faq_categories)

        // Scoped to this activity, so the same view model is returned after a configuration
        // change.
        faqViewModel = ViewModelProvider(this).get(FaqsCategoriesViewModel::class.java)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.faqs)

        findViewById<RecyclerView>(R.id.faqCategoriesRV).apply {
            adapter = SectionRecyclerViewAdapter().apply {
                // The section adapter is registered for FaqCategoryItem. Its callback receives the
                // tapped subcategory and passes it to FaqsQuestionsActivity as an extra.
                addSectionViewAdapter(FaqCategoryItem::class, FaqsCategoryListAdapter { faqSubCategoryItem: FaqSubCategoryItem ->
                    /* Navigate to FaqQuestion List */
                    startActivity<FaqsQuestionsActivity>(FaqsQuestionsActivity.Extra_Faq_Sub_Category to faqSubCategoryItem)
                })
            }
        }

        findViewById<RecyclerView>(R.id.faqCategoriesRV).apply {
            layoutManager = LinearLayoutManager(this@FaqCategoriesActivity)
        }

        // The observer follows this activity's lifecycle, so status updates are not handled after
        // the activity is destroyed.
        faqViewModel.faqStatus.observe(this) { status ->
            when (status) {
                is FaqsCategoriesViewModel.Status.Success -> {
                    getAdapter().setList(status.faqsList)
                }
                is FaqsCategoriesViewModel.Status.Error -> {
                    // An error is first parsed as a server error body. If that yields a response,
                    // the toast shows the localized message for its error code.
                    val errorResponse = OTOZErrorResponse.getErrorResponse(status.error)
                    if (errorResponse != null) {
                        Toast.makeText(this,
                                OTOZErrorResponse.getLocatizedMessgeFromErrorCode(this, OTOZErrorResponse.getErrorCodeFromJson(errorResponse)),
                                Toast.LENGTH_SHORT).show()
                    } else {
                        // Otherwise the error is classified by NetworkError. DEFAULT and
                        // NO_CONNECTION show a toast, and any other state shows nothing.
                        val errorState = NetworkError(status.error).appErrorState
                        when (errorState) {
                            NetworkError.ErrorState.DEFAULT -> Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                            NetworkError.ErrorState.NO_CONNECTION -> Toast.makeText(this, R.string.no_connection, Toast.LENGTH_SHORT).show()
                            else -> Unit
                        }
                    }
                }
                else -> {}
            }
        }


        // Loading starts only after the observer is registered, using the user's language.
        faqViewModel.loadFaqs(UserInfo.languageLocale)
    }
}
