/*
 * A generic reply envelope holding a status, a nullable payload of type T, a code and a nullable
 * error.
 */
package asia.drivemate.android.service.response

import com.google.gson.annotations.SerializedName

data class Response<T>(
    @SerializedName("status")
    val status: String,
    @SerializedName("data")
    val data: T?,
    @SerializedName("status_code")
    val code: String,
    @SerializedName("message")
    val error: ErrorResponse?
){
    /**
     * This is true only when status exactly equals "success", and the comparison is
     * case-sensitive.
     */
    val isSuccess : Boolean get() = (status == "success")
}
