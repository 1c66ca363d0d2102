/*
 * Gson model for a car in a review, where keys brandId and modelId deserialize into whole Brand
 * and Model objects and pictures becomes thumbnail.
 */
package asia.drivemate.android.service.model

import com.google.gson.annotations.SerializedName

data class CarReview(
        @SerializedName("id") val id : Int,
        @SerializedName("owner") val owner : User,
        @SerializedName("brandId") val brand : Brand,
        @SerializedName("modelId") val model : Model,
        @SerializedName("release_year") val year : Int,
        @SerializedName("pictures") val thumbnail : String)
