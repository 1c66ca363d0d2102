/*
 * Checks the Rx transformers that unwrap a ResponseEntity. On SUCCESS the data passes on: the
 * Observable version wraps it in an object read with get(), and the Single version emits it
 * directly. On ERROR, or on SUCCESS without data in the Single case, the stream fails with an
 * APIException carrying the HTTP status.
 */
package asia.drivemate.data.response

import io.reactivex.Observable
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test

class ResponseTransformersTest {

    /**
     * ErrorMessage is filled like a map with the two keys the transformers read.
     */
    private fun message(failureCode: String) = ErrorMessage().apply {
        put("message", "Taken")
        put("failure_code", failureCode)
    }

    /**
     * The unchecked cast lets an entity with null data stand where a non-null type is required.
     */
    @Suppress("UNCHECKED_CAST")
    private fun withoutData(status: ResponseStatus) =
        ResponseEntity<String?>(status, 200, null, null) as ResponseEntity<String>

    @Test
    fun observableTransformerWrapsDataAndTurnsErrorStatusIntoApiException() {
        val ok = Observable.just(ResponseEntity(ResponseStatus.SUCCESS, 200, "car", null))
            .compose(ResponseTransformer()).blockingFirst()
        assertEquals("car", ok.get())

        val failed = Observable.just(ResponseEntity(ResponseStatus.ERROR, 409, "car", message("X")))
            .compose(ResponseTransformer()).test()
        // The Observable version does not copy the failure code: failureCode stays null even
        // though the message carries "X".
        failed.assertError { it is APIException && it.statusCode == 409 && it.failureCode == null }
    }

    @Test
    fun singleTransformerEmitsDataOnSuccess() {
        val ok = Single.just(ResponseEntity(ResponseStatus.SUCCESS, 200, "car", null))
            .compose(SingleResponseTransformer()).blockingGet()
        assertEquals("car", ok)
    }

    @Test
    fun singleTransformerErrorCarriesStatusCodeAndServerFailureCode() {
        val failed = Single.just(ResponseEntity(ResponseStatus.ERROR, 409, "car", message("00020006_EMAIL_ALREADY_EXIST")))
            .compose(SingleResponseTransformer()).test()
        failed.assertError {
            // The Single version copies both the HTTP status and the server's failure_code into
            // the exception.
            it is APIException && it.statusCode == 409 && it.failureCode == "00020006_EMAIL_ALREADY_EXIST"
        }
    }

    @Test
    fun singleTransformerFailsOnSuccessWithoutData() {
        // SUCCESS alone is not enough; missing data also fails, with status code 200.
        Single.just(withoutData(ResponseStatus.SUCCESS))
            .compose(SingleResponseTransformer()).test()
            .assertError { it is APIException && it.statusCode == 200 }
    }
}
