/*
 * Holds the brand, year, model and id of a car shown in messaging, and builds one from a review
 * asset response, putting empty strings in place of any missing response or field.
 */
package asia.drivemate.data.android.models.messages

import asia.drivemate.data.response.myreviews.ReviewAsset
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel
data class MessageCar @ParcelConstructor constructor(val brandName: String,
                                                     val releaseYear:String,
                                                     val modelName: String,
                                                     val id: Int) {

    companion object {
        fun fromMessageCarResponse(response: ReviewAsset?): MessageCar {

            // The id is always 0 here, and the year is the number as text, so a model year of 2019
            // becomes "2019" and a null year becomes "".
            return MessageCar(
                    brandName = response?.makeName ?: "",
                    releaseYear = response?.modelYear?.toString() ?: "",
                    modelName = response?.assetModelName ?: "",
                    id = 0
            )
        }
    }

}
