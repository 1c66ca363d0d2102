/*
 * Shows the eligibility screen that comes before listing a car, in one of two variants chosen by
 * the EXTRA_WITH_DRIVER boolean extra. That flag picks the title and description strings and the
 * set of rule strings. The rules are wrapped in RuleItem objects and handed to a
 * CarRuleController, whose adapter feeds the EpoxyRecyclerView. The continue button opens
 * CarInfoHostActivity on the detail page as a car creation flow and passes the same flag along.
 */
package asia.drivemate.android.screens.editcar.beforelisting

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import asia.drivemate.android.R
import asia.drivemate.android.extensions.pixelFromDp
import asia.drivemate.android.screens.editcar.CarInfoHostActivity
import asia.drivemate.android.ui.base.activity.BaseActivity
import asia.drivemate.android.ui.views.DividerItemDecoration
import com.airbnb.epoxy.EpoxyRecyclerView
import org.jetbrains.anko.startActivity

class BeforeListingActivity : BaseActivity() {
    companion object {
        const val EXTRA_WITH_DRIVER: String = "EXTRA_WITH_DRIVER"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_before_listing)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.eligibility)

        // Get isLimo data
        val isLimo = intent.getBooleanExtra(EXTRA_WITH_DRIVER, false)

        if (isLimo) {
            findViewById<TextView>(R.id.tvBeforeRentDescription).text =
                getString(R.string.list_car_agreement_limo)
            findViewById<TextView>(R.id.tvBeforeRentTitle).text =
                getString(R.string.know_before_you_rent_out_limo)
        } else {
            findViewById<TextView>(R.id.tvBeforeRentDescription).text =
                getString(R.string.list_car_agreement)
            findViewById<TextView>(R.id.tvBeforeRentTitle).text =
                getString(R.string.know_before_you_rent_out)
        }

        // Continue button.
        findViewById<Button>(R.id.btnContinue).setOnClickListener {
            // The page is sent as the ordinal of Page.Detail, so reordering that enum changes the
            // number sent. The other two keys are bare string literals, while the flag reuses
            // EXTRA_WITH_DRIVER.
            startActivity<CarInfoHostActivity>("EXTRA_PAGE" to CarInfoHostActivity.Page.Detail.ordinal,
                EXTRA_WITH_DRIVER to isLimo,
                "EXTRA_IS_CREATE_CAR" to true)
        }

        val layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val carRuleController = CarRuleController()
        // The adapter and layout manager are attached while the controller is still empty; rows
        // appear only when set is called at the end.
        findViewById<EpoxyRecyclerView>(R.id.rvKnowBeforeRent).adapter = carRuleController.adapter
        findViewById<EpoxyRecyclerView>(R.id.rvKnowBeforeRent).layoutManager = layoutManager
        val items: ArrayList<RuleItem> = arrayListOf()
        // The with-driver variant lists five rules and the plain variant six; the calendar rule
        // appears in both.
        if (isLimo) {
            items.add(RuleItem(getString(R.string.listing_rule_limo_over_21)))
            items.add(RuleItem(getString(R.string.listing_rule_work_permit)))
            items.add(RuleItem(getString(R.string.listing_rule_update_calendar)))
            items.add(RuleItem(getString(R.string.listing_rule_working_hours)))
            items.add(RuleItem(getString(R.string.listing_rule_work_insurance)))
        }
        else {
            items.add(RuleItem(getString(R.string.listing_rule_over_21)))
            items.add(RuleItem(getString(R.string.listing_rule_install_gps_tracking)))
            items.add(RuleItem(getString(R.string.listing_rule_update_calendar)))
            items.add(RuleItem(getString(R.string.listing_rule_delivery_free)))
            items.add(RuleItem(getString(R.string.listing_rule_delivery_service)))
            items.add(RuleItem(getString(R.string.listing_rule_insurance)))
        }

        // Both spacings start as 16f and go through pixelFromDp before reaching the divider
        // decoration.
        val verticalSpacing = pixelFromDp(16f)
        val horizontalSpacing = pixelFromDp(16f)
        val dividerItemDecoration =
            DividerItemDecoration(
                this,
                R.drawable.divider_message,
                verticalSpacing,
                horizontalSpacing
            )
        findViewById<EpoxyRecyclerView>(R.id.rvKnowBeforeRent).addItemDecoration(dividerItemDecoration)

        // Handing the list over makes the controller rebuild its models, giving one row per
        // RuleItem in the order added above.
        carRuleController.set(items)
    }
}
