/*
 * Declares the Retrofit endpoints for reading and updating asset JSON, the owner dashboard, makes
 * and models, lookup lists, FAQs and app language. The asset calls return Single, which emits one
 * value or an error; the rest return Observable.
 */
package asia.drivemate.android.service.source.service

import asia.drivemate.android.screens.account.contact.FaqCategoryItem
import asia.drivemate.android.service.model.Brand
import asia.drivemate.android.service.model.Model
import asia.drivemate.android.service.model.OwnerDashboard
import asia.drivemate.data.request.account.UpdateUserLanguageRequest

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import io.reactivex.Observable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface MasterService {

    @GET("assets/{carId}")
    fun getCarJson(@Path("carId") carId: String): Single<JsonObject>

    /**
     * updateAssetDocs and updateCar take the request as a raw JsonObject, so its shape is not
     * checked before sending.
     */
    @PUT("assets/update-asset-documents/{carId}")
    fun updateAssetDocs(@Path("carId") carId: String, @Body request: JsonObject): Single<JsonObject>

    @PUT("assets/{carId}")
    fun updateCar(@Path("carId") carId: String, @Body request: JsonObject): Single<JsonObject>

    /**
     * Kotlin applies default arguments at the call site, so a call with no argument sends
     * language=en, and passing a value overrides it.
     */
    @GET("reporting-management/get-superhost-ownerdashboard")
    fun getOwnerDashboard(@Query("language") language: String = "en"): Observable<OwnerDashboard>

    @GET("models/get-active-models-by-makeid/{id}")
    fun getModels(@Path("id") id: String): Observable<List<Model>>

    @GET("makes/get-active-makes")
    fun getBrands(): Observable<List<Brand>>

    /**
     * getType, getColor and getFeatures call one endpoint and differ only in their default types
     * value. A caller passing its own value to any of them therefore sends the same request.
     */
    @GET("asset-management/reference-data/get-lookups")
    fun getType(@Query("types") types: String = "CarType"): Observable<JsonArray>

    @GET("asset-management/reference-data/get-lookups")
    fun getColor(@Query("types") types: String = "Color"): Observable<JsonArray>

    @GET("asset-management/reference-data/get-lookups")
    fun getFeatures(@Query("types") types: String = "Feature"): Observable<JsonArray>

    @GET("tenants/faq-active-categories/faqs")
    fun getFaqs(@Query("languageCode") languageCode: String = "en"): Observable<List<FaqCategoryItem>>

    @PUT("member-management/profile/update/default-language")
    fun updateAppLanguage(@Body body: UpdateUserLanguageRequest): Observable<JsonObject>

    @GET("platform-management/reference-data/get-lookups")
    fun getLanguages(@Query("types") types: String = "Language"): Observable<JsonArray>

}
