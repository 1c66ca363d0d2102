/*
 * Checks sign-up form input for two registration paths, flags each field on the view, and uploads
 * the chosen profile photo once every check passes. Both public entry points run in the same
 * order: validate every field, stop if any failed, show loading, ask AccountRemoteDataSource for
 * an upload slot, push the file to blob storage on a background task, then call
 * onImageUploadSuccess with the stored blob name. The private helpers send the finished sign-up
 * request and copy the returned identity and tokens into the shared UserInfo object. Network
 * failures become the view's unknown-error or no-connection callbacks, and the loading indicator
 * is hidden on those paths.
 */
package asia.drivemate.android.ui.register

import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.util.Log

import asia.drivemate.android.extensions.isEmail
import asia.drivemate.android.managers.ImageManager
import asia.drivemate.android.service.NetworkError
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.service.source.remote.AccountRemoteDataSource
import asia.drivemate.android.ui.base.activity.BaseMvpPresenterImpl
import asia.drivemate.android.utils.UserInfo

import com.google.gson.JsonArray

import java.io.File

/**
 * Presenter bound to a SignUpView through mView, which every call reaches with a safe call, so
 * updates aimed at a detached view are skipped.
 */
class SignUpPresenter : BaseMvpPresenterImpl<SignUpContract.SignUpView>(), SignUpContract.SignUpPresenter {
    /**
     * Registers an email and password account or one linked to a Facebook id. When isCorporate is
     * true, firstName holds the company name. There is no return value: results come back through
     * per-field error flags, then onImageUploadSuccess carrying the blob name, or an error
     * callback.
     */
    override fun onOTOZRegister(
        fbId: String?,
        email: String,
        firstName: String,
        lastName: String,
        countryCode: String,
        phoneNumber: String,
        password: String,
        rePassword: String,
        photoFile: File?,
        isCorporate: Boolean
    ) {
        // Failures are collected in isError rather than returned early, so every field is checked
        // and flagged in one pass and the user sees all problems at once.
        var isError = false

        if (!email.isEmail()) {
            mView?.showEmailError(true)
            isError = true
        } else {
            mView?.showEmailError(false)
        }

        if (isCorporate) {
            // Corporate and individual accounts share the same 1 to 50 character rule. For
            // example, a 51-character value fails and a 50-character one passes. For corporate
            // accounts the result is shown on the company-name field.
            if (firstName.isEmpty() || firstName.length > 50) {
                mView?.showCompanyNameError(true)
                isError = true
            } else {
                mView?.showCompanyNameError(false)
            }
        } else {
            if (firstName.isEmpty() || firstName.length > 50) {
                mView?.showFirstNameError(true)
                isError = true
            } else {
                mView?.showFirstNameError(false)
            }
        }


        // Corporate accounts have no last name, so it is never an error for them
        if (lastName.isEmpty() || lastName.length > 50) {
            // Corporate submissions explicitly clear the last-name flag, so an error shown for
            // this field earlier is turned off.
            if (!isCorporate) {
                mView?.showLastNameError(true)
                isError = true
            } else {
                mView?.showLastNameError(false)
            }
        } else {
            mView?.showLastNameError(false)
        }

        // The phone check belongs to the view. Only an explicit false counts as a failure, so a
        // null result from a missing view lets this check pass.
        if (mView?.checkPhoneNumber() == false) {
            mView?.showContactNumberError(true)
            isError = true
        } else {
            mView?.showContactNumberError(false)
        }

        // The password rule is waived whenever a Facebook id is present. Otherwise at least 8
        // characters are required, so "abc1234" (7 characters) is flagged.
        if (fbId.isNullOrEmpty() && (password.isEmpty() || password.length < 8)) {
            mView?.showPasswordError(true)
            isError = true
        } else {
            mView?.showPasswordError(false)
        }

        // With no Facebook id, a repeat shorter than 8 characters is flagged first. In every other
        // case it must equal password. For example, with fbId "123" and both passwords empty, ""
        // equals "" and the flag is cleared.
        if ((fbId ?: "").isEmpty() && (rePassword.isEmpty() || rePassword.length < 8)) {
            mView?.showRepeatPasswordError(true)
            isError = true
        } else {
            if (password == rePassword) {
                mView?.showRepeatPasswordError(false)
            } else {
                mView?.showRepeatPasswordError(true)
                isError = true
            }
        }

        // A profile photo is required on this path, and a null file blocks submission.
        if (photoFile == null) {
            mView?.showPickPhotoError(true)
            isError = true
        } else {
            mView?.showPickPhotoError(false)
        }

        // The method returns before showLoading, so a validation failure never leaves a loading
        // indicator on screen.
        if (isError) {
            return
        }

        mView?.showLoading()

        if (photoFile != null) {
            val path = photoFile.absolutePath
            // If the file's absolute path is blank, the upload is skipped and the view is told to
            // continue with an empty fbId and an empty blob name.
            if (!path.isBlank()) {
                // Requests one upload slot for this file name under the "profile" category. The
                // response is cast to a JsonArray whose first element must carry blobPath,
                // storageBlobName, sasToken and blobName.
                AccountRemoteDataSource.instance.getUploadUrl(listOf(photoFile.name), emptyList(), "profile")
                    .subscribe({ jsonElement ->
                        val jsonArray = jsonElement as JsonArray
                        // An empty array only hides loading. No error callback fires, so the form
                        // simply stays as it was.
                        if (jsonArray.size() > 0) {
                            val blobInfo = jsonArray[0].asJsonObject
                            val uploadUrl = blobInfo["blobPath"].asString
                            val storageBlobName = blobInfo["storageBlobName"].asString
                            // The blob upload is blocking I/O, so it runs inside doAsync off the
                            // main thread. execute() below is what actually starts it.
                            doAsync {
                                try {
                                    ImageManager.uploadBlobFromPath(
                                        uploadUrl,
                                        blobInfo["sasToken"].asString,
                                        path
                                    )
                                    // The server-side blobName, not the upload path, is passed on
                                    // as the image reference. The trailing empty string stands for
                                    // the token, which this path does not have.
                                    mView?.onImageUploadSuccess(
                                        fbId,
                                        email,
                                        firstName,
                                        lastName,
                                        countryCode,
                                        phoneNumber,
                                        password,
                                        rePassword,
                                        blobInfo["blobName"].asString,
                                        isCorporate,
                                        ""
                                    )
                                } catch (ex: Exception) {
                                    // UI changes for a failed upload are posted to the main looper
                                    // because this catch block runs on the AsyncTask worker
                                    // thread.
                                    Handler(Looper.getMainLooper()).post {
                                        mView?.hideLoading()
                                        mView?.onUnKnowError()
                                    }
                                    ex.printStackTrace()
                                }
                            }.execute()
                        } else {
                            mView?.hideLoading()
                        }
                    }, {
                        it.printStackTrace()
                        // NetworkError classifies the throwable. Only DEFAULT and NO_CONNECTION
                        // produce a message; any other state just hides loading on the next line.
                        when (NetworkError(it).appErrorState) {
                            NetworkError.ErrorState.DEFAULT -> mView?.onUnKnowError()
                            NetworkError.ErrorState.NO_CONNECTION -> mView?.onNoConnection()
                            else -> {}
                        }
                        mView?.hideLoading()
                    })
            } else {
                mView?.onImageUploadSuccess(
                    "",
                    email,
                    firstName,
                    lastName,
                    countryCode,
                    phoneNumber,
                    password,
                    rePassword,
                    "",
                    isCorporate,
                    ""
                )
            }
        } else {
            mView?.onImageUploadSuccess(
                "",
                email,
                firstName,
                lastName,
                countryCode,
                phoneNumber,
                password,
                rePassword,
                "",
                isCorporate,
                ""
            )
        }
    }

