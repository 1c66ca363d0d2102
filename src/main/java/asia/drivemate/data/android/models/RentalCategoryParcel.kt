/*
 * Android-side copy of RentalCategory that Parceler can carry; fromRenterCategory maps each domain
 * category to the constant of the same name.
 */
package asia.drivemate.data.android.models

import asia.drivemate.data.entities.RentalCategory

import org.parceler.Parcel

@Parcel(Parcel.Serialization.BEAN)
enum class RentalCategoryParcel {
    CAR,
    DRIVER;

    companion object {
        fun fromRenterCategory(rentalCategory: RentalCategory): RentalCategoryParcel {
            return when (rentalCategory) {
                RentalCategory.CAR -> CAR
                RentalCategory.DRIVER -> DRIVER
            }
        }
    }
}
