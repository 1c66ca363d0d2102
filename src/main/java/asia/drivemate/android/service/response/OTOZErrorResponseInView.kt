/*
 * Turns a failed request's Throwable into an EmptyView state. For HTTP errors, the error body is
 * read as text, parsed as JSON and checked for an errorCode. Any other throwable is classified by
 * NetworkError as no-connection or unknown. A body that does not parse as JSON falls back to the
 * unknown-error view.
 */
package asia.drivemate.android.service.response

import asia.drivemate.android.R
import asia.drivemate.android.service.NetworkError
import asia.drivemate.android.ui.views.EmptyView
import org.json.JSONException
import org.json.JSONObject
import retrofit2.adapter.rxjava2.HttpException
import java.io.IOException

class OTOZErrorResponseInView() {


    @Throws(IOException::class)
    fun HandleException(mView: EmptyView, exception: Throwable) {

        if (exception is HttpException) {
            // Reading the error body consumes it, so this runs once per exception.
            val response = ExtractResponse(exception)
            try {
                val jsonObject = JSONObject(response)

                HandleErrorResponse(mView, jsonObject)
            } catch (e: JSONException) {
                //Fail Gracefully
                mView.showUnKnowError()
                e.printStackTrace()
            }

        } else {
            val appError = NetworkError(exception)
            // Error states other than DEFAULT and NO_CONNECTION leave the view unchanged.
            when (appError.appErrorState) {
                NetworkError.ErrorState.DEFAULT -> mView.showUnKnowError()
                NetworkError.ErrorState.NO_CONNECTION -> mView.showNoConnection()
                else -> {}
            }
        }
    }

    @Throws(IOException::class)
    fun ExtractResponse(exception: retrofit2.HttpException): String {
        // The whole error body is read into a string for JSONObject to parse.
        val resposneBody = exception.response()?.errorBody()
        val responseString = resposneBody!!
                .string()
        return responseString
    }


    @Throws(JSONException::class)
    fun HandleErrorResponse(mView: EmptyView, response: JSONObject) {
        // getString throws JSONException when errorCode is absent, which HandleException catches
        // and shows as an unknown error.
        val errorCode = response.getString("errorCode")


        // undefined_error_code shows the generic message. Any other code shows the unknown error.
        if (errorCode.equals(ErrorCodes.valueOf("undefined_error_code").name)) {
            val errorGenericMessage = mView.context.getString(R.string.something_went_wrong)
            mView.showError(errorGenericMessage)
        } else {
            mView.showUnKnowError()
        }
    }

    enum class ErrorCodes {
        undefined_error_code,
        undefined_error_email,
        undefined_error_passwprd,
        EAST
    }


}