    /**
     * Completes registration for a user who already holds a token from a social login. There are
     * no password fields, last name is always required, and false is always forwarded as the
     * corporate flag.
     */
    override fun onRegister(
        fbId: String?,
        email: String,
        firstName: String,
        lastName: String,
        phoneNumber: String,
        countryCode: String,
        photoFile: File?,
        token: String
    ) {
        // Same field checks as onOTOZRegister, but without the password pair or the corporate
        // company-name branch.
        var isError = false
        if (!email.isEmail()) {
            mView?.showEmailError(true)
            isError = true
        } else {
            mView?.showEmailError(false)
        }

        if (firstName.isEmpty() || firstName.length > 50) {
            mView?.showFirstNameError(true)
            isError = true
        } else {
            mView?.showFirstNameError(false)
        }

        if (lastName.isEmpty() || lastName.length > 50) {
            mView?.showLastNameError(true)
            isError = true
        } else {
            mView?.showLastNameError(false)
        }

        if (mView?.checkPhoneNumber() == false) {
            mView?.showContactNumberError(true)
            isError = true
        } else {
            mView?.showContactNumberError(false)
        }

        if (photoFile == null) {
            mView?.showPickPhotoError(true)
            isError = true
        } else {
            mView?.showPickPhotoError(false)
        }


        if (isError) {
            return
        }

        mView?.showLoading()

        if (photoFile != null) {
            val path = photoFile.absolutePath
            if (!path.isBlank()) {
                AccountRemoteDataSource.instance.getUploadUrl(listOf(photoFile.name), arrayListOf(), "profile")
                    .subscribe({ jsonElement ->
                        val jsonArray = jsonElement as JsonArray
                        if (jsonArray.size() > 0) {
                            val blobInfo = jsonArray[0].asJsonObject
                            val uploadUrl = blobInfo["blobPath"].asString
                            val storageBlobName = blobInfo["storageBlobName"].asString

                            doAsync {
                                try {
                                    ImageManager.uploadBlobFromPath(
                                        uploadUrl,
                                        blobInfo["sasToken"].asString,
                                        path
                                    )
                                    // The incoming token is stored in UserInfo.accessToken only
                                    // after the photo upload has succeeded, just before the view
                                    // is told to continue.
                                    UserInfo.accessToken = token
                                    mView?.onImageUploadSuccess(
                                        fbId!!,
                                        email,
                                        firstName,
                                        lastName,
                                        countryCode,
                                        phoneNumber,
                                        "",
                                        "",
                                        blobInfo["blobName"].asString,
                                        false,
                                        token
                                    )
                                } catch (ex: Exception) {
                                    Handler(Looper.getMainLooper()).post {
                                        mView?.hideLoading()
                                        mView?.onUnKnowError()
                                    }
                                    ex.printStackTrace()
                                }
                            }.execute()
                        } else {
                            mView?.hideLoading()
                        }
                    }, {
                        it.printStackTrace()
                        // If fetching the upload slot fails, both stored tokens are cleared before
                        // the error is reported.
                        UserInfo.refreshToken = ""
                        UserInfo.accessToken = ""
                        when (NetworkError(it).appErrorState) {
                            NetworkError.ErrorState.DEFAULT -> mView?.onUnKnowError()
                            NetworkError.ErrorState.NO_CONNECTION -> mView?.onNoConnection()
                            else -> {}
                        }
                        mView?.hideLoading()
                    })
            } else {
                // Here the blob name passed on is a single space, whereas onOTOZRegister passes an
                // empty string in the same position.
                mView?.onImageUploadSuccess(
                    fbId ?: "",
                    email,
                    firstName,
                    lastName,
                    countryCode,
                    phoneNumber,
                    "",
                    "",
                    " ",
                    false,
                    token
                )
            }
        } else {
            mView?.onImageUploadSuccess(
                fbId ?: "",
                email,
                firstName,
                lastName,
                countryCode,
                phoneNumber,
                "",
                "",
                " ",
                false,
                token
            )
        }
    }

