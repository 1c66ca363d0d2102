/*
 * Driver contact details sent as firstName, lastName and telephone; all three are non-null
 * strings.
 */
package asia.drivemate.data.request.order

import com.squareup.moshi.Json

data class Driver(@Json(name = "firstName")     val firstName: String,
                  @Json(name = "lastName")      val lastName: String,
                  @Json(name = "telephone")     val telephone: String)
