/*
 * Rx transformer that unwraps each ResponseEntity into an Optional of its data, and turns an ERROR
 * status into an APIException that ends the stream through onError.
 */
package asia.drivemate.data.response

import asia.drivemate.data.Optional
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class ResponseTransformer<D : Any> : ObservableTransformer<ResponseEntity<D>, Optional<D>> {

    override fun apply(upstream: Observable<ResponseEntity<D>>): ObservableSource<Optional<D>> =
        upstream.map {
            if (it.status == ResponseStatus.ERROR) {
                // Only statusCode is carried over; failure_code is null.
                throw APIException(description = "", statusCode = it.statusCode, failure_code = null)
            } else {
                Optional.of(it.data)
            }
        }
}
