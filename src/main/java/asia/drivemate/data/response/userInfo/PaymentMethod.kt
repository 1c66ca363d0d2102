/*
 * A payment option that Moshi reads as a code paired with its display name.
 */
package asia.drivemate.data.response.userInfo

import com.squareup.moshi.Json

open class PaymentMethod(
        @Json(name = "code")val code: String,
        @Json(name = "displayName")val displayName: String)
