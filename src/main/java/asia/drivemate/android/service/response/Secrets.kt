/*
 * Groups the azure, pusher and omise secret objects that Gson reads from one JSON response.
 */
package asia.drivemate.android.service.response

import com.google.gson.annotations.SerializedName

data class Secrets(

	@field:SerializedName("azure")
	val azure: AzureSecret,

	@field:SerializedName("pusher")
	val pusher: PusherSecret,

	@field:SerializedName("omise")
	val omise: OmiseSecret
)
