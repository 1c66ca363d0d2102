/*
 * Wraps the list of codes read from the key codes; the list itself is non-null.
 */
package asia.drivemate.data.response.profile

import com.squareup.moshi.Json

data class IncompleteBookings(
    @param:Json(name = "codes") val codes : List<String>
)
