/*
 * Holds the reply to a user-data erase request; eraseUserData is read from the key
 * eraseUserDataStarted, and all three fields may be null.
 */
package asia.drivemate.data.response.profile

import com.squareup.moshi.Json

data class DeleteUser(
    @param:Json(name = "eraseUserDataStarted") val eraseUserData : Boolean?,
    @param:Json(name = "errorCode") val errorCode : String?,
    @param:Json(name = "errorMessage") val errorMessage : String?,
    )
