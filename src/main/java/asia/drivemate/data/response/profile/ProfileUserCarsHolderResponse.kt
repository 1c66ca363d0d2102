/*
 * Pairs a car count with a list of cars; the count is read from JSON, not computed from the list.
 */
package asia.drivemate.data.response.profile

import asia.drivemate.data.response.member.CarResponse
import com.squareup.moshi.Json

data class ProfileUserCarsHolderResponse(
    @param:Json(name = "count") val carCount: Int,
    @param:Json(name = "car") val cars: List<CarResponse>
)
