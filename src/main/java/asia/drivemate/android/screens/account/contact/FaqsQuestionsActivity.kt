/*
 * Shows the FAQs of one sub-category that is passed in through an intent extra, with a toolbar
 * search that narrows the list. onCreate reads the extra and closes the screen when it is missing.
 * Otherwise it fills a FaqsListAdapter with the pageData of the first entry in faqs. The search
 * menu passes every text change and submit to that adapter's filter.
 */
package asia.drivemate.android.screens.account.contact

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R
import asia.drivemate.android.ui.base.activity.BaseActivity

class FaqsQuestionsActivity: BaseActivity() {

    companion object{
        /**
         * Intent key under which the parcelable FaqSubCategoryItem is expected.
         */
        var Extra_Faq_Sub_Category = "Extra_Faq_Sub_Category"
    }

    var subCategoryItem: FaqSubCategoryItem? = null
    /**
     * Looks up the RecyclerView and casts its adapter on every access, so it can only be used
     * after onCreate has set the adapter.
     */
    private val adapter: FaqsListAdapter
        get() = findViewById<RecyclerView>(R.id.faqsRV).adapter as FaqsListAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_faqs_questions)

        if(intent.hasExtra(Extra_Faq_Sub_Category)){
            subCategoryItem = intent.getParcelableExtra(Extra_Faq_Sub_Category)
        } else {
            // Returning right after finish skips the toolbar and list setup that depend on
            // subCategoryItem.
            finish()
            return
        }

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = subCategoryItem?.name

        findViewById<RecyclerView>(R.id.faqsRV).layoutManager = LinearLayoutManager(this)
        // An empty click handler, so taps on answer text do nothing here.
        findViewById<RecyclerView>(R.id.faqsRV).adapter = FaqsListAdapter{

        }.apply {
            // Only the first element of faqs is shown; the !! throws if faqs is null.
            if(subCategoryItem?.faqs!!.isNotEmpty()){
                setList(subCategoryItem?.faqs!![0].pageData)
            }
        }

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        val searchView = menu?.findItem(R.id.action_search)?.actionView as SearchView
        searchView.queryHint = "Search"
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                adapter.filter.filter(query)
                // Returning false lets the SearchView go on with its default submit handling.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                adapter.filter.filter(newText)
                return false
            }
        })
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
