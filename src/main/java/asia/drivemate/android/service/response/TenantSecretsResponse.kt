/*
 * Maps a tenant's settings response into client keys, a storage account URL and an optional 3-D
 * Secure flag, each matched by its exact JSON name.
 */
package asia.drivemate.android.service.response

import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields by reflection, so a missing key can leave a non-null String null; only
 * is3dSecureEnabled openly allows absence.
 */
data class TenantSecretsResponse(

	@field:SerializedName("APPINSIGHTS_INSTRUMENTATIONKEY")
	val APPINSIGHTS_INSTRUMENTATIONKEY: String,

	@field:SerializedName("FACEBOOK_APP_CLIENT_ID")
	val FACEBOOK_APP_CLIENT_ID: String,

	@field:SerializedName("GOOGLE_MAPS_ANDROID_API_KEY")
	val GOOGLE_MAPS_ANDROID_API_KEY: String,

	@field:SerializedName("OMISE_PUBLIC_API_KEY")
	val OMISE_PUBLIC_API_KEY: String,

	@field:SerializedName("PUSHER_CLUSTER_NAME")
	val PUSHER_CLUSTER_NAME: String,

	@field:SerializedName("PUSHER_PUBLIC_API_KEY")
	val PUSHER_PUBLIC_API_KEY: String,

	@field:SerializedName("STORAGE_ACCOUNT_URL")
	val STORAGE_ACCOUNT_URL: String,

	@field:SerializedName("is3dSecureEnabled")
	val is3dSecureEnabled: Boolean?
)
