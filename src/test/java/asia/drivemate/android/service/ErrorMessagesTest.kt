/*
 * Checks how failures become user-facing text. NetworkError classifies a throwable.
 * OTOZErrorResponse reads the JSON body of a Retrofit HttpException, pulls out its error code, and
 * maps that code to a message through getLocatizedMessgeFromErrorCode. It runs under Robolectric
 * with a plain Application, so string resources resolve without the app's own start-up.
 */
package asia.drivemate.android.service

import android.app.Application
import asia.drivemate.android.R
import asia.drivemate.android.service.response.OTOZErrorResponse
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Response
import retrofit2.adapter.rxjava2.HttpException
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ErrorMessagesTest {

    /**
     * A getter, so each test uses the application Robolectric created for it.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    private fun message(code: String) = OTOZErrorResponse.getLocatizedMessgeFromErrorCode(context, code)

    @Test
    fun networkErrorIsNoConnectionOnlyForIoFailures() {
        // Only the IOException maps to NO_CONNECTION; any other throwable gives DEFAULT.
        assertEquals(NetworkError.ErrorState.NO_CONNECTION, NetworkError(IOException("offline")).appErrorState)
        assertEquals(NetworkError.ErrorState.DEFAULT, NetworkError(IllegalStateException()).appErrorState)
    }

    @Test
    fun serverCodeFromAnHttpErrorBodyMapsToItsLocalizedMessage() {
        // Uses the older okhttp3 argument order, media type first, to build a JSON error body.
        val body = ResponseBody.create(MediaType.parse("application/json"), """{"errorCode":"00020011_INCORRECT_USERNAME_PASSWORD"}""")
        // Wraps the body in a 400 response; the !! requires that getErrorResponse parsed a JSON
        // object out of it.
        val json = OTOZErrorResponse.getErrorResponse(HttpException(Response.error<Any>(400, body)))!!
        assertEquals(context.getString(R.string.INCORRECT_USERNAME_PASSWORD),
            message(OTOZErrorResponse.getErrorCodeFromJson(json)))
    }

    @Test
    fun disabledAccountGetsTheFixedEnglishText() {
        // This code maps to a fixed English sentence rather than to a string resource.
        assertEquals("User account has been deactivated. Please contact system administrator for details",
            message("00020034_ERROR_USER_ACCOUNT_DISABLED"))
    }

    @Test
    fun emptyAndUnknownCodesFallBackToDifferentMessages() {
        // An empty code and an unknown code give two different resources, error_unknown and
        // UNKNOWN_ERROR.
        assertEquals(context.getString(R.string.error_unknown), message(""))
        assertEquals(context.getString(R.string.UNKNOWN_ERROR), message("99999999_NOT_A_CODE"))
        // keys are matched whole: the listed key has a space after the underscore
        assertEquals(context.getString(R.string.UNKNOWN_ERROR), message("00070006_CANCELLATION_POLICY_DURATION_ERROR"))
    }
}
