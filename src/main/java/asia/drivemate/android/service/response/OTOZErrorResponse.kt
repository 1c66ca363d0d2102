/*
 * Turns failures from network calls into something the user can see. HandleException takes a
 * throwable and notifies a view. For an HTTP error it passes the JSON "message" from the error
 * body; for any other failure it asks NetworkError for a state and calls the matching view
 * callback. The companion functions parse the same way without a view: one returns the message
 * text, one the whole JSON body, and one pulls its "errorCode". The last maps such a code to a
 * localized string. A caller wanting localized text goes through getErrorResponse, a null check,
 * getErrorCodeFromJson, then getLocatizedMessgeFromErrorCode; every HTTP path reads the error
 * body, so only one reader per exception gets its content.
 */
package asia.drivemate.android.service.response

import android.content.Context
import asia.drivemate.android.R
import asia.drivemate.android.service.NetworkError
import asia.drivemate.android.service.NetworkError.ErrorState
import asia.drivemate.android.ui.base.activity.BaseMvpView
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject
import retrofit2.adapter.rxjava2.HttpException

/**
 * Holds no state, and the type parameter only fixes which view type HandleException may notify, so
 * one instance per view type can be reused across calls; the companion functions need no instance
 * at all.
 */
class OTOZErrorResponse<V : BaseMvpView> {

    /**
     * Reports the error to mView through onError with the server text, onUnKnowError or
     * onNoConnection. A null view still has the error body read and parsed, but nothing is shown.
     * An IOException from reading the body is declared and passed to the caller rather than caught
     * here.
     */
    @Throws(IOException::class)
    fun HandleException(mView: V?, exception: Throwable) {
        // Only HTTP status failures delivered through the RxJava2 Retrofit adapter carry a server
        // body; every other throwable goes to the NetworkError branch below.
        if (exception is HttpException) {
            // response() can be null and the safe calls here keep it from throwing, but the !! two
            // lines down requires that both a response and an error body exist, and throws
            // NullPointerException if either is missing.
            val response = exception.response()
            val responseBody = response?.errorBody()
            // string() reads the whole body into memory and consumes it, so the body cannot be
            // read a second time for the same exception; this is where the declared IOException
            // can arise.
            val responseBodyString = responseBody!!.string()
            // A JSON body is shown by its "message" field. Anything else is shown as an unknown
            // error.
            try {
                        // The constructor throws JSONException for a body that is not a JSON
                        // object, and getString throws it when "message" is absent; either jumps
                        // to the catch before onError runs. Example: the body {"message":"Dates
                        // overlap","errorCode":"x"} calls onError("Dates overlap").
                        mView?.onError(JSONObject(responseBodyString).getString("message"))
            } catch (e: JSONException) {
                // A non-JSON body, such as an HTML error page or empty text, or one without a
                // "message", is shown as an unknown error. The stack trace is printed after the
                // view is notified.
                mView?.onUnKnowError()

                e.printStackTrace()
            }

        } else {
            // Classifying the throwable is left to NetworkError; this method only acts on the
            // resulting appErrorState.
            val errorState = NetworkError(exception)
            // Only two states produce a callback; for any other value the else branch leaves the
            // view untouched, so the user sees nothing for that failure.
            when (errorState.appErrorState) {
                ErrorState.NO_CONNECTION -> mView?.onNoConnection()

                // DEFAULT shares onUnKnowError with the HTTP path's unparseable body, so the view
                // cannot tell these two cases apart.
                ErrorState.DEFAULT -> mView?.onUnKnowError()

                else -> {}
            }
        }
    }

