/*
 * Gson envelope that pairs a status with a results body; the caller chooses the results type D.
 */
package asia.drivemate.android.service.response.google

import com.google.gson.annotations.SerializedName

data class GoogleResponse<D>(
	@SerializedName("status")
	val status: GoogleResponseStatus,
	@SerializedName("results")
	val results: D
)
