/*
 * Gson model of a single bookingsCount value; its Kotlin default is zero.
 */
package asia.drivemate.android.service.model

import com.google.gson.annotations.SerializedName

data class BookingCount(

    @SerializedName("bookingsCount")
    val bookingsCount: Int = 0

)
