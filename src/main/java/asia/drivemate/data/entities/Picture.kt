/*
 * Describes one picture decoded from JSON. Only name is non-nullable; the ids, order, tagName and
 * imagePaths may all be null.
 */
package asia.drivemate.data.entities

import com.squareup.moshi.Json

data class Picture(@Json(name = "_id") val id : String?,
        @Json(name = "_tagId") val tagId : String?,
        @Json(name = "name") val name : String,
        @Json(name = "order")  val order : Double?,
        @Json(name = "tagName") val tagName:String?,
        @Json(name = "imagePaths") val imagePaths : ImagePaths?)
