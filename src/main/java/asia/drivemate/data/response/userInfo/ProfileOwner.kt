/*
 * The owner block nested in user info: the owner type code, the accepted payment modes, and a
 * nullable super-host flag, each bound to its JSON key by @Json.
 */
package asia.drivemate.data.response.userInfo

import asia.drivemate.data.entities.order.UserStatus

import com.squareup.moshi.Json

open class ProfileOwner(@Json(name = "ownerTypeCode")val ownerTypeCode: UserStatus?,
                        @Json(name = "paymentModes")val paymentModes: List<PaymentMethod>,
                        @Json(name = "isSuperHost")val isSuperHost: Boolean?)
