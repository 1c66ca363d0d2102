/*
 * Wraps the chat room id returned for reaching an owner.
 */
package asia.drivemate.android.service.model

import com.google.gson.annotations.SerializedName

data class OwnerChatID(
    @SerializedName("chatRoomId")
    val chatRoomId: String
)
