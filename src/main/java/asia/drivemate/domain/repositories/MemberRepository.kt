/*
 * Fetches a member's profile by id through the unauthenticated DriveMate API and passes the reply
 * through SingleResponseTransformer before returning it.
 */
package asia.drivemate.domain.repositories

import asia.drivemate.data.api.DriveMateAPI
import asia.drivemate.data.response.SingleResponseTransformer
import asia.drivemate.data.response.profile.ProfileUserResponse
import io.reactivex.Single
import javax.inject.Inject

class MemberRepository @Inject constructor(private val driveMateAPI: DriveMateAPI) {

    fun getMemberInfo(memberId: Int): Single<ProfileUserResponse> = driveMateAPI.getMemberProfile(memberId)
            .compose(SingleResponseTransformer())
}
