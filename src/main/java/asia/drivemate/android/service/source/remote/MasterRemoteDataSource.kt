/*
 * Fetches reference data (brands, models for an id, colors, types, features, languages) and the
 * owner dashboard, and posts an app language update, all through ApiManager.masterService. Each
 * call is returned with subscribeOn(Schedulers.io()) and
 * observeOn(AndroidSchedulers.mainThread()), so work stays off the main thread and results arrive
 * on it. Nothing is cached or combined here, and callers subscribe to and dispose of each
 * Observable themselves.
 */
package asia.drivemate.android.service.source.remote

import asia.drivemate.android.service.ApiManager
import asia.drivemate.android.service.model.Brand
import asia.drivemate.android.service.model.Model
import asia.drivemate.android.service.model.OwnerDashboard
import asia.drivemate.android.service.source.base.MasterDataSource
import asia.drivemate.data.request.account.UpdateUserLanguageRequest
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The constructor is public, so callers can make instances besides the shared one; since the class
 * holds no state, every instance behaves the same.
 */
class MasterRemoteDataSource : MasterDataSource {
    override fun getBrands(): Observable<List<Brand>> {
        return ApiManager.masterService.getBrands()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Colors, types, features and languages come back as raw JsonArray, while brands and models
     * arrive as typed lists.
     */
    override fun getColor(): Observable<JsonArray> {
        return ApiManager.masterService.getColor()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    override fun getType(): Observable<JsonArray> {
        return ApiManager.masterService.getType()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    override fun getFeatures(): Observable<JsonArray> {
        return ApiManager.masterService.getFeatures()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    override fun getModels(id: String): Observable<List<Model>> {
        // The id is forwarded as given; no empty or null check happens here.
        return ApiManager.masterService.getModels(id)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    override fun getLanguages(): Observable<JsonArray> {
        return ApiManager.masterService.getLanguages()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    override fun updateAppLanguage(request: UpdateUserLanguageRequest): Observable<JsonObject> {
        // Sends a ready-made UpdateUserLanguageRequest without any UserInfo token, unlike
        // AccountRemoteDataSource.updateUserLanguage.
        return ApiManager.masterService.updateAppLanguage(request)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    override fun loadOwnerDashboard(): Observable<OwnerDashboard> {
        return ApiManager.masterService.getOwnerDashboard()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Holder creates the shared instance on first access, and the lazy delegate defers that until
     * instance is read.
     */
    private object Holder { val INSTANCE = MasterRemoteDataSource() }

    companion object {
        val instance: MasterRemoteDataSource by lazy { Holder.INSTANCE }
    }
}
