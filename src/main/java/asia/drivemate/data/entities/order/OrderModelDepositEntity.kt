/*
 * Maps a model deposit option's id, name and integer deposit amount from JSON.
 */
package asia.drivemate.data.entities.order

import com.squareup.moshi.Json

data class OrderModelDepositEntity(
    @Json(name = "id")
    val carDepositId: Int,

    @Json(name = "name")
    val name: String,

    @Json(name = "deposit")
    val deposit: Int,
)