    /**
     * Sends either a corporate or an individual sign-up request. A response containing accessToken
     * counts as success: userID, names, photo path, both tokens and email are copied into
     * UserInfo, then the view is notified with the email. A response without accessToken is
     * reported as an unknown error.
     */
    private fun signUpApi(
        email: String, password: String, rePassword: String, firstName: String, lastName: String,
        countryCode: String, phoneNumber: String, uploadUrl: String, termsAndCondition: Boolean, isCorporate: Boolean
    ) {
        if (isCorporate) {
            // The corporate request carries no lastName, and firstName supplies the company name.
            AccountRemoteDataSource.instance.signUpCorporate(
                SignupCoporateRequest(
                    email, password, rePassword, firstName, countryCode,
                    phoneNumber, uploadUrl, termsAndCondition, isCorporate
                )
            )
                .subscribe({
                    if (it.has("accessToken")) {
                        mView?.hideLoading()
                        var memberID = it.get("userID").asString
                        var userData = it.getAsJsonObject("userData")
                        UserInfo.memberID = memberID
                        UserInfo.firstname = firstName
                        UserInfo.lastname = lastName
                        UserInfo.profileImage = uploadUrl
                        UserInfo.refreshToken = it.get("refreshToken").asString
                        UserInfo.accessToken = it.get("accessToken").asString
                        // When the server omits "type", the stored user type defaults to
                        // "Corporate" here and to "Individual" in the individual branch.
                        if (it.has("type"))
                            UserInfo.userType = it.get("type").asString
                        else
                            UserInfo.userType = "Corporate"
                        // If ownerTypeCode is absent, the value already in UserInfo is left
                        // unchanged.
                        if (it.has("ownerTypeCode"))
                            UserInfo.ownerTypeCode = it.get("ownerTypeCode").asString
                        UserInfo.emailAddress = email
                        mView?.onRegisterAndSignUpSuccess(email)
                    } else {
                        mView?.hideLoading()
                        mView?.onUnKnowError()
                    }
                }, {
                    mView?.hideLoading()
                    // getErrorResponse returns a parsed error body when the server sent one. Its
                    // code goes to onRegisterAndSignUpFailed; a null result is reported as no
                    // connection.
                    var res = OTOZErrorResponse.getErrorResponse(it)
                    if (res != null) mView?.onRegisterAndSignUpFailed(OTOZErrorResponse.getErrorCodeFromJson(res))
                    else mView?.onNoConnection()
                    OTOZErrorResponse<SignUpContract.SignUpView>().HandleException(mView, it)
                    it.printStackTrace()
                })
        } else {
            AccountRemoteDataSource.instance.signUp(
                SignupRequest(
                    email, password, rePassword, firstName, lastName, countryCode,
                    phoneNumber, uploadUrl, termsAndCondition, isCorporate
                )
            )
                .subscribe({
                    if (it.has("accessToken")) {
                        var memberID = it.get("userID").asString
                        var userData = it.getAsJsonObject("userData")
                        UserInfo.memberID = memberID
                        UserInfo.firstname = firstName
                        UserInfo.lastname = lastName
                        UserInfo.profileImage = uploadUrl
                        UserInfo.refreshToken = it.get("refreshToken").asString
                        UserInfo.accessToken = it.get("accessToken").asString
                        if (it.has("type"))
                            UserInfo.userType = it.get("type").asString
                        else
                            UserInfo.userType = "Individual"
                        if (it.has("ownerTypeCode"))
                            UserInfo.ownerTypeCode = it.get("ownerTypeCode").asString
                        UserInfo.emailAddress = email
                        mView?.onRegisterAndSignUpSuccess(email)
                    } else {
                        mView?.hideLoading()
                        mView?.onUnKnowError()
                    }
                }, {
                    mView?.hideLoading()
                    var res = OTOZErrorResponse.getErrorResponse(it)
                    if (res != null) mView?.onRegisterAndSignUpFailed(OTOZErrorResponse.getErrorCodeFromJson(res))
                    else mView?.onNoConnection()

                })
        }
    }

