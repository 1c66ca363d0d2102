package asia.drivemate.android.service.response

import com.google.gson.annotations.SerializedName

/**
 * One page of bookings/get-all-bookings; the bookings themselves come under "bookings" and may be
 * missing.
 */
data class BookingsListResponse<out T>(
    @SerializedName("page")
    val page: Int = 0,
    @SerializedName("limit")
    val limit: Int = 0,
    @SerializedName("pages")
    val pages: Int = 0,
    @SerializedName("total")
    val total: Int = 0,
    @SerializedName("bookings")
    val data: T?
)
