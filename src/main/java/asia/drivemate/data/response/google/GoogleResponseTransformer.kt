package asia.drivemate.data.response.google

import io.reactivex.Single
import io.reactivex.SingleTransformer

/**
 * Applied with compose() to turn a wrapped response into its results.
 */
class GoogleResponseTransformer<D> : SingleTransformer<GoogleResponseEntity<D>, D> {
    // Unwraps the results; any status other than OK or ZERO_RESULTS is an error
    private fun unwrap(entity: GoogleResponseEntity<D>): D {
        val (status, results) = entity
        if (!(status == GoogleResponseStatus.OK || status == GoogleResponseStatus.ZERO_RESULTS))
            // The exception carries no status or message text.
            throw GoogleAPIException("")
        return results
    }

    override fun apply(upstream: Single<GoogleResponseEntity<D>>): Single<D> {
        // A throw inside map reaches subscribers as this Single's error.
        return upstream.map(::unwrap)
    }
}
