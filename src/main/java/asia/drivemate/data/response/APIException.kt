package asia.drivemate.data.response

/**
 * Thrown by the response transformers when the server answers with an error status or without
 * data. The message is the description; failure_code is the server's failure code, if any.
 */
class APIException(
    val description: String,
    val statusCode: Int?,
    failure_code: String?
) : Exception(description) {

    val failureCode: String? = failure_code

    override fun toString(): String =
        "APIException(statusCode=$statusCode, failureCode=$failureCode, description=$description)"
}
