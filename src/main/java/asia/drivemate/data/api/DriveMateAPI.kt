/*
 * Declares the app's backend calls as a Retrofit interface. Each method maps to a relative HTTP
 * path resolved against the Retrofit base URL, and request bodies are serialized from the @Body
 * object. Replies arrive as RxJava Observable or Single streams.
 */
package asia.drivemate.data.api

import asia.drivemate.data.request.account.EmailLoginRequest
import asia.drivemate.data.request.account.FacebookLoginRequest
import asia.drivemate.data.request.register.RegisterRequset
import asia.drivemate.data.response.ResponseEntity
import asia.drivemate.data.response.login.LoginResponse
import asia.drivemate.data.response.member.CarResponse
import asia.drivemate.data.response.metadata.CarBrandResponse
import asia.drivemate.data.response.metadata.CarColorResponse
import asia.drivemate.data.response.metadata.CarConfigResponseItem
import asia.drivemate.data.response.metadata.CarDepositTypeResponse
import asia.drivemate.data.response.metadata.CarModelResponse
import asia.drivemate.data.response.metadata.CarTypeResponse
import asia.drivemate.data.response.metadata.ConfigItemListResponse
import asia.drivemate.data.response.profile.ProfileUserResponse
import asia.drivemate.data.response.register.RegisterResponse

import io.reactivex.Observable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface DriveMateAPI {

    @POST("auth/login/email/")
    fun emailLogin(@Body request: EmailLoginRequest): Observable<ResponseEntity<LoginResponse>>

    @POST("auth/login/facebook/")
    fun facebookLogin(@Body request: FacebookLoginRequest): Observable<ResponseEntity<LoginResponse>>

    /**
     * The Int memberId is substituted into the path, so member 42 requests member/42/profile/.
     * Single emits one response or one error.
     */
    @GET("member/{member_id}/profile/")
    fun getMemberProfile(@Path("member_id") memberId: Int): Single<ResponseEntity<ProfileUserResponse>>

    @GET("member/{member_id}/cars/")
    fun getMemberCars(@Path("member_id") memberId: Int): Observable<ResponseEntity<List<CarResponse>>>

    /**
     * This call, the three get-configs calls and getCarModels return bare lists, without the
     * ResponseEntity wrapper the other calls use.
     */
    @GET("makes/get-active-makes")
    fun getCarBrands(): Observable<List<CarBrandResponse>>

    /**
     * The get-configs calls differ only in the trailing path number, and each is parsed into its
     * own item type inside ConfigItemListResponse.
     */
    @GET("configs/get-configs/1")
    fun getCarColors(): Observable<List<ConfigItemListResponse<List<CarColorResponse>>>>

    @GET("configs/get-configs/2")
    fun getCarTypes(): Observable<List<ConfigItemListResponse<List<CarTypeResponse>>>>

    @GET("car/collection/deposit-type")
    fun getCarDepositTypes(): Observable<ResponseEntity<List<CarDepositTypeResponse>>>

    @GET("configs/get-configs/3")
    fun getCarFeatures(): Observable<List<ConfigItemListResponse<List<CarConfigResponseItem>>>>

    /**
     * carBrandId is a String placed into the path as given, apart from Retrofit's URL encoding.
     */
    @GET("models/get-active-models-by-makeid/{id}")
    fun getCarModels(@Path("id") carBrandId: String): Observable<List<CarModelResponse>>

    @POST("account/register/")
    fun register(@Body registerRequset: RegisterRequset): Observable<ResponseEntity<RegisterResponse>>
}