    /**
     * Registers through the Facebook id and token. Success is keyed on userID rather than
     * accessToken, and the view is notified with the member id instead of the email. This path
     * stores only the access token and does not set the refresh token.
     */
    private fun signUpWithFBApi(
        fbId: String, token: String, email: String, firstName: String, lastName: String,
        countryCode: String, phoneNumber: String, uploadUrl: String, termsAndCondition: Boolean, isCorporate: Boolean
    ) {
        AccountRemoteDataSource.instance.register(
            fbId, token, email, firstName, lastName, countryCode,
            phoneNumber, uploadUrl, termsAndCondition, isCorporate
        )
            .subscribe({
                mView?.hideLoading()
                if (it.has("userID")) {
                    var memberID = it.get("userID").asString
                    UserInfo.memberID = memberID
                    UserInfo.firstname = firstName
                    UserInfo.lastname = lastName
                    UserInfo.profileImage = uploadUrl
                    UserInfo.accessToken = it.get("accessToken").asString
                    if (it.has("type"))
                        UserInfo.userType = it.get("type").asString
                    else
                        UserInfo.userType = "Individual"
                    if (it.has("ownerTypeCode"))
                        UserInfo.ownerTypeCode = it.get("ownerTypeCode").asString
                    UserInfo.emailAddress = email
                    mView?.onRegisterAndSignUpSuccess(memberID)
                } else {
                    mView?.hideLoading()
                    mView?.onUnKnowError()
                }
            }, {

                // On failure, the tokens and every cached profile field in UserInfo are reset to
                // empty strings, so no part of a half-created identity remains.
                mView?.hideLoading()
                UserInfo.refreshToken = ""
                UserInfo.accessToken = ""
                UserInfo.memberID = ""
                UserInfo.firstname = ""
                UserInfo.lastname = ""
                UserInfo.profileImage = ""
                UserInfo.emailAddress = ""
                var res = OTOZErrorResponse.getErrorResponse(it)
                if (res != null) {
                    // The parsed error body is logged under the "SignupResponse" tag before its
                    // error code is forwarded to the view.
                    Log.d("SignupResponse", res.toString())
                    mView?.onRegisterAndSignUpFailed(OTOZErrorResponse.getErrorCodeFromJson(res))

                } else mView?.onNoConnection()

            })
    }

    // Runs the given handler on a background thread
    class doAsync(val handler: () -> Unit) : AsyncTask<Void, Void, Void>() {
        /**
         * Runs the captured handler on the AsyncTask worker thread and returns null because the
         * task produces no result. It only starts once the caller invokes execute().
         */
        @Deprecated("Deprecated in Java")
        override fun doInBackground(vararg params: Void?): Void? {
            handler()
            return null
        }
    }
}
