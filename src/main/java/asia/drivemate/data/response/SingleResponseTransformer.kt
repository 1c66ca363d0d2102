/*
 * Single transformer that returns a ResponseEntity's data, or fails with an APIException when the
 * status is ERROR or data is null.
 */
package asia.drivemate.data.response

import io.reactivex.Single
import io.reactivex.SingleTransformer

import java.util.HashMap

class SingleResponseTransformer<D : Any> : SingleTransformer<ResponseEntity<D>, D> {

    override fun apply(upstream: Single<ResponseEntity<D>>) =
        upstream.map {
            if (it.status == ResponseStatus.ERROR || it.data == null) {
                throw APIException(
                    description = it.message.toString(),
                    failure_code = (it.message as? HashMap<String, String?>)?.get("failure_code"),
                    statusCode = it.statusCode
                )
            } else {
                it.data
            }
        }
}
