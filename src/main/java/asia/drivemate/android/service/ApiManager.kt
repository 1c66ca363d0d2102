/*
 * Builds two Retrofit clients on first access to ApiManager and exposes typed service interfaces
 * created from them. Most services use the client whose requests carry a tenant header and a
 * bearer token, and whose OkHttp authenticator refreshes tokens after a 401 by calling authService
 * synchronously. The message and review services use the other client, which sends no auth
 * headers. Both clients share Gson adapters that turn a JSON null into an empty string, zero or
 * NORMAL, but they differ in date format and leniency. Token state is read from and written back
 * to UserInfo, and a failed refresh wipes that state.
 */
package asia.drivemate.android.service

import asia.drivemate.android.service.source.service.AccountService
import asia.drivemate.android.service.source.service.AuthService
import asia.drivemate.android.service.source.service.MasterService
import asia.drivemate.android.service.source.service.MemberService
import asia.drivemate.android.service.source.service.MessageService
import asia.drivemate.android.service.source.service.OrderService
import asia.drivemate.android.service.source.service.ReviewService
import asia.drivemate.android.service.source.service.SearchCarService
import asia.drivemate.android.service.source.service.TripService
import asia.drivemate.android.service.source.service.VersionService
import asia.drivemate.android.ui.home.LocationType
import asia.drivemate.android.utils.SearchFilter
import asia.drivemate.android.utils.UserInfo

import com.auth0.android.jwt.JWT
import com.facebook.login.LoginManager
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.onesignal.OneSignal

import java.util.Date
import java.util.concurrent.TimeUnit

import okhttp3.Authenticator
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The init block runs once, on first access to the object, so UserInfo.baseURL is read at that
 * point; changing it later does not affect services that have already been created.
 */
object ApiManager {

    val authService: AuthService
    val accountService: AccountService
    val otozAccountService: AccountService

    val searchCarService: SearchCarService
    val masterService: MasterService
    var orderService: OrderService
    var tripService: TripService
    var messageService: MessageService
    var memberService: MemberService
    var versionService: VersionService
    var reviewService: ReviewService

    init {
        // This client serves only messageService and reviewService below; every other service goes
        // through the authenticated client.
        val retrofit = initRetrofit()
        val assetSearchRetrofit = initOTOZAssetSearchRetrofit()

        authService = assetSearchRetrofit.create(AuthService::class.java)
        accountService = assetSearchRetrofit.create(AccountService::class.java)
        otozAccountService = assetSearchRetrofit.create(AccountService::class.java)

        searchCarService = assetSearchRetrofit.create(SearchCarService::class.java)
        masterService = assetSearchRetrofit.create(MasterService::class.java)
        orderService = assetSearchRetrofit.create(OrderService::class.java)
        tripService = assetSearchRetrofit.create(TripService::class.java)
        messageService = retrofit.create(MessageService::class.java)
        memberService = assetSearchRetrofit.create(MemberService::class.java)
        reviewService = retrofit.create(ReviewService::class.java)
        versionService = assetSearchRetrofit.create(VersionService::class.java)
    }

