package asia.drivemate.android.service.response

import com.google.gson.annotations.SerializedName

/**
 * Holds only the storage account URL that image blob names are appended to.
 */
data class AzureSecret(@SerializedName("storageAccountUrl") val storageAccountUrl: String)
