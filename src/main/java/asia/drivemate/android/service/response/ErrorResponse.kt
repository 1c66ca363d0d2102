/*
 * Gson maps an API error body into this class: per-field validation errors arrive as string lists,
 * alongside a message, a failure code and detail text.
 */
package asia.drivemate.android.service.response

import com.google.gson.annotations.SerializedName

data class ErrorResponse(
        @SerializedName("fbid")
        val fbId: List<String>?,
        @SerializedName("email")
        val email: List<String>?,
        @SerializedName("non_field_errors")
        val nonFieldError: List<String>?,
        @SerializedName("message")
        val errorMessage: String?,
        @SerializedName("failure_code")
        val failureCode: String?,
        @SerializedName("detail")
        val message: String
)
