/*
 * Gson maps one message room: its member, the order read from the quotationResponse key, a message
 * type string and the latest Message, which nests its own sender User.
 */
package asia.drivemate.android.service.response

import asia.drivemate.android.service.model.Order
import asia.drivemate.android.service.model.User
import com.google.gson.annotations.SerializedName

data class MessageRoom (@SerializedName("id") val id: Int,
                        @SerializedName("member") val member: User,
                        @SerializedName("quotationResponse") val order: Order,
                        @SerializedName("msg_type") val type: String,
                        @SerializedName("latest_message") val latestMessage: Message)
