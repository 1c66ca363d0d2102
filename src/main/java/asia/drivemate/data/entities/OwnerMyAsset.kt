/*
 * Holds one vehicle listed by an owner, as Moshi decodes it from JSON. The annotations map
 * underscore-prefixed keys such as _makeId and _subModelId onto plain property names.
 */
package asia.drivemate.data.entities

import asia.drivemate.data.response.car.Photo
import com.squareup.moshi.Json

/**
 * Trip counts, prices, rating, status and registrationStatus are var, so they can be changed after
 * decoding. Every other field stays fixed once the object is built.
 */
data class OwnerMyAsset(@Json(name = "_id") val _id: String,
                        @Json(name = "_makeId") val makeId : String,
                        @Json(name = "_modelId") val modelId : String,
                        @Json(name = "_subModelId") val subModelId : String,
                        @Json(name = "_ownerId") val _ownerId: String,
                        @Json(name = "makeName") val makeName: String,
                        @Json(name = "assetModelName") val assetModelName: String,
                        @Json(name = "subModelName") val subModelName:String,
                        @Json(name = "modelYear") val modelYear:Int,
                        @Json(name = "pictures") val pictures: List<Photo>,
                        @Json(name = "numberOfTrips") var numberOfTrips:Int = 0,
                        @Json(name = "dailyPrice") var dailyPrice:Double = 0.0,
                        @Json(name = "monthlyPrice") var monthlyPrice:Double = 0.0,
						@Json(name = "avgStarRating") var avgStarRating:Float = 0f,
						@Json(name = "totalCompletedTrips") var totalCompletedTrips:Int,
						@Json(name = "rentalCategoryCode") val rentalCategoryCode:String,
                        @Json(name = "unAvailableDates") val unAvailableDates:List<String>?,
                        @Json(name = "rentalCategoryDisplayName") val rentalCategoryDisplayName:String,
						@Json(name = "bookedDates") val bookedDates:List<String>?,
                        @Json(name = "statusCode") var status : StatusCode?,
                        @Json(name = "registrationStatus") var registrationStatus: RegistrationStatus? = null)