    /**
     * These helpers need no view or instance. Unlike HandleException they return values instead of
     * calling back, and none of them prints a stack trace.
     */
    companion object {
        /**
         * Returns the server's "message" text for an HTTP error with a JSON body, and otherwise a
         * fixed English fallback. Non-HTTP throwables are not inspected at all, so a lost
         * connection also yields the fallback. The IOException from reading the body and a
         * NullPointerException for a missing body propagate to the caller.
         */
        @Throws(IOException::class)
        fun GetErrorMessageFromResponse(exception: Throwable): String {
            // Kept for every path that does not reach a successful getString, so this text, unlike
            // the resource strings below, is not localized.
            var errorMsg = "Unknown Error"

            if (exception is HttpException) {
                val response = exception.response()
                val responseBody = response?.errorBody()
                // As in HandleException, reading consumes the body, so if another method on this
                // class already read this exception's body, this call cannot get the content
                // again.
                val responseBodyString = responseBody!!.string()
                // The empty catch swallows both parse failures and a missing "message", so the
                // caller gets the fallback with nothing logged.
                try {
                    val jsonObject = JSONObject(responseBodyString)
                    // Example: the body {"message":"Invalid token"} returns "Invalid token", while
                    // {"error":"x"} makes getString throw and the result stays "Unknown Error".
                    errorMsg = jsonObject.getString("message")
                } catch (e: JSONException) {
                }

            }
            return errorMsg
        }

        /**
         * Returns the whole parsed error body so callers can read fields other than "message",
         * such as "errorCode" through getErrorCodeFromJson. Null means either a non-HTTP throwable
         * or a body that is not a JSON object, and the two cases are not told apart. string() can
         * still raise IOException and a missing body NullPointerException, both reaching the
         * caller.
         */
        fun getErrorResponse(exception: Throwable): JSONObject? {
            var jsonObject: JSONObject? = null

            // Non-HTTP throwables skip parsing and give null, unlike GetErrorMessageFromResponse,
            // which returns a fallback string for them.
            if (exception is HttpException) {
                val response = exception.response()
                val responseBody = response?.errorBody()
                val responseBodyString = responseBody!!.string()
                try {
                   // Example: {"errorCode":"00070044_DUPLICATE_BOOKING","message":"..."} yields
                   // that object, while a top-level array such as [1], or plain text, throws
                   // JSONException and leaves the result null.
                   jsonObject = JSONObject(responseBodyString)
                } catch (e: JSONException) {
                }

            }
            return jsonObject
        }

        /**
         * Reads "errorCode" from a body returned by getErrorResponse, which must be checked for
         * null first because this parameter is non-null. A body without that key makes getString
         * throw JSONException, which is not caught here and reaches the caller. The value goes on
         * unchanged, with no trimming or case change, to the code lookup.
         */
        fun getErrorCodeFromJson(response: JSONObject) : String{
            val errorCode = response.getString("errorCode")
            return errorCode
        }

        /**
         * Maps a server error code to user text by exact string comparison, so case, spaces and
         * every digit of the prefix must match. Most branches read a string resource through
         * context, so the text follows that context's locale; the "00020034" branch returns a
         * fixed English sentence instead. Several codes share a resource, e.g.
         * "00000001_INVALID_DATES" and "00010001_INVALID_DATES" both give R.string.INVALID_DATES.
         * Codes sharing a numeric prefix, such as the two "00020008" entries, are distinct keys.
         */
        fun getLocatizedMessgeFromErrorCode(context: Context,errorCode: String) : String{
            // The when is a statement with a return in each branch, so the first matching branch
            // leaves the function and only unmatched codes fall through to the last line. Some
            // keys have a space after the underscore, such as "00070006_
            // CANCELLATION_POLICY_DURATION_ERROR". One has a space inside ("00090005_Already
            // Verified"), one a ".message" suffix, and two a nine-digit prefix ("000800012_",
            // "000800014_"). A server code must match these exactly, so
            // "00070006_CANCELLATION_POLICY_DURATION_ERROR" without the space falls to the
            // default.
            when(errorCode){
                "" -> return context.getString(R.string.error_unknown)
    "00000001_INVALID_DATES" -> return context.getString(R.string.INVALID_DATES)
    "00000002_NO_ASSET_FOUND" -> return context.getString(R.string.NO_ASSET_FOUND)
    "00000003_INVALID_DAILY_OR_MONTHLY_PRICE" -> return context.getString(R.string.INVALID_DAILY_OR_MONTHLY_PRICE)
    "00000004_NO_PLACE_FOUND" -> return context.getString(R.string.NO_PLACE_FOUND)
    "00000005_LINKAGE_NOT_FOUND" -> return context.getString(R.string.LINKAGE_NOT_FOUND)
    "00000006_INSURANCE_IS_PROVIDED_BY_OWNER" -> return context.getString(R.string.INSURANCE_IS_PROVIDED_BY_OWNER)
    "00000007_MULTIPLE_SUGGESTED_PRICES_WITH_NO_YEAR" -> return context.getString(R.string.MULTIPLE_SUGGESTED_PRICES_WITH_NO_YEAR)
    "00000009_LINKAGE_ALREADY_EXISTS" -> return context.getString(R.string.LINKAGE_ALREADY_EXISTS)
    "00000010_PLACE_ALREADY_EXISTS" -> return context.getString(R.string.PLACE_ALREADY_EXISTS)
    "00000011_SUBSCRIPTION_PACKAGE_NOT_FOUND" -> return context.getString(R.string.SUBSCRIPTION_PACKAGE_NOT_FOUND)
    "00000012_DUPLICATE_COMMITMENT_MONTHS" -> return context.getString(R.string.DUPLICATE_COMMITMENT_MONTHS)
    "00000013_SUBSCRIPTION_PACKAGE_ALREADY_EXISTS" -> return context.getString(R.string.SUBSCRIPTION_PACKAGE_ALREADY_EXISTS)
    "00000014_MULTIPLE_INSURANCES_WITH_YEAR_AND_INSURANCE_TYPE" -> return context.getString(R.string.MULTIPLE_INSURANCES_WITH_YEAR_AND_INSURANCE_TYPE)
    "00000015_ASSET_INFO_BEFORE_ASSET_SPECIFICATIONS" -> return context.getString(R.string.ASSET_INFO_BEFORE_ASSET_SPECIFICATIONS)
    "00000016_ASSET_OWNER_BEFORE_ASSET_INFO" -> return context.getString(R.string.ASSET_OWNER_BEFORE_ASSET_INFO)
    "00000017_ASSET_ALREADY_PUBLISHED" -> return context.getString(R.string.ASSET_ALREADY_PUBLISHED)
    "00000018_ADD_ASSET_AVAILABLE_DATES_BEFORE_OWNER_INFO" -> return context.getString(R.string.ADD_ASSET_AVAILABLE_DATES_BEFORE_OWNER_INFO)
    "00000019_NO_DISCOUNT_FOUND" -> return context.getString(R.string.NO_DISCOUNT_FOUND)
    "00000020_PLACES_DOES_NOT_EXISTS" -> return context.getString(R.string.PLACES_DOES_NOT_EXISTS)
    "00000021_INSURANCE_NOT_CONFIGURABLE" -> return context.getString(R.string.INSURANCE_NOT_CONFIGURABLE)
    "00010001_INVALID_DATES" -> return context.getString(R.string.INVALID_DATES)
    "00010002_INVALID_RENT_PERIOD" -> return context.getString(R.string.INVALID_RENT_PERIOD)
    "00010003_INVALID_LAT_OR_LON" -> return context.getString(R.string.INVALID_LAT_OR_LON)
    "00020001_PASSWORD_AND_CONFIRM_PASSWORD_NOT_MATCHED" -> return context.getString(R.string.password_not_same)
    "00020002_ADMIN_USER_CREATION_FAILED" -> return context.getString(R.string.ADMIN_USER_CREATION_FAILED)
    "00020003_PASSWORD_NOT_VALID" -> return context.getString(R.string.PASSWORD_NOT_VALID)
    "00020004_UNAUTHORIZED_USER" -> return context.getString(R.string.UNAUTHORIZED_USER)
    "00020005_USER_CREATION_FAILED" -> return context.getString(R.string.USER_CREATION_FAILED)
    "00020006_EMAIL_ALREADY_EXIST" -> return context.getString(R.string.EMAIL_ALREADY_EXIST)
    "00020007_UNABLE_FIND_FAECBOOK_APP_CONFIG" -> return context.getString(R.string.UNABLE_FIND_FAECBOOK_APP_CONFIG)
    "00020008_NOT_REGISTER_USER" -> return context.getString(R.string.NOT_REGISTER_USER)
    "00020008_NotRegisteredUser" -> return context.getString(R.string.NotRegisteredUser)
    "00020009_AuthProfileNotCorrect" -> return context.getString(R.string.AuthProfileNotCorrect)
    "00020010_ALREADY_REGISTERED_FACEBOOK_ID" -> return context.getString(R.string.FACEBOOK_ALREADY_EXISTS)
    "00020010_AlreadyRegisterFacebookId" -> return context.getString(R.string.AlreadyRegisterFacebookId)
    "00020011_INCORRECT_USERNAME_PASSWORD" -> return context.getString(R.string.INCORRECT_USERNAME_PASSWORD)
    "00020012_USER_ACCOUNT_INACTIVE" -> return context.getString(R.string.USER_ACCOUNT_INACTIVE)
    "00020013_UNABLE_TO_RETRIVE_PERMISSION" -> return context.getString(R.string.UNABLE_TO_RETRIVE_PERMISSION)
    "00020014_ERROR_CREATING_MEMBER_PROFILE" -> return context.getString(R.string.ERROR_CREATING_MEMBER_PROFILE)
    "00020015_UNABLE_TO_UPDATE_MEMBER" -> return context.getString(R.string.UNABLE_TO_UPDATE_MEMBER)
    "00020016_ERROR_GETTING_MEMBER_PROFILE" -> return context.getString(R.string.ERROR_GETTING_MEMBER_PROFILE)
    "00020017_ERROR_CREATING_ADMIN_PROFILE" -> return context.getString(R.string.ERROR_CREATING_ADMIN_PROFILE)
    "00020018_ERROR_GETTING_ADMIN_PROFILE" -> return context.getString(R.string.ERROR_GETTING_ADMIN_PROFILE)
    "00020019_ERROR_GETTING_ALL_ADMIN_PROFILES" -> return context.getString(R.string.ERROR_GETTING_ALL_ADMIN_PROFILES)
    "00020020_TOKEN_VALIDITY_FAILED" -> return context.getString(R.string.TOKEN_VALIDITY_FAILED)
    "00020021_ERROR_WHILE_SIGNING_IN_GUEST_USER" -> return context.getString(R.string.ERROR_WHILE_SIGNING_IN_GUEST_USER)
    "00020022_NAME_MUST_BE_ALPHA_CHARACTERS" -> return context.getString(R.string.NAME_MUST_BE_ALPHA_CHARACTERS)
    "00020023_UNABLE_FETCH_FACEBOOK_PROFILE" -> return context.getString(R.string.UNABLE_FETCH_FACEBOOK_PROFILE)
    "00020028_ERROR_WHILE_SIGNING_IN_LOCKED_ACCOUNT" -> return context.getString(R.string.USER_ACCOUNT_LOCKED)
    "00020031_CONSENT_NOT_PROVIDED_ON_PRIVACY_POLICY" -> return context.getString(R.string.CONSENT_NOT_PROVIDED)
    "00020033_ERROR_ERASING_USER_DATA" -> return context.getString(R.string.ERROR_ERASING_USER_DATA)
    "00020034_ERROR_USER_ACCOUNT_DISABLED" -> return "User account has been deactivated. Please contact system administrator for details"
    "00030001_NO_ROLE_FOUND_MSG" -> return context.getString(R.string.NO_ROLE_FOUND_MSG)
    "00030002_NO_BACK_OFFICE_USER_ROLE_UPDATE" -> return context.getString(R.string.NO_BACK_OFFICE_USER_ROLE_UPDATE)
    "00030003_NO_DEFAULT_ROLE_UPDATE" -> return context.getString(R.string.NO_DEFAULT_ROLE_UPDATE)
    "00030004_ROLE_ID_NOT_EXIST" -> return context.getString(R.string.ROLE_ID_NOT_EXIST)
    "00030005_ROLE_NAME_EXIST" -> return context.getString(R.string.ROLE_NAME_EXIST)
    "00070001_CONFIG_DELETION_FAILED" -> return context.getString(R.string.CONFIG_DELETION_FAILED)
    "00070002_BOOKING_NOT_FOUND" -> return context.getString(R.string.BOOKING_NOT_FOUND)
    "00070003_INVOICE_NOT_FOUND" -> return context.getString(R.string.INVOICE_NOT_FOUND)
    "00070004_NO_PAYMENT_PERFORMED_OR_BOOKING_CANCELED" -> return context.getString(R.string.NO_PAYMENT_PERFORMED_OR_BOOKING_CANCELED)
    "00070005_ERROR_CALCULATING" -> return context.getString(R.string.ERROR_CALCULATING)
    "00070006_ CANCELLATION_POLICY_DURATION_ERROR" -> return context.getString(R.string.CANCELLATION_POLICY_DURATION_ERROR)
    "00070007_CHARGE_CATALOGUE_ALREADY_EXIST" -> return context.getString(R.string.CHARGE_CATALOGUE_ALREADY_EXIST)
    "00070008_ERROR_CALCULATING_OWNER_EARNINGS" -> return context.getString(R.string.ERROR_CALCULATING_OWNER_EARNINGS)
    "00070009_INVALID_PARAMETERS_TO_CREATE_BACKUP_CAR" -> return context.getString(R.string.INVALID_PARAMETERS_TO_CREATE_BACKUP_CAR)
    "00070010_RET_ERROR_MESSAGE" -> return context.getString(R.string.RET_ERROR_MESSAGE)
    "00070011_BANK_ALREADY_EXIST" -> return context.getString(R.string.BANK_ALREADY_EXIST)
    "00070011_FAILED_CREATING_BACKUP_ASSET_INVOICE" -> return context.getString(R.string.FAILED_CREATING_BACKUP_ASSET_INVOICE)
    "00070012_BANK_UPDATE_FAILED" -> return context.getString(R.string.BANK_UPDATE_FAILED)
    "00070012_INVALID_PARAMETERS_TO_CREATE_INVOICE" -> return context.getString(R.string.INVALID_PARAMETERS_TO_CREATE_INVOICE)
    "00070013_INVOICE_ALREADY_EXIST" -> return context.getString(R.string.INVOICE_ALREADY_EXIST)
    "00070013_NO_BANKS_FOUND" -> return context.getString(R.string.NO_BANKS_FOUND)
    "00070014_BANK_ACCOUNT_UPDATE_FAILED" -> return context.getString(R.string.BANK_ACCOUNT_UPDATE_FAILED)
    "00070014_ERROR_CONVERTING_INVOICE" -> return context.getString(R.string.ERROR_CONVERTING_INVOICE)
    "00070015_BANK_ACCOUNT_NOT_EXIST" -> return context.getString(R.string.BANK_ACCOUNT_NOT_EXIST)
    "00070015_ERROR_SAVING_JOURNAL_VOUCHERS" -> return context.getString(R.string.ERROR_SAVING_JOURNAL_VOUCHERS)
    "00070016_BANK_ACCOUNT_ALREADY_EXIST" -> return context.getString(R.string.BANK_ACCOUNT_ALREADY_EXIST)
    "00070017_QUOTATION_NOT_EXIST" -> return context.getString(R.string.QUOTATION_NOT_EXIST)
    "00070018_PROMO_CODE_ALREADY_EXIST" -> return context.getString(R.string.PROMO_CODE_ALREADY_EXIST)
    "00070019_ERROR_WHILE_UPDATING_OWNER_EARNINGS" -> return context.getString(R.string.ERROR_WHILE_UPDATING_OWNER_EARNINGS)
    "00070019_ PROMO_CODE_NOT_FOUND" -> return context.getString(R.string.PROMO_CODE_NOT_FOUND)
    "00070020_OWNER_EARNINGS_NOT_EXIST" -> return context.getString(R.string.OWNER_EARNINGS_NOT_EXIST)
    "00070020_PROMO_CODE_START_DATE_EXPIRED" -> return context.getString(R.string.PROMO_CODE_START_DATE_EXPIRED)
    "00070021_NO_OWNER_EARNINGS_BY_OWNER_ID" -> return context.getString(R.string.NO_OWNER_EARNINGS_BY_OWNER_ID)
    "00070021_PROMO_CODE_INVALID_DATE_RANGE" -> return context.getString(R.string.PROMO_CODE_INVALID_DATE_RANGE)
    "00070022_ERROR_WHILE_UPDATING_MONTH_EARNING" -> return context.getString(R.string.ERROR_WHILE_UPDATING_MONTH_EARNING)
    "00070022_ SPACE_IS_NOT_ALLOWED" -> return context.getString(R.string.SPACE_IS_NOT_ALLOWED)
    "00070024_ERROR_SAVING_QUOTATION" -> return context.getString(R.string.ERROR_SAVING_QUOTATION)
    "00070025_QUOTATION_NOT_FOUND_FOR_ID" -> return context.getString(R.string.QUOTATION_NOT_FOUND_FOR_ID)
    "00070026_FAILED_GETTING_ASSET_WITH_LINKAGE" -> return context.getString(R.string.FAILED_GETTING_ASSET_WITH_LINKAGE)
    "00070027_REWARD_POINTS_NOT_APPLIED" -> return context.getString(R.string.REWARD_POINTS_NOT_APPLIED)
    "00070028_ERROR_CONVERTING_QUOTATION" -> return context.getString(R.string.ERROR_CONVERTING_QUOTATION)
    "00070028_INVALID_PROMO_CODE" -> return context.getString(R.string.INVALID_PROMO_CODE)
    "00070029_EXPIRED_PROMO_CODE" -> return context.getString(R.string.EXPIRED_PROMO_CODE)
    "00070029_REWARD_POINT_CONFIGURATION_ALREADY_EXISTS" -> return context.getString(R.string.REWARD_POINT_CONFIGURATION_ALREADY_EXISTS)
    "00070030_PROMO_CODE_NOT_SUPPORTED_WITH_REWARDPOINTS" -> return context.getString(R.string.PROMO_CODE_NOT_SUPPORTED_WITH_REWARDPOINTS)
    "00070030_REWARD_POINT_CONFIGURATION_NOT_FOUND" -> return context.getString(R.string.REWARD_POINT_CONFIGURATION_NOT_FOUND)
    "00070031_PROMO_CODE_NOT_SUPPORTED_WITH_DISCOUNTS" -> return context.getString(R.string.PROMO_CODE_NOT_SUPPORTED_WITH_DISCOUNTS)
    "00070031_SUBSCRIPTION_QUOTATION_NOT_FOUND" -> return context.getString(R.string.SUBSCRIPTION_QUOTATION_NOT_FOUND)
    "00070032_ASSET_NOT_ASSOCIATED_WITH_SUBSCRIPTION_PACKAGE" -> return context.getString(R.string.ASSET_NOT_ASSOCIATED_WITH_SUBSCRIPTION_PACKAGE)
    "00070032_PROMO_CODE_USAGE_LIMIT_EXCEED" -> return context.getString(R.string.PROMO_CODE_USAGE_LIMIT_EXCEED)
    "00070033_ERROR_FETCHING_JOURNAL_VOUCHER" -> return context.getString(R.string.ERROR_FETCHING_JOURNAL_VOUCHER)
    "00070034_ERROR_GETTING_MEMBER_ACCOUNT" -> return context.getString(R.string.ERROR_GETTING_MEMBER_ACCOUNT)
    "00070035_ERROR_RETRIEVING_INFO_FROM_PAYMENT" -> return context.getString(R.string.ERROR_RETRIEVING_INFO_FROM_PAYMENT)
    "00070036_ERROR_SAVING_JOURNAL_VOUCHER" -> return context.getString(R.string.ERROR_SAVING_JOURNAL_VOUCHER)
    "00070037_ERROR_FETCHING_JOURNAL_VOUCHER_FROM_MONGODB" -> return context.getString(R.string.ERROR_FETCHING_JOURNAL_VOUCHER_FROM_MONGODB)
    "00070038_ERROR_FETCHING_JV_TEMPLATES_BY_EVENT_CODE" -> return context.getString(R.string.ERROR_FETCHING_JV_TEMPLATES_BY_EVENT_CODE)
    "00070039_ERROR_SAVING_JV_TEMPLATES" -> return context.getString(R.string.ERROR_SAVING_JV_TEMPLATES)
    "00070040_ERROR_FETCHING_JV_TEMPLATES_EVENT_MAPPING" -> return context.getString(R.string.ERROR_FETCHING_JV_TEMPLATES_EVENT_MAPPING)
    "00070041_ERROR_FETCHING_ALL__JV_TEMPLATES" -> return context.getString(R.string.ERROR_FETCHING_ALL__JV_TEMPLATES)
    "00070042_ERROR_UPDATING_JOURNAL_VOUCHER" -> return context.getString(R.string.ERROR_UPDATING_JOURNAL_VOUCHER)
    "00070043_ERROR_UPDATING_JOURNAL_VOUCHER_STATUS" -> return context.getString(R.string.ERROR_UPDATING_JOURNAL_VOUCHER_STATUS)
    "00070044_DUPLICATE_BOOKING" -> return context.getString(R.string.DUPLICATE_BOOKING)
    "00070044_ERROR_FETCHING_JOURNAL_VOUCHER" -> return context.getString(R.string.ERROR_FETCHING_JOURNAL_VOUCHER)
    "00070045_ERROR_FETCHING_JOURNAL_VOUCHER_FROM_MONGODB_BY_ID" -> return context.getString(R.string.ERROR_FETCHING_JOURNAL_VOUCHER_FROM_MONGODB_BY_ID)
    "00070046_ERROR_SAVING_ALL_JVs_IN_MONGODB" -> return context.getString(R.string.ERROR_SAVING_ALL_JVs_IN_MONGODB)
    "00080001_ NOT_AUTHORIZED" -> return context.getString(R.string.NOT_AUTHORIZED)
    "00080002_NOT_FOUND" -> return context.getString(R.string.NOT_FOUND)
    "00080003_ ASSET_NOT_AVAILABLE" -> return context.getString(R.string.ASSET_NOT_AVAILABLE)
    "00080004_UNABLE_TO_CREATE_BOOKING" -> return context.getString(R.string.UNABLE_TO_CREATE_BOOKING)
    "00080005_NOT_FOUND_OR_VERSION_MISMATCH" -> return context.getString(R.string.NOT_FOUND_OR_VERSION_MISMATCH)
    "00080006_STATUS_NOT_ALLOWED" -> return context.getString(R.string.STATUS_NOT_ALLOWED)
    "00080007_UNABLE_TO_GET_TENANT_CONFIGURATION" -> return context.getString(R.string.UNABLE_TO_GET_TENANT_CONFIGURATION)
    "00080008_UNABLE_TO_GET_BOOKING_DATA" -> return context.getString(R.string.UNABLE_TO_GET_BOOKING_DATA)
    "00080009_UNABLE_TO_CREATE_INVOICE" -> return context.getString(R.string.UNABLE_TO_CREATE_INVOICE)
    "00080010_NO_TAX_INVOICE_DETAILS" -> return context.getString(R.string.NO_TAX_INVOICE_DETAILS)
    "00080011_INVOICE_NOT_FOUND_AGAINST_BOOKING" -> return context.getString(R.string.INVOICE_NOT_FOUND_AGAINST_BOOKING)
    "000800012_NOT_FOUND_BOOKINGS" -> return context.getString(R.string.NOT_FOUND_BOOKINGS)
    "00080013_UNABLE_TO_CREATE_INVOICE_FOR_SWITCHED_CAR" -> return context.getString(R.string.UNABLE_TO_CREATE_INVOICE_FOR_SWITCHED_CAR)
    "00080014_INVALID_VALUE" -> return context.getString(R.string.INVALID_VALUE)
    "000800014_UNABLE_UPDATE_INSURANCE" -> return context.getString(R.string.UNABLE_UPDATE_INSURANCE)
    "00090003_NO_CARD_FOUND_MSG" -> return context.getString(R.string.NO_CARD_FOUND_MSG)
    "00090004_NO_OWNER_TYPE_FOUND_BY_CODE" -> return context.getString(R.string.NO_OWNER_TYPE_FOUND_BY_CODE)
    "00090005_Already Verified" -> return context.getString(R.string.Already_Verified)
    "00090006_NoRetryOptionLeft" -> return context.getString(R.string.NoRetryOptionLeft)
    "00090007_NOT_APPLICABLE_VERIFY_PHONE.message" -> return context.getString(R.string.NOT_APPLICABLE_VERIFY_PHONE)
    "00090008_TokenExpired" -> return context.getString(R.string.TokenExpired)
    "00090009_NoVerifyOptionLeft" -> return context.getString(R.string.NoVerifyOptionLeft)
    "00090010_AlreadyUsingSameNumber" -> return context.getString(R.string.AlreadyUsingSameNumber)
    "00090011_NotApplicable" -> return context.getString(R.string.NotApplicable)
    "00090012_InvalidToken" -> return context.getString(R.string.InvalidToken)
    "00090013_NO_USERS_FOUND" -> return context.getString(R.string.NO_USERS_FOUND)
    "00090014_UNABLE_TO_UPDATE_USER_REWARDS" -> return context.getString(R.string.UNABLE_TO_UPDATE_USER_REWARDS)
    "00090015_UNABLE_TO_UPDATE_USER_ASSET_COUNT" -> return context.getString(R.string.UNABLE_TO_UPDATE_USER_ASSET_COUNT)
    "00090016_OWNER_TYPE_ALREADY_EXIST" -> return context.getString(R.string.OWNER_TYPE_ALREADY_EXIST)
    "00090017_RENTER_RANKING_RULE_ALREADY_EXISTS" -> return context.getString(R.string.RENTER_RANKING_RULE_ALREADY_EXISTS)
    "00090018_RENTER_RANKING_RULE_NOT_FOUND" -> return context.getString(R.string.RENTER_RANKING_RULE_NOT_FOUND)
    "00090019_ERROR_SAVING_MEMBER_ACCOUNT_IN_MONGODB" -> return context.getString(R.string.ERROR_SAVING_MEMBER_ACCOUNT_IN_MONGODB)
    "00090020_ERROR_SAVING_MEMBER_ACCOUNTS_HEAD_IN_MONGODB" -> return context.getString(R.string.ERROR_SAVING_MEMBER_ACCOUNTS_HEAD_IN_MONGODB)
    "00090024_ERROR_CREATING_MEMBER_ACCOUNTS" -> return context.getString(R.string.ERROR_CREATING_MEMBER_ACCOUNTS)
    "00090025_GUEST_USER_STATUS_UPDATE_FAILED" -> return context.getString(R.string.GUEST_USER_STATUS_UPDATE_FAILED)
    "00090026_MEMBER_NOT_FOUND" -> return context.getString(R.string.MEMBER_NOT_FOUND)
    "00100001_INVALID_DISTRIBUTION_TYPE" -> return context.getString(R.string.INVALID_DISTRIBUTION_TYPE)
    "00100002_INVALID_RESPONSE_FROM_PROXY" -> return context.getString(R.string.INVALID_RESPONSE_FROM_PROXY)
    "00110001_NO_CARD_FOUND" -> return context.getString(R.string.NO_CARD_FOUND)
    "00110002_INVALID_BOOKING_STATUS" -> return context.getString(R.string.INVALID_BOOKING_STATUS)
    "00110003_PAYMENTS_ALREADY_PROCESSED_BY_BOOKING_ID" -> return context.getString(R.string.PAYMENTS_ALREADY_PROCESSED_BY_BOOKING_ID)
    "00110004_PAYMENT_GATEWAY_ERROR_CHARGING_RENT" -> return context.getString(R.string.PAYMENT_GATEWAY_ERROR_CHARGING_RENT)
    "00110005_PAYMENT_GATEWAY_ERROR_CHARGING_DEPOSIT" -> return context.getString(R.string.PAYMENT_GATEWAY_ERROR_CHARGING_DEPOSIT)
    "00110006_PAYMENT_GATEWAY_ERROR_HOLDING_DEPOSIT" -> return context.getString(R.string.PAYMENT_GATEWAY_ERROR_HOLDING_DEPOSIT)
    "00110007_PAYMENT_GATEWAY_FAILURE_CHARGING_DEPOSIT" -> return context.getString(R.string.PAYMENT_GATEWAY_FAILURE_CHARGING_DEPOSIT)
    "00110008_REFUND_TRANSACTION_ERROR" -> return context.getString(R.string.REFUND_TRANSACTION_ERROR)
    "00110009_HOLD_TRANSACTION_ERROR" -> return context.getString(R.string.HOLD_TRANSACTION_ERROR)
    "00110010_REVERSE_HOLD_TRANSACTION_ERROR" -> return context.getString(R.string.REVERSE_HOLD_TRANSACTION_ERROR)
    "00110011_CHARGE_TRANSACTION_ERROR" -> return context.getString(R.string.CHARGE_TRANSACTION_ERROR)
    "00110013_ERROR_DELETING_CARD" -> return context.getString(R.string.ERROR_DELETING_CARD)
    "00110014_PAYMENT_GATEWAY_ERROR_REFUNDING_TRANSACTION" -> return context.getString(R.string.PAYMENT_GATEWAY_ERROR_REFUNDING_TRANSACTION)
    "00110015_TEST_TRANSACTION_FAILED" -> return context.getString(R.string.TEST_TRANSACTION_FAILED)
    "00110016_BOOKING_STATUS_STATE_NOT_CANCELED" -> return context.getString(R.string.BOOKING_STATUS_STATE_NOT_CANCELED)
    "00110017_ATTACH_CARD_WITH_CUSTOMER_ERROR" -> return context.getString(R.string.ATTACH_CARD_WITH_CUSTOMER_ERROR)
    "00110018_CREATE_CARD_WITH_CUSTOMER_ERROR" -> return context.getString(R.string.CREATE_CARD_WITH_CUSTOMER_ERROR)
    "00110019_REMOVE_CARD_FROM_CUSTOMER_ERROR" -> return context.getString(R.string.REMOVE_CARD_FROM_CUSTOMER_ERROR)
    "00110020_INVALID_INVOICE_STATUS_TO_RETRY_PAYMENT" -> return context.getString(R.string.INVALID_INVOICE_STATUS_TO_RETRY_PAYMENT)
    "00110021_INVALID_INVOICE_STATUS_TO_PERFORM_PAYMENT" -> return context.getString(R.string.INVALID_INVOICE_STATUS_TO_PERFORM_PAYMENT)
    "00110022_PROVIDER_CARD_IS_ALREADY_ADDED" -> return context.getString(R.string.PROVIDER_CARD_IS_ALREADY_ADDED)
    "00110023_NO_PAYER_RECEIVED" -> return context.getString(R.string.NO_PAYER_RECEIVED)
    "00110025_SECURE_3D_TEST_TRANSACTION_FAILED" -> return context.getString(R.string.SECURE_3D_TEST_TRANSACTION_FAILED)
    "00130001_RATING_REVIEW_FACTOR_ALREADY_EXISTS" -> return context.getString(R.string.RATING_REVIEW_FACTOR_ALREADY_EXISTS)
    "00130002_REVIEW_FACTOR_NOT_FOUND" -> return context.getString(R.string.REVIEW_FACTOR_NOT_FOUND)
    "00130003_RATING_REVIEW_FACTOR_MAIN_DELETE" -> return context.getString(R.string.RATING_REVIEW_FACTOR_MAIN_DELETE)
    "00130004_REVIEW_ID_NOT_FOUND" -> return context.getString(R.string.REVIEW_ID_NOT_FOUND)
    "00130005_REVIEWS_NOT_FOUND_AGAINST_ASSETID" -> return context.getString(R.string.REVIEWS_NOT_FOUND_AGAINST_ASSETID)
    "00140001_DOCUMENT_NOT_FOUND" -> return context.getString(R.string.DOCUMENT_NOT_FOUND)
    "00140002_REQUEST_NOT_FOUND" -> return context.getString(R.string.REQUEST_NOT_FOUND)
    "00140003_ASSOCIATION_NOT_FOUND" -> return context.getString(R.string.ASSOCIATION_NOT_FOUND)
    "00140004_UNABLE_TO_DELETE_DOCUMENT" -> return context.getString(R.string.UNABLE_TO_DELETE_DOCUMENT)
    "00140005_UNAUTHORIZED_USER" -> return context.getString(R.string.REQUEST_UNAUTHORIZED_USER)
    "00140006_ROLE_NOT_AUTHORIZED" -> return context.getString(R.string.ROLE_NOT_AUTHORIZED)
    "00140007_AUTHORIZED_ROLES_NOT_FOUND" -> return context.getString(R.string.AUTHORIZED_ROLES_NOT_FOUND)
    "00140008_ INVALID_RESPONSE_FROM_PROXY" -> return context.getString(R.string.INVALID_RESPONSE_FROM_PROXY)
    "00140009_ OWNER_NOT_APPROVED" -> return context.getString(R.string.OWNER_NOT_APPROVED)
    "00140010_ DOCUMENTS_NOT_FOUND" -> return context.getString(R.string.DOCUMENTS_NOT_FOUND)
    "00140011_ ASSOCIATION_NOT_FOUND_BY_EVENT_CODE" -> return context.getString(R.string.ASSOCIATION_NOT_FOUND_BY_EVENT_CODE)
    "00150001_EVENT_ASSOICATION_NOT_FOUND" -> return context.getString(R.string.EVENT_ASSOICATION_NOT_FOUND)
    "00150002_EVENT_ASSOCIATION_INVALID_ROLEID" -> return context.getString(R.string.EVENT_ASSOCIATION_INVALID_ROLEID)
    "00150003_NOT_FOUND" -> return context.getString(R.string.TEMP_NOT_FOUND)
    "00150004_NOT_FOUND_APPLICATION_AREA" -> return context.getString(R.string.NOT_FOUND_APPLICATION_AREA)
    "00150005_UNABLE_TO_CREATE_PROCESSED_TEMPLATE" -> return context.getString(R.string.UNABLE_TO_CREATE_PROCESSED_TEMPLATE)
    "00150006_TEMPLATE_ALREADY_EXIST" -> return context.getString(R.string.TEMPLATE_ALREADY_EXIST)
    "00150007_INVALID_TEMPLATE_STATUS" -> return context.getString(R.string.INVALID_TEMPLATE_STATUS)
    "00150008_TEMPLATE_NAME_NOT_FOUND" -> return context.getString(R.string.TEMPLATE_NAME_NOT_FOUND)
    "00150009_TEMPLATE_ID_NOT_FOUND" -> return context.getString(R.string.TEMPLATE_ID_NOT_FOUND)
    "00150010_INVALID_TEMPLATE_KEY_UPDATE" -> return context.getString(R.string.INVALID_TEMPLATE_KEY_UPDATE)
    "00150011_UNABLE_TO_UPDATE_TEMPLATE" -> return context.getString(R.string.UNABLE_TO_UPDATE_TEMPLATE)
    "00150012_INVALID_TEMPLATE_STATUS_UPDATE" -> return context.getString(R.string.INVALID_TEMPLATE_STATUS_UPDATE)
    "00150013_TEMPLATE_NOT_FOUND" -> return context.getString(R.string.TEMPLATE_NOT_FOUND)
    "00160001_NOT_FOUND_MEMBER" -> return context.getString(R.string.NOT_FOUND_MEMBER)
    "00160002_ DOMAIN_NOT_FOUND" -> return context.getString(R.string.DOMAIN_NOT_FOUND)
    "00160003_LANGUAGE_CODE_NOT_FOUND" -> return context.getString(R.string.LANGUAGE_CODE_NOT_FOUND)
    "00160004_NO_METAS_FOUND" -> return context.getString(R.string.NO_METAS_FOUND)
    "00160005_FAQ_CATEGORY_ALREADY_EXISTS" -> return context.getString(R.string.FAQ_CATEGORY_ALREADY_EXISTS)
    "00160006_FAQ_CATEGORY_NOT_FOUND" -> return context.getString(R.string.FAQ_CATEGORY_NOT_FOUND)
    "00160007_FAQ_SUB_CATEGORY_ALREADY_EXISTS" -> return context.getString(R.string.FAQ_SUB_CATEGORY_ALREADY_EXISTS)
    "00160008_ FAQ_SUB_CATEGORY_NOT_FOUND" -> return context.getString(R.string.FAQ_SUB_CATEGORY_NOT_FOUND)
    "00160009_FAQ_NOT_FOUND" -> return context.getString(R.string.FAQ_NOT_FOUND)
    "00160010_FAQ_SAVING_UNSUCCESSFUL" -> return context.getString(R.string.FAQ_SAVING_UNSUCCESSFUL)
    "00220001_EVENT_DOC_ASSOCIATION_NOT_FOUND" -> return context.getString(R.string.EVENT_DOC_ASSOCIATION_NOT_FOUND)
            }
            // Reached only by codes that match no branch. It uses R.string.UNKNOWN_ERROR, a
            // different resource from the R.string.error_unknown returned for an empty code, so
            // those two cases may show different text.
            return context.getString(R.string.UNKNOWN_ERROR)
        }
    }
}
