/*
 * Owner stats parsed by Gson. Missing keys are allowed for the nullable fields, and constructor
 * defaults give averageResponseTime 0.0 and avgStarRating null when built from Kotlin without
 * those arguments.
 */
package asia.drivemate.android.service.model

import com.google.gson.annotations.SerializedName

data class Owner(
    @SerializedName("ownerTypeCode")
    val ownerTypeCode: String?,
    @SerializedName("ownerTypeDisplayName")
    val ownerTypeDisplayName: String?,
    @SerializedName("avgStarRating")
    val avgStarRating:Double? = null,
    @SerializedName("responseRate")
    var responseRate:Double,
    @SerializedName("averageResponseTime")
    var averageResponseTime:Double=0.0,
    @SerializedName("acceptanceRate")
    var acceptanceRate:Double,
    @SerializedName("isSuperHost")
    var isSuperHost:Boolean?,
    @SerializedName("totalReviews")
    val totalReviews: Int?
)
