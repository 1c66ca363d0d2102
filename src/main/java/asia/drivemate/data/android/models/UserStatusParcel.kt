/*
 * Android-side copy of UserStatus that Parceler can carry; fromUserStatus gives each domain status
 * a constant and folds Member into PRIVATE.
 */
package asia.drivemate.data.android.models

import asia.drivemate.data.entities.order.UserStatus

import org.parceler.Parcel

@Parcel(Parcel.Serialization.BEAN)
enum class UserStatusParcel {
    PROFESSIONAL,
    LOCAL,
    PRIVATE;

    companion object {
        fun fromUserStatus(userStatus: UserStatus): UserStatusParcel {
            // Because this when is the returned expression, it must cover every UserStatus, so a
            // new status needs a mapping here before the code compiles.
            return when (userStatus){
                UserStatus.Professional -> PROFESSIONAL
                UserStatus.Local -> LOCAL
                UserStatus.Private -> PRIVATE
                // TODO verify this is valid
                UserStatus.Member -> PRIVATE
            }
        }
    }
}
