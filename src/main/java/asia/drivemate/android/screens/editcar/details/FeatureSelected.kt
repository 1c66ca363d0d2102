/*
 * Toggles a feature in the car's config items. A tapped feature that is already present is
 * removed, an absent one is added as a copy, and the new list goes to the view model.
 */
package asia.drivemate.android.screens.editcar.details

class FeatureSelected(
    private val fragment : CarDetailsFragment,
    private val car : CarDetailsViewModel.Car
) : (CarInfoItem) -> Unit {

    override fun invoke(feature : CarInfoItem) {
        // Matching uses only the code, so display name and extra info do not matter.
        val selectedFeature = car.configItems.find { it.code == feature.code }

        if (selectedFeature != null) {
            fragment.viewModel.setFeatures(car.configItems.minus(selectedFeature))
        } else {
            fragment.viewModel.setFeatures(car.configItems.plus(CarInfoItem(feature.code, feature.displayName, feature.additionalInfo)))
        }
    }
}
