/*
 * Drives a renter's car inspection screen for pickup or return: setting orderId loads the
 * booking's saved inspection photos and version, then fetches the photo checklist (configs) for
 * the current mode. Checklist items are matched to photos by type code to decide whether
 * submitting is allowed. New photos and e-signatures go to blob storage through an upload URL, and
 * the server is then told about the photo lists or completion. Every step posts a Status to one
 * LiveData, and every Status carries the same mutable ViewDataBundle, which all methods read and
 * change in place. isPickup should be set before the inspection response arrives, since that
 * callback reads it.
 */
package asia.drivemate.android.screens.carcheckpoint

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import asia.drivemate.android.managers.ImageManager
import asia.drivemate.android.screens.document.DocumentsViewModel
import asia.drivemate.android.service.NetworkError
import asia.drivemate.android.service.source.remote.AccountRemoteDataSource
import asia.drivemate.android.utils.Logger
import asia.drivemate.android.utils.UserInfo
import asia.drivemate.data.request.PickupAndReturnDocument
import asia.drivemate.data.response.APIException
import asia.drivemate.data.response.review.ReviewResponse
import asia.drivemate.domain.repositories.OrderRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import javax.inject.Inject

/**
 * Each async result is published on mutableStatus. getCurrentValue() depends on the Loading status
 * posted in init, so the bundle is never null.
 */
