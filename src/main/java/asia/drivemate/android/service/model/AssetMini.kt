/*
 * Parcelable summary of an Asset, built only through fromAsset, which copies a subset of the
 * Asset's fields and picks a single cover image from its pictures. Everything else is a plain
 * field; distance and isInsuranceRequired stay mutable after construction.
 */
package asia.drivemate.android.service.model

import android.os.Parcelable
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class AssetMini(
        val id: String,
        val ownerId: String,
        val ownerName: String,
        val carImage: String,
        val brand: String,
        val model: String,
        val ownerTypeCode: String?,
        val ownerTypeDisplayName: String,
        val year: Int,
        val price: Double,
        val pictures: List<Photo>?,
        val rating: Float,
        var distance: Double,
        var isInsuranceRequired: Boolean,
        val bookingCategoryId: String,
        val bookingCategoryDisplayName: String,
        val monthlyPrice: Double
) : PaperParcelable {

    companion object {
        /**
         * Static CREATOR for Parcelable, delegating to PaperParcel's generated class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AssetMini> = PaperParcelAssetMini.CREATOR
        /**
         * Arguments are positional, so their order must track the constructor: mileage fills
         * distance, dailyPrice fills price, and the rentalCategory fields fill the bookingCategory
         * fields. car.pictures must be non-null, since the !! throws otherwise.
         */
        fun fromAsset(car: Asset) = AssetMini(
                car.id,
                car._ownerId,
                car.ownerName,
                // Large image of the first picture, or empty when there is none
                if (car.pictures!!.isNotEmpty())
                    car.pictures!![0].imagePaths?.large ?: ""
                else "",
                car.makeName,
                car.assetModelName,
                car.ownerTypeCode,
                car.ownerTypeDisplayName,
                car.modelYear,
                car.dailyPrice,
                car.pictures,
                car.avgStarRating,
                car.mileage,
                car.isInsuranceRequired,
                car.rentalCategoryCode,
                car.rentalCategoryDisplayName,
                car.monthlyPrice)
    }

}
