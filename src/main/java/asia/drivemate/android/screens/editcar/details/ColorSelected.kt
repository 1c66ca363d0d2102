/*
 * Looks up a picked color code among the view model's colors and stores the match; unknown codes
 * are ignored.
 */
package asia.drivemate.android.screens.editcar.details

class ColorSelected(private val fragment : CarDetailsFragment) : (String) -> Unit {

    override fun invoke(code : String) {
        val selectedColor = fragment.viewModel.carColors.find { it.code == code }
        selectedColor?.let {
            fragment.viewModel.setColor(selectedColor)
        }
    }
}
