/*
 * Pairs a time amount with its unit string, read by Gson from the unit and time keys and made
 * Parcelable through PaperParcel.
 */
package asia.drivemate.android.service.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class ResponseTime(
        @SerializedName("unit") var unit: String,
        @SerializedName("time") var time: Int
) : PaperParcelable {
        /**
         * JvmField makes CREATOR a static field, which Android's Parcelable lookup needs.
         */
        companion object {
                @JvmField val CREATOR: Parcelable.Creator<ResponseTime> = PaperParcelResponseTime.CREATOR
        }
}
