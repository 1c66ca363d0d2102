/*
 * Gson maps one chat message into this class, keeping both the sender's numeric id and the full
 * sender User; the isMe and isRead flags are taken as sent in the response.
 */
package asia.drivemate.android.service.response

import asia.drivemate.android.service.model.User
import com.google.gson.annotations.SerializedName

data class Message (@SerializedName("id") val id: Int,
                    @SerializedName("sender") val senderID: Int,
                    @SerializedName("from_sender") val sender: User,
                    @SerializedName("message") val message: String,
                    @SerializedName("is_me") val isMe: Boolean,
                    @SerializedName("is_read") val isRead: Boolean,
                    @SerializedName("timestamp") val timestamp: Long,
                    @SerializedName("display_time") val displayTime: String)
