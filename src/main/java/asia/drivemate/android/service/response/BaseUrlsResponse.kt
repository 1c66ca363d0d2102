package asia.drivemate.android.service.response

import com.google.gson.annotations.SerializedName

/**
 * The bootstrap file android-base-url.json: the API base URL and the base URL of the filter
 * images. Either may be missing, which the splash checks for.
 */
data class BaseUrlsResponse(
    @SerializedName("baseUrl")
    val baseUrl: String?,
    @SerializedName("baseURLImageConfigFilters")
    val baseURLImageConfigFilters: String?
)
