/*
 * Holds one insurance option's display data and its selection state.
 */
package asia.drivemate.android.ui.insurance

data class InsuranceViewModel(
        var title: String,
        var mPrice: Double,
        var detail: String,
        var selected: Boolean,
        val insuranceCode: String
)
