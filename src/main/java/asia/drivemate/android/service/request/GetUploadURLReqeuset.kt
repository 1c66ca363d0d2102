/*
 * Request body holding lists of file names and naming fields plus one image type.
 */
package asia.drivemate.android.service.request

import com.google.gson.annotations.SerializedName

data class GetUploadURLReqeuset(
    @SerializedName("filenames") val fileNames: List<String>,
    @SerializedName("namingfields") val namingfields: List<String>,
    @SerializedName("imageType") val imageType: String
)