    /**
     * Dates are parsed to whole seconds, with no milliseconds and no zone suffix, unlike the other
     * client.
     */
    private fun initRetrofit() : Retrofit {
        val gson = GsonBuilder()
            .registerTypeAdapterFactory(NullStringToEmptyAdapterFactory())
            .registerTypeAdapterFactory(NullDoubleToZeroAdapterFactory())
            .registerTypeAdapterFactory(LocationTypeAdapterFactory())
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            .create()

        // There is no authenticator and no header interceptor here, so calls through this client
        // never send an Authorization header and are not retried after a 401.
        val clientBuilder = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addNetworkInterceptor(StethoInterceptor())
            .build()

        return Retrofit.Builder()
            .client(clientBuilder)
            .baseUrl("https://www.carshare.example/")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    private fun initOTOZAssetSearchRetrofit(): Retrofit {

        // In lenient mode Gson accepts loosely formed JSON. The trailing 'Z' is quoted, so it is
        // matched as literal text rather than parsed as a zone, and the time is read in the
        // device's default zone.
        val gson = GsonBuilder().setLenient()
            .registerTypeAdapterFactory(NullStringToEmptyAdapterFactory())
            .registerTypeAdapterFactory(NullDoubleToZeroAdapterFactory())
            .registerTypeAdapterFactory(LocationTypeAdapterFactory())
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            .create()

        val clientBuilder = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addNetworkInterceptor(StethoInterceptor())
            .authenticator(TokenAuthenticator)
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                    .addHeader("tenant-id", "drivemate")

                // No Authorization header is sent when the stored token is empty, for example
                // before login or after forcedLogOutUser.
                if (UserInfo.accessToken.isNotEmpty()) {
                    request.addHeader(
                        "Authorization",
                        "Bearer ${UserInfo.accessToken}"
                    )
                }
                chain.proceed(request.build())
            }
            .build()

        return Retrofit.Builder()
            .client(clientBuilder)
            .baseUrl(UserInfo.baseURL)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    /**
     * Clearing refreshToken also makes TokenAuthenticator return null on the next 401, so requests
     * are not retried once the user is logged out.
     */
    private fun forcedLogOutUser() {
        UserInfo.accessToken = ""
        UserInfo.refreshToken = ""
        UserInfo.firstname = ""
        UserInfo.lastname = ""
        UserInfo.memberID = ""
        UserInfo.playerID = ""
        UserInfo.registeredOneSignal = false
        UserInfo.emailAddress = ""
        SearchFilter.clearFilter()
        LoginManager.getInstance().logOut()
        OneSignal.clearOneSignalNotifications()
    }

    object TokenAuthenticator : Authenticator {
        override fun authenticate(route: Route?, response: Response): Request? {
            // refresh both tokens when the access token has expired,
            // otherwise retry with the current access token

            val refreshToken = UserInfo.refreshToken
            // When there is no refresh token, control falls through to the final return null and
            // the 401 stands.
            if (refreshToken.isNotEmpty()) {
                val jwt = JWT(UserInfo.accessToken)
                // expiresAt comes from the token's exp claim. If the claim is missing it is null,
                // which takes the else branch and retries with the current token.
                val date = jwt.expiresAt
                if (date != null && date.before(Date())) {
                    // log out when the failed call was the refresh-token call itself
                    if (response.request().url().toString().contains("authentication/refresh-token/")) {
                        ApiManager.forcedLogOutUser()
                        return null
                    }

                    // This runs synchronously on the thread of the failed call. body() is null for
                    // a non-2xx reply, which skips the let block and reaches return null.
                    val resp = ApiManager.authService.refreshToken(refreshToken).execute().body()

                    resp?.let {
                        // The refresh reply must be an object with string fields refreshToken and
                        // accessToken. Both are stored before the retry header is built from them.
                        UserInfo.refreshToken = it["refreshToken"].asString
                        UserInfo.accessToken = it["accessToken"].asString
                        val bearerAuth = "Bearer ${UserInfo.accessToken}"

                        // header() replaces the old Authorization value rather than adding a
                        // second one.
                        return response.request().newBuilder()
                            .header("Authorization", bearerAuth)
                            .build()
                    }

                } else {
                    // log out when the failed call was the refresh-token call itself
                    val refreshRequest = response.networkResponse()?.request()
                    if (refreshRequest != null) {
                        val oldURLPath = refreshRequest.url().toString()
                        if (oldURLPath.contains("authentication/refresh-token/")) {
                            ApiManager.forcedLogOutUser()
                            return null
                        }
                    }

                    // Reads the token stored now, so a token written by another call since this
                    // request was sent is used for the retry.
                    val bearerAuth = "Bearer ${UserInfo.accessToken}"

                    return response.request().newBuilder()
                        .header("Authorization", bearerAuth)
                        .build()
                }
            }
            // Reached when there is no refresh token or the refresh reply had no body.
            return null
        }

    }

    class NullStringToEmptyAdapterFactory : TypeAdapterFactory {
        override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
            val rawType = type.rawType
            // Returning null for other types lets Gson move on to its next factory.
            return if (rawType != String::class.java) {
                null
            } else StringAdapter() as TypeAdapter<T>
        }
    }

    class StringAdapter : TypeAdapter<String>() {

        override fun read(reader: JsonReader): String {
            // Mapping null to an empty string keeps JSON nulls out of non-null Kotlin String
            // fields. nextString also accepts a number token and returns its text.
            return if (reader.peek() === JsonToken.NULL) {
                reader.nextNull()
                ""
            } else reader.nextString()
        }

        /**
         * Only reading changes null; an empty string is written back as "" and not as null.
         */
        override fun write(writer: JsonWriter, value: String?) {
            if (value == null) {
                writer.nullValue()
                return
            }
            writer.value(value)
        }
    }

    class NullDoubleToZeroAdapterFactory : TypeAdapterFactory {
        override fun <T> create(gson: Gson?, type: TypeToken<T>): TypeAdapter<T>? {
            val rawType = type.rawType
            // This matches only the primitive double, which non-null Kotlin Double fields compile
            // to; boxed Double? fields fall through to Gson's default adapter.
            return if (rawType != Double::class.javaPrimitiveType) {
                null
            } else DoubleAdapter() as TypeAdapter<T>
        }
    }

    class DoubleAdapter : TypeAdapter<Double>() {

        override fun read(reader: JsonReader): Double {
            // A JSON null reads as 0.0. nextDouble also parses a quoted numeric string such as
            // "1.5".
            return if (reader.peek() === JsonToken.NULL) {
                reader.nextNull()
                0.0
            } else reader.nextDouble()
        }

        override fun write(out: JsonWriter, value: Double?) {
            if (value == null) {
                out.nullValue()
                return
            }
            out.value(value)
        }
    }

    class LocationTypeAdapterFactory : TypeAdapterFactory {
        override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
            val rawType = type.rawType
            return if (rawType != LocationType::class.java) {
                null
            } else LocationTypeAdapter() as TypeAdapter<T>
        }
    }

    class LocationTypeAdapter : TypeAdapter<LocationType?>() {

        override fun read(reader: JsonReader): LocationType {
            return if (reader.peek() === JsonToken.NULL) {
                reader.nextNull()
                LocationType.NORMAL
            } else {
                // Matching is exact and case-sensitive, so "City" or an unknown value like
                // "station" becomes NORMAL.
                when (reader.nextString()) {
                    "city" -> LocationType.CITY
                    "airport" -> LocationType.AIRPORT
                    else -> LocationType.NORMAL
                }
            }
        }

        override fun write(writer: JsonWriter, value: LocationType?) {
            // NORMAL is written as null, which read() turns back into NORMAL, so every value
            // survives a round trip.
            if (value == null || value == LocationType.NORMAL) {
                writer.nullValue()
                return
            }
            val locType = when (value) {
                LocationType.CITY -> "city"
                LocationType.AIRPORT -> "airport"
                else -> ""
            }
            writer.value(locType)
        }
    }

}
