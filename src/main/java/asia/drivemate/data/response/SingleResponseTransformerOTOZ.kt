/*
 * Single transformer that returns the docs of a DocumentConfigResponse, failing with an
 * APIException (status 400, generic message) when docs is null.
 */
package asia.drivemate.data.response

import io.reactivex.Single
import io.reactivex.SingleTransformer

class SingleResponseTransformerOTOZ<D : Any> : SingleTransformer<DocumentConfigResponse<D>, D> {

    override fun apply(upstream: Single<DocumentConfigResponse<D>>) =
            upstream.map {
                it.docs ?: throw APIException(
                    description = "Something went wrong",
                    statusCode = 400,
                    failure_code = "Something went wrong"
                )
            }

}
