/*
 * Gson-decoded summary of a member's assets: a count, a tag display name that may be null, and the
 * last registered asset.
 */
package asia.drivemate.android.service.model

import com.google.gson.annotations.SerializedName

data class MemberAssetsInfo(
    @SerializedName("assetsCount")
    var assetsCount: Int = 0,
    @SerializedName("tagDisplayName")
    var tagDisplayName: String?,
    @SerializedName("lastRegisteredAsset")
    val lastRegisteredAsset: LastRegisteredAsset
)