class CarCheckPointViewModel @Inject constructor(
    private val orderRepository: OrderRepository,
) : ViewModel() {

    /**
     * One instance is created in init and handed from Status to Status, so changing a field here
     * is also seen by observers holding an older Status. bookingVersion comes from the inspection
     * response and is sent with every update call. rentalCategory stays "Car" until that response
     * replaces it.
     */
    data class ViewDataBundle(
        var photosPickup: ArrayList<Photo> = ArrayList(), // AssetPickUp
        var photosReturnAsset: ArrayList<Photo> = ArrayList(), // AssetReturn
        var listPickUpConfigs: List<PickupConfig> = listOf(), // AssetPickUp
        var listReturnAssetConfigs: List<PickupConfig> = emptyList(), // AssetReturn
        var photosReturn: Photo? = null,
        val review: ReviewResponse? = null,
        var isShowSubmit: Boolean = false,
        var bookingVersion: Int = 0,
        var rentalCategory: String = "Car"
    )

    /**
     * Observers tell results apart by subclass. Each subclass exposes the shared bundle, and some
     * add extra data such as an error or a blob name.
     */
    sealed class Status(val viewDataBundle: ViewDataBundle) {
        class Loading(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class EsignatureLoading(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class UploadPhotoSuccess(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class ConfirmSuccess(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class CompleteBookingOrder(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class PickupConfigSuccess(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        /**
         * Sent only for e-signature uploads. It passes on the uploaded blob's name and the isOwner
         * flag given to uploadPhotoToAzure; the photo lists are not changed.
         */
        class EsignatureUploadsAzureSuccess(
            val isOwner: Boolean,
            val blobName: String,
            viewDataBundle: ViewDataBundle
        ) : Status(viewDataBundle)

        class EsignatureUploadsSuccess(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        /**
         * Used only when the e-signature call fails with an APIException; other failures become a
         * plain Error.
         */
        class EsignatureUploadsError(val error: Throwable, viewDataBundle: ViewDataBundle) :
            Status(viewDataBundle)

        class Error(val error: Throwable, viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
    }

    /**
     * Server-loaded photos get doc.name for both name and storageName. Uploaded photos get
     * blobName and storageBlobName instead. name is the value sent back in update calls.
     */
    data class Photo(
        val name: String,
        val storageName: String,
        val typeCode: String,
        val typeName: String,
        val isOwner: Boolean,
        val isVerified: Boolean,
        val path: String = ""
    )

    /**
     * Each non-null assignment starts a new fetch, even for the same id. The subscription is not
     * kept, so it cannot be cancelled from here. Assigning null only stores the value.
     */
    var orderId: String? = null
        set(value) {
            field = value
            // This reads back through the property, so it sees the value stored on the line above.
            if (orderId != null) {
                orderRepository.getInspectPhotos(orderId!!).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe({
                        // The version must be stored before any put call, because those calls send
                        // it.
                        getCurrentValue().viewDataBundle.bookingVersion = it.version
                        // This must be set before getConfigs runs, because the config query
                        // includes the rental category.
                        getCurrentValue().viewDataBundle.rentalCategory = it.rent.rentalCategoryCode
                        // isPickup is read when the response arrives, not when orderId was set.
                        if (isPickup) {
                            // When the server has no pickup docs, the list already in the bundle
                            // is kept.
                            if (it.carPickupDocs != null) {
                                getCurrentValue().viewDataBundle.photosPickup =  ArrayList(it.carPickupDocs!!.map { doc ->
                                    Photo(
                                        name = doc.name,
                                        storageName = doc.name,
                                        typeCode = doc.code,
                                        typeName = doc.displayName,
                                        isOwner = false,
                                        isVerified = doc.isVerified,
                                        path = doc.path
                                    )
                                })
                            }

                            // Pickup mode needs only the pickup checklist.
                            getConfigs("AssetPickedUp")
                        } else {
                            // Return mode loads pickup photos as well as return photos, along with
                            // both checklists.
                            if (it.carPickupDocs != null) {
                                getCurrentValue().viewDataBundle.photosPickup =   ArrayList(it.carPickupDocs!!.map { doc ->
                                    Photo(
                                        name = doc.name,
                                        storageName = doc.name,
                                        typeCode = doc.code,
                                        typeName = doc.displayName,
                                        isOwner = false,
                                        isVerified = doc.isVerified,
                                        path = doc.path
                                    )
                                })
                            }

                            if (it.carReturnDocs != null) {
                                getCurrentValue().viewDataBundle.photosReturnAsset =  ArrayList(it.carReturnDocs!!.map { doc ->
                                    Photo(
                                        name = doc.name,
                                        storageName = doc.name,
                                        typeCode = doc.code,
                                        typeName = doc.displayName,
                                        isOwner = false,
                                        isVerified = doc.isVerified,
                                        path = doc.path
                                    )
                                })
                            }
                            // These two requests run at the same time, and each one calls
                            // updateConfigs when it finishes. In return mode isShowSubmit ends up
                            // as the return checklist's result. For example, a missing required
                            // pickup photo plus a complete return checklist still gives true.
                            getConfigs("AssetPickedUp")
                            getConfigs("AssetReturned")
                        }
                    }, {
                        // A failed inspection fetch posts an Error, and the bundle keeps whatever
                        // it already held.
                        mutableStatus.value = Status.Error(NetworkError(it), getCurrentValue().viewDataBundle)
                    })
            }
        }
    /**
     * Chooses pickup-only handling (true) or pickup-plus-return handling (false) in the fetch
     * callback and in updateConfigs.
     */
    var isPickup = false
    var isOwner = false

    /**
     * Only this class and its module write here; the UI observes myOrderStatus.
     */
    internal val mutableStatus = MutableLiveData<Status>()
    val myOrderStatus: LiveData<Status> = mutableStatus

    /**
     * getCurrentValue() force-unwraps the status, so a value must exist before any method runs.
     */
    init {
        mutableStatus.value = Status.Loading(ViewDataBundle())
    }

    /**
     * Rebuilds each checklist's documents from the current photo lists, then posts
     * PickupConfigSuccess so the UI can redraw and show the submit state.
     */
    fun updateConfigs() {
        if (isPickup) {
            updatePickupConfigs()
        } else {
            updatePickupConfigs()
            updateReturnConfigs()
        }
        mutableStatus.value = Status.PickupConfigSuccess(getCurrentValue().viewDataBundle)
    }

    /**
     * A config counts as satisfied when at least one pickup photo has the same typeCode. Example:
     * configs FRONT (required), BACK (required) and INTERIOR (optional) with photos FRONT, FRONT
     * and INTERIOR leave BACK empty, so canSubmit is false. An empty config list gives true.
     */
    private fun updatePickupConfigs() {
        var canSubmit = true
        getCurrentValue().viewDataBundle.listPickUpConfigs.forEach {
            val listPhotos =
                getCurrentValue().viewDataBundle.photosPickup.filter { photo -> photo.typeCode == it.code }
            // The list is replaced, not appended to, so repeated calls do not duplicate documents.
            it.pickupDocuments = listPhotos.map { photo ->
                PickupDocument(
                    photo.typeCode,
                    photo.typeName,
                    photo.name,
                    photo.path
                )
            }
            if (it.isRequired) {
                // map never returns null, so only an empty match list clears the flag.
                if (it.pickupDocuments.isNullOrEmpty()) {
                    canSubmit = false
                }
            }
        }
        getCurrentValue().viewDataBundle.isShowSubmit = canSubmit
    }

    /**
     * Uses the same matching rule as updatePickupConfigs, applied to the return photos and return
     * checklist.
     */
    private fun updateReturnConfigs() {
        var canSubmitReturnPhotos = true
        getCurrentValue().viewDataBundle.listReturnAssetConfigs.forEach {
            val listPhotos =
                getCurrentValue().viewDataBundle.photosReturnAsset.filter { photo -> photo.typeCode == it.code }
            it.pickupDocuments = listPhotos.map { photo ->
                PickupDocument(
                    photo.typeCode,
                    photo.typeName,
                    photo.name,
                    photo.path
                )
            }
            if (it.isRequired) {
                if (it.pickupDocuments.isNullOrEmpty()) {
                    canSubmitReturnPhotos = false
                }
            }
        }
        // In return mode this runs after the pickup check and overwrites its value of
        // isShowSubmit.
        getCurrentValue().viewDataBundle.isShowSubmit = canSubmitReturnPhotos
    }

    /**
     * A type of "AssetPickedUp" fills the pickup checklist; any other string fills the return
     * checklist. The query always uses the "Renter" role, the global user type and the bundle's
     * rentalCategory.
     */
    fun getConfigs(type: String) {
        mutableStatus.value = Status.Loading(getCurrentValue().viewDataBundle)
        orderRepository.getPickupAndReturnConfig(
            type,
            "Renter",
            UserInfo.userType,
            getCurrentValue().viewDataBundle.rentalCategory
        ).subscribeOn(
            Schedulers.io()
        ).observeOn(AndroidSchedulers.mainThread()).subscribe({
            if (type == "AssetPickedUp") {
                // Only code, display name and the required flag are copied. Documents are attached
                // later by updateConfigs.
                getCurrentValue().viewDataBundle.listPickUpConfigs = it.docs.map { config ->
                    PickupConfig(config.code, config.displayName, config.isRequired)
                }
            } else {
                getCurrentValue().viewDataBundle.listReturnAssetConfigs = it.docs.map { config ->
                    PickupConfig(config.code, config.displayName, config.isRequired)
                }
            }
            // Checklist changes need the submit flag recomputed, and this also posts the success
            // status.
            updateConfigs()
        }, {
            it.printStackTrace()
            mutableStatus.value = Status.Error(NetworkError(it), getCurrentValue().viewDataBundle)
        })
    }

    /**
     * First gets an upload URL for the file's name in a folder. An e-signature goes to the
     * signature folder, otherwise isPickup picks the pickup or return folder. The file is then
     * uploaded in the background. On success, a photo is added to the matching list, or, for an
     * e-signature, the blob name is passed on in the status.
     */
    fun uploadPhotoToAzure(
        file: File,
        typeCode: String,
        typeName: String,
        isPickup: Boolean,
        isESignature: Boolean = false,
        isOwner: Boolean = false
    ) {
        mutableStatus.value = Status.Loading(getCurrentValue().viewDataBundle)
        AccountRemoteDataSource.instance
            .getUploadUrl(listOf(file.name), emptyList(), if (isESignature)
                "e-signatures"
            else
                if (isPickup)
                    "assetpickup"
                else
                    "assetreturn")
            .subscribe({ response ->
                if (response.size() > 0) {
                    // Only one file name was requested, so only the first entry is read.
                    val uploadBlobResponse    = response.get(0).asJsonObject
                    val blobPath    = uploadBlobResponse.get("blobPath").asString
                    val blobName    = uploadBlobResponse.get("blobName").asString
                    val storageName = uploadBlobResponse.get("storageBlobName").asString
                    val sasToken    = uploadBlobResponse.get("sasToken").asString

                    // Uploads in the background; the second block gets the failure or null on success
                    DocumentsViewModel.doAsync({
                        // Only Exception is caught, and it is returned as a value for the second
                        // block.
                        try {
                            ImageManager.uploadBlobFromPath(blobPath, sasToken, file.absolutePath)
                            null
                        } catch (ex: Exception) {
                            ex
                        }
                    }, {
                        if (it == null) {
                            // E-signatures are not stored in either photo list.
                            if (isESignature) {
                                mutableStatus.value =
                                    Status.EsignatureUploadsAzureSuccess(
                                        isOwner = isOwner,
                                        blobName = blobName,
                                        getCurrentValue().viewDataBundle
                                    )
                            } else {
                                (if (isPickup) getCurrentValue().viewDataBundle.photosPickup else getCurrentValue().viewDataBundle.photosReturnAsset).add(
                                    Photo(
                                        name = blobName,
                                        typeCode = typeCode,
                                        typeName = typeName,
                                        storageName = storageName,
                                        isOwner = false,
                                        isVerified = false,
                                        path = blobPath
                                    )
                                )
                                // updateConfigs is not called here, so isShowSubmit and the
                                // checklist documents stay unchanged until something calls it.
                                mutableStatus.value =
                                    Status.UploadPhotoSuccess(getCurrentValue().viewDataBundle)
                            }
                        } else {
                            it.printStackTrace()
                            mutableStatus.value =
                                Status.Error(NetworkError(it), getCurrentValue().viewDataBundle)
                        }
                    }).execute()
                }
            }, {
                it.printStackTrace()
                mutableStatus.value =
                    Status.Error(NetworkError(it), getCurrentValue().viewDataBundle)
            })

    }

    /**
     * Sends every pickup photo, server-loaded ones included, together with the stored booking
     * version. A null orderId is sent as an empty string.
     */
    fun uploadPickupPhotos() {
        mutableStatus.value = Status.Loading(getCurrentValue().viewDataBundle)
        orderRepository.putPickupAssetPhotos(
            bookingId = orderId ?: "",
            version = getCurrentValue().viewDataBundle.bookingVersion,
            photos = getCurrentValue().viewDataBundle.photosPickup.map {
                // name is sent, not storageName or path. The first field is always null.
                PickupAndReturnDocument(
                    null,
                    it.name,
                    it.typeCode,
                    it.typeName,
                    it.isVerified
                )
            }
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            mutableStatus.value =
                Status.ConfirmSuccess(getCurrentValue().viewDataBundle)
        }, {
            it.printStackTrace()
            mutableStatus.value =
                Status.Error(NetworkError(it), getCurrentValue().viewDataBundle)
        })
    }


    /**
     * Same request as uploadPickupPhotos, sending the return photo list instead.
     */
    fun uploadReturnPhotos() {
        mutableStatus.value = Status.Loading(getCurrentValue().viewDataBundle)
        orderRepository.putReturnAssetPhotos(
            bookingId = orderId ?: "",
            version = getCurrentValue().viewDataBundle.bookingVersion,
            photos = getCurrentValue().viewDataBundle.photosReturnAsset.map {
                PickupAndReturnDocument(
                    null,
                    it.name,
                    it.typeCode,
                    it.typeName,
                    it.isVerified
                )
            }
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            mutableStatus.value =
                Status.ConfirmSuccess(getCurrentValue().viewDataBundle)
        }, {
            it.printStackTrace()
            mutableStatus.value =
                Status.Error(NetworkError(it), getCurrentValue().viewDataBundle)
        })
    }

    /**
     * Sends only the booking id and version, and posts CompleteBookingOrder on success.
     */
    fun completeBookingOrder() {
        mutableStatus.value = Status.Loading(getCurrentValue().viewDataBundle)
        orderRepository.putCompleteBooking(
            bookingId = orderId ?: "",
            version = getCurrentValue().viewDataBundle.bookingVersion
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            mutableStatus.value =
                Status.CompleteBookingOrder(getCurrentValue().viewDataBundle)
        }, {
            it.printStackTrace()
            mutableStatus.value =
                Status.Error(NetworkError(it), getCurrentValue().viewDataBundle)
        })
    }

    /**
     * Uses the orderID argument rather than the orderId property, but the version comes from the
     * bundle. The separate loading status lets the UI show signature progress on its own.
     */
    fun eSignatureUploads(orderID: String, signature: String, userType: String) {
        mutableStatus.value = Status.EsignatureLoading(getCurrentValue().viewDataBundle)
        orderRepository.eSignatureUploads(orderID, getCurrentValue().viewDataBundle.bookingVersion, signature, userType)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mutableStatus.value = Status.EsignatureUploadsSuccess(getCurrentValue().viewDataBundle)
            }, {
                // API errors are passed on unwrapped as EsignatureUploadsError. Any other failure
                // is wrapped in NetworkError, the same as the other calls.
                if (it is APIException) {
                    Logger.i("E-Signature : $it")
                    mutableStatus.value =
                        Status.EsignatureUploadsError(it, getCurrentValue().viewDataBundle)
                } else {
                    mutableStatus.value =
                        Status.Error(NetworkError(it), getCurrentValue().viewDataBundle)
                }
            })
    }


    /**
     * Non-null because init posts a status before any method can run. Callers use it mainly to
     * reach the shared bundle.
     */
    internal fun getCurrentValue(): Status {
        return mutableStatus.value!!
    }
}
