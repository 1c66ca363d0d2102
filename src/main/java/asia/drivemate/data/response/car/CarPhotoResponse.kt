/*
 * Maps a JSON object's _id and pictures keys onto a record holding a list of photos.
 */
package asia.drivemate.data.response.car

import com.squareup.moshi.Json

data class CarPhotoResponse(
    @Json(name = "_id") val carPhotoId: String,
    @Json(name = "pictures") val photo: List<PhotoResponse>

)
