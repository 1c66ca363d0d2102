/*
 * Uploads driver or car documents and loads the document types and existing documents that a
 * documents screen shows, publishing every step as a Status through LiveData. The order of calls
 * matters: getDocumentsConfigs fills documentTypes first, then chains into getAssetDocuments or
 * getDocument, which attach fetched documents to those types by code. An upload first asks for an
 * upload URL, sends the file to blob storage on a background AsyncTask, and then links the blob
 * name to the user or to the car. Whether carId is null picks the user or the asset path
 * throughout.
 */
package asia.drivemate.android.screens.document

import android.os.AsyncTask

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import asia.drivemate.android.managers.ImageManager
import asia.drivemate.android.service.ApiManager
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.service.source.remote.AccountRemoteDataSource
import asia.drivemate.android.utils.UserInfo
import asia.drivemate.data.entities.Document
import asia.drivemate.data.entities.DocumentConfigType
import asia.drivemate.data.entities.LinkDocumentRequest
import asia.drivemate.domain.repositories.DocumentsRepository

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import javax.inject.Inject

import retrofit2.adapter.rxjava2.HttpException

class DocumentsViewModel @Inject constructor(private val documentsRepository: DocumentsRepository) :
    ViewModel() {

    /**
     * Set from the car JSON in getAssetDocuments and passed as a filter to getDocumentConfigs, so
     * it only affects config loads made after a car fetch.
     */
    var rentalCategory: String? = null
    /**
     * A null value selects the user-registration path everywhere; a non-null value selects the
     * asset path and is the id used for car fetches and document updates.
     */
    var carId: String? = null

    /**
     * Holds the last car JSON from getCarJson; here it is only read for rentalCategoryCode.
     */
    private var originalAsset = JsonObject()

    /**
     * Every state carries a ViewDataBundle, so the screen keeps data to render while loading or
     * after an error.
     */
    sealed class Status(val viewDataBundle: ViewDataBundle) {
        class Loading(viewDataBundle: ViewDataBundle): Status(viewDataBundle)
        class Success(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class Error(val error: Throwable, viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class ActionLoading(viewDataBundle: ViewDataBundle): Status(viewDataBundle)
        class ActionSuccess(viewDataBundle: ViewDataBundle): Status(viewDataBundle)
        class ConfigDocumentsSuccess(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class ReadOnly(viewDataBundle: ViewDataBundle): Status(viewDataBundle)
    }

    /**
     * The bundles built in this class fill only documentTypes; documents and the single-document
     * fields keep their defaults.
     */
    data class ViewDataBundle(
        val documents: List<Document> = emptyList(),
        val documentTypes: List<DocumentConfigType> = emptyList(),
        var driverLicense: Document? = null,
        var citizenId: Document? = null,
        var selfie: Document? = null,
        var payRoll: Document? = null,
        var carAct: Document? = null,
        var carLicense: Document? = null
    )

    private val mutableStatus = MutableLiveData<Status>()
    val documentsStatus: LiveData<Status> = mutableStatus

    /**
     * Runs after mutableStatus is initialised, because initialisers run in declaration order, and
     * it guarantees a non-null value for currentValue.
     */
    init {
        mutableStatus.value = Status.Loading(ViewDataBundle())
    }

    /**
     * The !! relies on init having set a value, and every later assignment is non-null.
     */
    private val currentValue: Status
        get() = mutableStatus.value!!

    /**
     * Shared, mutable list: each fetch writes its matching document into these same
     * DocumentConfigType objects, so bundles already emitted see the changes too.
     */
    var documentTypes: List<DocumentConfigType> = emptyList()

    /**
     * The flow is: get an upload URL for the file name, upload the file to that blob path, then
     * link the returned blob name to the user or the car.
     */
    fun uploadDocument(file: File, documentType: DocumentConfigType) {
        val docList: MutableList<String> = ArrayList()
        docList.add(file.name)
        val listUploaded: List<String> = ArrayList()
        mutableStatus.value = Status.ActionLoading(currentValue.viewDataBundle)

        // The third argument is "userregistration" when carId is null and "assetregistration"
        // otherwise.
        AccountRemoteDataSource.instance
            .getUploadUrl(
                docList,
                listUploaded,
                if (carId == null) "userregistration" else "assetregistration"
            )
            .subscribe({
                // If the response array is empty, nothing else runs and the status stays
                // ActionLoading.
                if (it.size() > 0) {
                    // Only the first entry is used: blobPath and sasToken drive the upload, and
                    // blobName is what gets linked afterwards.
                    val sasTokenAndBlob = it[0].asJsonObject
                    val blobPath = sasTokenAndBlob["blobPath"].asString
                    val blobName = sasTokenAndBlob["blobName"].asString
                    val sasToken = sasTokenAndBlob["sasToken"].asString

                    // The blob upload blocks, so it runs on an AsyncTask worker thread. Failures
                    // are returned rather than thrown so they reach onResult, which runs on the
                    // main thread, where setting LiveData.value is allowed.
                    doAsync(
                        handler = {
                            try {
                                ImageManager.uploadBlobFromPath(
                                    blobPath,
                                    sasToken,
                                    file.absolutePath
                                )
                                // A null result means success; any exception is returned to
                                // onResult as the error instead.
                                return@doAsync null
                            } catch (e: Exception) {
                                return@doAsync e
                            }
                        },
                        onResult = { err ->
                            if (err == null) {
                                // The link step matches the upload category chosen above: user
                                // documents when carId is null, asset documents otherwise.
                                if (carId == null) {
                                    linkUserDocuments(
                                        documentType,
                                        blobName
                                    )
                                } else {
                                    linkAssetDocuments(
                                        documentType,
                                        blobName
                                    )
                                }
                            } else {
                                mutableStatus.value = Status.Error(
                                    err,
                                    currentValue.viewDataBundle
                                )
                            }
                        }
                    ).execute()
                }
            }, {
                it.printStackTrace()
                mutableStatus.value = Status.Error(it, currentValue.viewDataBundle)
            })
    }

    /**
     * Sends one unverified document record for the uploaded blob to the current member, then
     * merges the documents the server returns into documentTypes.
     */
    internal fun linkUserDocuments(
        documentType: DocumentConfigType,
        blobName: String
    ) {
        val uploadDocs = LinkDocumentRequest(
            documentType.code,
            documentType.displayName,
            blobName,
            false
        )

        documentsRepository
            .linkDocumentToUser(
                UserInfo.memberID,
                uploadDocs
            )
            .subscribe({ result ->
                if (result.data?.isNotEmpty() == true) {
                    // Matches by code; if several returned documents share a code, the last one
                    // wins, and types with no match keep their previous document. With types [A,
                    // B] and data [docB], only B changes.
                    documentTypes.forEach { documentType ->
                        result.data!!.forEach { document ->
                            if (documentType.code == document.code) {
                                documentType.document = document
                            }
                        }
                    }

                    val viewDataBundle = ViewDataBundle(
                        documentTypes = documentTypes
                    )
                    // If result.data is null or empty, no status is emitted and the screen stays
                    // in ActionLoading.
                    mutableStatus.value = Status.ActionSuccess(viewDataBundle)
                }
            }, {
                it.printStackTrace()
                mutableStatus.value = Status.Error(it, currentValue.viewDataBundle)
            })
    }

    /**
     * Unlike the user path, the asset update sends the car's whole document list, so documents
     * already attached are resent alongside the new one.
     */
    internal fun linkAssetDocuments(
        documentType: DocumentConfigType,
        blobName: String
    ) {
        val payload = JsonObject()
        val arrayDoc = JsonArray()

        // Builds the list in documentTypes order. With types A (has a doc), B (being uploaded) and
        // C (none), the array becomes [A with its old name and flag, B with the new blobName and
        // isVerified false]; C is left out.
        documentTypes.forEach { type ->
            if (documentType.code == type.code) {
                type.document = documentType.document
                arrayDoc.add(
                    JsonObject().apply {
                        addProperty("code", type.code)
                        addProperty("displayName", type.displayName)
                        addProperty("name", blobName)
                        addProperty("isVerified", false)
                    }
                )
            } else {
                if (type.document != null) {
                    arrayDoc.add(
                        JsonObject().apply {
                            addProperty("code", type.code)
                            addProperty("displayName", type.displayName)
                            addProperty("name", type.document?.name)
                            addProperty("isVerified", type.document?.isVerified)
                        }
                    )
                }
            }
        }
        payload.add("documents", arrayDoc)

        // carId is non-null here because this method is only called when carId is set.
        ApiManager.masterService
            .updateAssetDocs(carId!!, payload)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val jsonArray = it.getAsJsonArray("documents")
                // The TypeToken keeps the generic list type so Gson builds Document objects rather
                // than maps.
                val itemsType = object : TypeToken<List<Document?>?>() {}.type
                var documents = Gson().fromJson<List<Document>>(jsonArray.toString(), itemsType)

                // An empty documents array emits nothing, leaving the status at ActionLoading.
                if (documents.isNotEmpty()) {
                    documentTypes.forEach { documentType ->
                        documents.forEach { document ->
                            if (documentType.code.equals(document.code)) {
                                documentType.document = document
                            }
                        }
                    }

                    val viewDataBundle = ViewDataBundle(
                        documentTypes = documentTypes
                    )
                    mutableStatus.value = Status.ActionSuccess(viewDataBundle)
                }
            }, { throwable ->
                if (throwable is HttpException) {
                    // The value this call returns is not used; the Error status carries the
                    // original throwable either way.
                    OTOZErrorResponse.GetErrorMessageFromResponse(throwable)
                }
                mutableStatus.value = Status.Error(throwable, currentValue.viewDataBundle)
            })
    }

    /**
     * Assumes documentTypes is already loaded; with an empty list the fetched documents have
     * nowhere to attach, and Success carries an empty type list.
     */
    fun getDocument(userId: String) {
        mutableStatus.value = Status.Loading(currentValue.viewDataBundle)
        documentsRepository.getDocuments(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.docs?.isNotEmpty() == true) {
                    documentTypes.forEach { documentType ->
                        result.docs!!.forEach { document ->
                            if (documentType.code == document.code) {
                                documentType.document = document
                            }
                        }
                    }

                    val viewDataBundle = ViewDataBundle(
                        documentTypes = documentTypes
                    )
                    mutableStatus.value = Status.Success(viewDataBundle)
                } else {
                    // With no documents, the previous bundle is reused; after getDocumentsConfigs
                    // this is the bundle holding the freshly reset types.
                    mutableStatus.value = Status.Success(currentValue.viewDataBundle)
                }
            }, {
                mutableStatus.value = Status.Error(it, currentValue.viewDataBundle)
                it.printStackTrace()
            })
    }

    /**
     * Fetches the car as raw JSON, so both its documents array and its rental category come from
     * one response.
     */
    fun getAssetDocuments() {
        mutableStatus.value = Status.Loading(currentValue.viewDataBundle)

        // With a null carId the status set above stays Loading and no request is made.
        if (carId != null) {
            ApiManager.masterService.getCarJson(carId!!).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    originalAsset = result
                    val jsonArray = result.getAsJsonArray("documents")
                    val itemsType = object : TypeToken<List<Document?>?>() {}.type
                    var documents = Gson().fromJson<List<Document>>(jsonArray.toString(), itemsType)

                    // This is stored but does not trigger a new config load; it only filters the
                    // next getDocumentsConfigs call.
                    rentalCategory = originalAsset["rentalCategoryCode"].asString

                    if (documents.isNotEmpty()) {
                        documentTypes.forEach { documentType ->
                            documents.forEach { document ->
                                if (documentType.code.equals(document.code)) {
                                    documentType.document = document
                                }
                            }
                        }

                        val viewDataBundle = ViewDataBundle(
                            documentTypes = documentTypes
                        )
                        mutableStatus.value = Status.Success(viewDataBundle)
                    } else {
                        mutableStatus.value = Status.Success(currentValue.viewDataBundle)
                    }
                }, {
                    it.printStackTrace()
                    mutableStatus.value = Status.Error(it, currentValue.viewDataBundle)
                })
        }

    }

    /**
     * Being reified, T is known at runtime, so the anonymous TypeToken captures the full generic
     * type, for example List<Document>.
     */
    inline fun <reified T> fromJson(json: String): T {
        return Gson().fromJson(json, object : TypeToken<T>() {}.type)
    }

    /**
     * Entry point for the screen: it loads the document types first and only then fetches
     * documents, because the fetches attach their results to documentTypes.
     */
    fun getDocumentsConfigs(userId: String, isFromRegister: Boolean) {
        val category =
            if (carId == null) "UserRegistration"
            else "AssetRegistration"

        // Role is null for a user; for a car it is "Renter" when applicationMode is 0 and "Owner"
        // for any other mode, so mode 1 yields "Owner".
        val role =
            if (carId == null) null
            else if (UserInfo.applicationMode == 0) "Renter"
            else "Owner"

        documentsRepository.getDocumentConfigs(
            category,
            role,
            UserInfo.userType,
            rentalCategory
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // An empty config list emits no status and starts no document fetch.
                if (it.isNotEmpty()) {
                    val viewDataBundle =
                        ViewDataBundle(
                            documentTypes = it
                        )

                    // The bundle and documentTypes reference the same list, so clearing each
                    // document below clears it in the bundle too, dropping documents left over
                    // from an earlier load.
                    documentTypes = it
                    documentTypes.forEachIndexed { _, documentType ->
                        documentType.document = null
                    }
                    mutableStatus.value = Status.ConfigDocumentsSuccess(viewDataBundle)
                    // A car always loads its documents; a user loads them only when not coming
                    // from registration, in which case the flow ends at ConfigDocumentsSuccess.
                    if (carId != null) {
                        getAssetDocuments()
                    } else if (!isFromRegister) {
                        getDocument(userId)
                    }
                }
            }, {
                mutableStatus.value = Status.Error(it, currentValue.viewDataBundle)
                it.printStackTrace()
            })
    }

    /**
     * Republishes the current bundle unchanged, only switching the state to ReadOnly.
     */
    fun showReadOnly() {
        mutableStatus.value = Status.ReadOnly(currentValue.viewDataBundle)
    }

    /**
     * doInBackground runs handler on a worker thread. onPostExecute delivers its result to
     * onResult on the main thread.
     */
    class doAsync(val handler: () -> Throwable?, val onResult: (Throwable?) -> Unit) :
        AsyncTask<Void, Void, Throwable?>() {

        // Call after completion
        @Deprecated("Deprecated in Java")
        override fun onPostExecute(result: Throwable?) {
            // AsyncTask calls onPostExecute on the main thread, so onResult may set LiveData
            // values directly.
            onResult(result)
        }

        @Deprecated("Deprecated in Java")
        override fun doInBackground(vararg params: Void?): Throwable? {
            // Runs on the AsyncTask worker thread; whatever handler returns becomes the result
            // passed to onPostExecute.
            return handler()
        }
    }

}
