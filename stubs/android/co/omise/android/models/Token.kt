// Stand-in for Omise Android SDK's co.omise.android.models (CardParam, Token), written for this
// project because the SDK is not served. Building a token request sends nothing; what send() does
// with it is up to the billing switch in co.omise.android.api.Client (unpaid by default).
package co.omise.android.models

import co.omise.android.api.Request
import java.util.UUID

class CardParam(
    val name: String,
    val number: String,
    val expirationMonth: Int,
    val expirationYear: Int,
    val securityCode: String
)

class Token internal constructor(val id: String?) {

    class CreateTokenRequestBuilder(val card: CardParam) {
        fun build(): Request<Token> =
            Request { Token("tokn_test_" + UUID.randomUUID().toString().replace("-", "").take(19)) }
    }
}
