/*
 * Wraps account-related API calls. Registration uses the unauthenticated client, and every other
 * call uses the authenticated one. Registration passes through ResponseTransformer and yields an
 * Optional. The other calls run their request on the io scheduler and deliver the result on the
 * Android main thread. The repository keeps no state beyond its two injected clients. A phone
 * change is split into two calls: changeTelNo sends the new number, and confirmTelNo sends an
 * integer code.
 */
package asia.drivemate.domain.repositories

import asia.drivemate.data.Optional
import asia.drivemate.data.api.DriveMateAPI
import asia.drivemate.data.api.DriveMateAuthenticatedAPI
import asia.drivemate.data.request.account.ChangePasswordRequest
import asia.drivemate.data.request.account.EmailTokenExpiry
import asia.drivemate.data.request.account.UpdateEmailRequest
import asia.drivemate.data.request.account.UpdateResponse
import asia.drivemate.data.request.account.UpdateUserInfoRequest
import asia.drivemate.data.request.account.telno.ChangeTelNoRequest
import asia.drivemate.data.request.account.telno.ChangeTelNoResponse
import asia.drivemate.data.request.account.telno.ConfirmPinCodeResponse
import asia.drivemate.data.request.account.telno.ConfirmTelNoRequest
import asia.drivemate.data.request.register.RegisterRequset
import asia.drivemate.data.response.ChangePassword.ChangePasswordResponse
import asia.drivemate.data.response.EmptyResponse
import asia.drivemate.data.response.ResponseTransformer
import asia.drivemate.data.response.point.PointResponse
import asia.drivemate.data.response.profile.DeleteUser
import asia.drivemate.data.response.profile.IncompleteBookings
import asia.drivemate.data.response.register.RegisterResponse
import asia.drivemate.data.response.userInfo.UserInfoResponse

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * Both clients are injected, and api is used only by register.
 */
class AccountRepository @Inject constructor(private val api: DriveMateAPI,
                                            private val authenticatedAPI: DriveMateAuthenticatedAPI) {
    /**
     * This method applies no subscribeOn or observeOn, unlike the rest of the class, so any
     * threading comes from ResponseTransformer or from the subscriber.
     */
    fun register(registerData: RegisterRequset): Observable<Optional<RegisterResponse>> = api.register(registerData)
            .compose(ResponseTransformer<RegisterResponse>())

    /**
     * subscribeOn(io) keeps the network call off the main thread, and observeOn(mainThread) lets
     * the subscriber update views directly; the same pair recurs in every call below.
     */
    fun getRewardPoint(): Single<PointResponse> = authenticatedAPI.getPointSummary()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())


    /**
     * Returns an Observable, as the API method does, while the other authenticated calls here
     * return Single.
     */
    fun getUserInfo(userId: String): Observable<UserInfoResponse> = authenticatedAPI.userInfo(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Wraps the raw number in ChangeTelNoRequest; no formatting or validation happens in this
     * method.
     */
    fun changeTelNo(telNo: String): Single<ChangeTelNoResponse> =
            authenticatedAPI.changeTelNo(ChangeTelNoRequest(telNo))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    /**
     * The code is an Int, so leading zeros are lost once the caller converts it: "0123" reaches
     * the request as 123.
     */
    fun confirmTelNo(code: Int): Single<ConfirmPinCodeResponse> =
            authenticatedAPI.confirmTelNo(ConfirmTelNoRequest(code))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    /**
     * The reply is an EmptyResponse, so success is known only from an emission arriving without an
     * error.
     */
    fun updateProfile(updateUserInfoRequest: UpdateUserInfoRequest): Observable<EmptyResponse> =
            authenticatedAPI.updateUserInfo(updateUserInfoRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    /**
     * The result is an UpdateResponse wrapping an EmailTokenExpiry rather than the updated user
     * record.
     */
    fun changeEmail(updateVerificationUserInfoRequest: UpdateEmailRequest): Single<UpdateResponse<EmailTokenExpiry>> =
            authenticatedAPI.changeEmail(updateVerificationUserInfoRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    /**
     * The request object is passed through unchanged, so any checks on the old and new passwords
     * happen before this call.
     */
    fun changePassword(changePasswordRequest: ChangePasswordRequest): Single<ChangePasswordResponse> =
            authenticatedAPI.changePassword(changePasswordRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    /**
     * Takes no user id, unlike getUserInfo.
     */
    fun deleteUser(): Single<DeleteUser> =
            authenticatedAPI.deleteUser()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    /**
     * The IncompleteBookings reply is handed to the caller as received, on the main thread.
     */
    fun checkIncompleteBookings(): Single<IncompleteBookings> =
            authenticatedAPI.getIncompleteBookings()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

}
