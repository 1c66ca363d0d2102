/*
 * Loads language lookups from MasterRemoteDataSource, parses them with Gson into Language objects
 * and publishes the progress as a Status LiveData. It can also send an app-language update. Every
 * Status carries a ViewDataBundle, so Loading and Error can keep the last known list. currentValue
 * depends on init having already set a status. Results are written from the subscribe callbacks
 * with setValue.
 */
package asia.drivemate.android.screens.editcar.carwithdriver

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import asia.drivemate.android.service.source.remote.MasterRemoteDataSource
import asia.drivemate.android.utils.UserInfo
import asia.drivemate.data.request.account.UpdateUserLanguageRequest
import asia.drivemate.domain.repositories.MyReviewsRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import javax.inject.Inject

class DriverLanguageViewModel @Inject constructor(
    private val myReviewsRepository: MyReviewsRepository,
) : ViewModel() {

    private val mutableStatus = MutableLiveData<Status>()
    val languagesStatus: LiveData<Status> = mutableStatus

    /**
     * Never null, because init sets a status before any method can read it.
     */
    private val currentValue get() = mutableStatus.value!!

    init {
        mutableStatus.value = Status.Loading(ViewDataBundle(listOf()))
    }

    fun loadLanguages() {
        mutableStatus.value = Status.Loading(ViewDataBundle(listOf()))
        // Expects a JSON array whose first object holds a "lookups" array. For example,
        // [{"lookups":[{...}]}] gives Success with one Language. If the key is missing, no new
        // status is posted and Loading stays.
        MasterRemoteDataSource.instance.getLanguages().subscribe({ json ->
            if (json[0].asJsonObject.has("lookups")){
                val languageList = fromJson<List<Language>>(json[0].asJsonObject.get("lookups").asJsonArray.toString())
                mutableStatus.value =  Status.Success(ViewDataBundle(languageList))
            }
        },{
            it.printStackTrace()
            // Keeps the bundle from the Loading state set just before the request, which here is
            // an empty list.
            mutableStatus.value =  Status.Error(it, currentValue.viewDataBundle)
        })
    }

    /**
     * Sets the Loading state while keeping the current list, so observers do not lose the shown
     * languages during the update.
     */
    fun saveAppLanguage(code: String, displayName: String) {
        mutableStatus.value = Status.Loading(currentValue.viewDataBundle)
        MasterRemoteDataSource.instance.updateAppLanguage( UpdateUserLanguageRequest(code, displayName) ).subscribe({ json ->
            UserInfo.languageLocale = code
            mutableStatus.value =  Status.UpdateLanguageSuccess(currentValue.viewDataBundle)
        },{
            it.printStackTrace()
            mutableStatus.value =  Status.Error(it, currentValue.viewDataBundle)
        })
    }

    /**
     * reified lets the TypeToken keep the full generic type, such as List<Language>, which type
     * erasure would otherwise drop.
     */
    inline fun <reified T> fromJson(json: String): T {
        val gson = Gson()
        return gson.fromJson(json, object: TypeToken<T>(){}.type)
    }

    data class ViewDataBundle(val languages: List<Language>)
    data class Language(
        @SerializedName("code"         ) val code        : String,
        @SerializedName("name"         ) val name        : String,
        @SerializedName("displayName"  ) val displayName : String,
        @SerializedName("description"  ) val description : String,
        @SerializedName("isActive"     ) val isActive    : Boolean
    )

    /**
     * Each subclass carries the bundle, so observers can read languages whatever the state is.
     */
    sealed class Status(val viewDataBundle: ViewDataBundle) {
        class Loading(viewDataBundle: ViewDataBundle): Status(viewDataBundle)
        class Success(viewDataBundle: ViewDataBundle): Status(viewDataBundle)
        class UpdateLanguageSuccess(viewDataBundle: ViewDataBundle): Status(viewDataBundle)
        class Error(val error: Throwable, viewDataBundle: ViewDataBundle): Status(viewDataBundle)
    }
}
