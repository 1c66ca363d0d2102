/*
 * Reference-data lookups as Observables: brands, their models, type, color, feature and language
 * lists, the owner dashboard, and an app-language update.
 */
package asia.drivemate.android.service.source.base

import asia.drivemate.android.service.model.Brand
import asia.drivemate.android.service.model.Model
import asia.drivemate.android.service.model.OwnerDashboard
import asia.drivemate.data.request.account.UpdateUserLanguageRequest

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import io.reactivex.Observable

interface MasterDataSource {
    fun getBrands(): Observable<List<Brand>>

    /**
     * Only getModels takes an argument; getType, getColor, getFeatures and getLanguages return
     * unparsed JsonArray for callers to map.
     */
    fun getModels(id: String): Observable<List<Model>>

    fun getType(): Observable<JsonArray>

    fun getColor(): Observable<JsonArray>

    fun getFeatures(): Observable<JsonArray>

    fun loadOwnerDashboard(): Observable<OwnerDashboard>

    fun getLanguages(): Observable<JsonArray>

    fun updateAppLanguage(request: UpdateUserLanguageRequest): Observable<JsonObject>
}
