/*
 * Single transformer that pulls the bookings out of an OTOZOrderListResponse.
 */
package asia.drivemate.data.response

import asia.drivemate.data.entities.order.OTOZOrderListResponse

import io.reactivex.Single
import io.reactivex.SingleTransformer

class SingleResponseTransformerReview<D : Any> : SingleTransformer<OTOZOrderListResponse<D>, D> {

    override fun apply(upstream: Single<OTOZOrderListResponse<D>>) =
        upstream.map { (_, _, _, _, bookings) ->
            bookings ?: throw APIException(
                description = "Something went wrong",
                statusCode = 400,
                failure_code = "Something went wrong"
            )
        }
}
