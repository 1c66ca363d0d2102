/*
 * Holds the access_token string that Gson reads from a token response.
 */
package asia.drivemate.android.service.response

import com.google.gson.annotations.SerializedName

data class TokenResponse(

	@field:SerializedName("access_token")
	val accessToken: String
)
