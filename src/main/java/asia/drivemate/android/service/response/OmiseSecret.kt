/*
 * Gson maps the single public key field of an API response.
 */
package asia.drivemate.android.service.response

import com.google.gson.annotations.SerializedName

data class OmiseSecret(@SerializedName("omisePublicKey") val omisePublicKey: String)
