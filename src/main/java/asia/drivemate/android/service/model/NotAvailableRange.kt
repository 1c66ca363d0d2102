package asia.drivemate.android.service.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * A span of the car calendar from start to end in which the car cannot be booked.
 */
data class NotAvailableRange(
    @SerializedName("start") val start: Date,
    @SerializedName("end") val end: Date
)
