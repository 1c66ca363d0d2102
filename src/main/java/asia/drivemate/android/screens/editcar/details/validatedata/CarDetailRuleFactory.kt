/*
 * Supplies the ordered list of car-detail checks; the private constructor leaves the companion
 * object as the only way in.
 */
package asia.drivemate.android.screens.editcar.details.validatedata

class CarDetailRuleFactory private constructor(){

    companion object {

        /**
         * A getter, so every read builds a new list with new rule objects rather than sharing one
         * list, and isWithDriver is left for each rule to use.
         */
        val carDetailRule: List<CarDetailRule>
            get() = listOf(
                BrandEmptyRule(),
                ModelEmptyRule(),
                SubModelEmptyRule(),
                YearEmptyRule(),
                TypeEmptyRule(),
                SpokenLanguageRule(),
                DescriptionEmptyRule(),
                LicensePlateEmptyRule(),
                CountryEmptyRule(),
                VinNumberRule(),
                SeatsEmptyRule(),
                DoorsEmptyRule(),
                MileageEmptyRule(),
                GPSEmptyRule(),
                ColorEmptyRule()
            )

    }
}
