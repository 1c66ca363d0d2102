/*
 * Mirrors Gender as a two-valued parcelable enum, with conversions in both directions.
 */
package asia.drivemate.data.android.models

import asia.drivemate.data.entities.Gender
import org.parceler.Parcel

/**
 * Wrapper model for [Gender]
 */
@Parcel(Parcel.Serialization.BEAN)
enum class GenderParcel {
    MALE,
    FEMALE;

    companion object {

        fun fromGender(gender: Gender): GenderParcel {
            return when (gender) {
                // UNKNOWN has no counterpart and becomes MALE, so a round trip through toGender
                // turns UNKNOWN into MALE.
                Gender.MALE, Gender.UNKNOWN -> GenderParcel.MALE
                Gender.FEMALE -> GenderParcel.FEMALE
            }
        }

        fun toGender(genderParcel: GenderParcel): Gender {
            return when (genderParcel) {
                MALE -> Gender.MALE
                FEMALE -> Gender.FEMALE
            }
        }

    }


}
