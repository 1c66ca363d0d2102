/*
 * Single transformer that returns the data of a DocumentLinkResponse and fails the Single when
 * data is null.
 */
package asia.drivemate.data.response

import io.reactivex.Single
import io.reactivex.SingleTransformer

class SingleDocumentLinkTransformer<D : Any> : SingleTransformer<DocumentLinkResponse<D>, D> {

    override fun apply(upstream: Single<DocumentLinkResponse<D>>) =
            upstream.map {
                // A null data becomes an APIException with a fixed 400 status.
                it.data ?: throw APIException(
                    description = "Something went wrong",
                    statusCode = 400,
                    failure_code = "Something went wrong"
                )
            }
}
