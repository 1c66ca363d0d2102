package asia.drivemate.android.service.response

import com.google.gson.annotations.SerializedName

data class ListResponse<out T>(
        @SerializedName("count")
        val count: Int = 0,
        @SerializedName("next")
        private val next: String = "",
        @SerializedName("previous")
        val previous: String = "",
        @SerializedName("results")
        val results: List<T>,
        @SerializedName("assets")
        val assets: List<T>
) {
    /**
     * An empty or missing next link marks the last page. Results and assets share element type T.
     */
    fun hasNext(): Boolean {
        return !(next as String?).isNullOrEmpty()
    }
}
