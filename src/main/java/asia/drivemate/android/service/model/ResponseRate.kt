/*
 * Carries the response and acceptance rates plus a nested response time, read from JSON by Gson
 * and passed between Android components as a Parcelable.
 */
package asia.drivemate.android.service.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class ResponseRate(
    @SerializedName("response_rate") val responseRate: Double,
    @SerializedName("acceptance_rate") val acceptanceRate: Double,
    @SerializedName("response_time") val responseTime: ResponseTime
) : PaperParcelable {
    /**
     * Android looks up a Parcelable's CREATOR as a static field, which JvmField exposes; it hands
     * off to the PaperParcel-generated PaperParcelResponseRate.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResponseRate> = PaperParcelResponseRate.CREATOR
    }
}
