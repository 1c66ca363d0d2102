/*
 * Drives a car-photo editing screen by loading a car's JSON when carId is set, mapping its
 * pictures to Photo items, and letting the screen delete, reorder and upload photos before saving
 * the order through MyCarsRepository. Every change is published as a Status on one LiveData, and
 * each Status carries a ViewDataBundle holding the baseline list and the working list.
 * currentValue reads the latest Status, so methods build on whatever bundle was last posted.
 * originalAsset is filled by the carId setter and later read by updateSortedItem for the car id.
 */
package asia.drivemate.android.screens.editcar.photos

import android.os.AsyncTask
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import asia.drivemate.android.managers.ImageManager
import asia.drivemate.android.service.ApiManager
import asia.drivemate.android.service.source.remote.AccountRemoteDataSource
import asia.drivemate.data.entities.Picture
import asia.drivemate.data.request.car.UpdateCarPhotosRequest
import asia.drivemate.data.response.car.CarInfoResponse
import asia.drivemate.data.response.car.PhotoResponse
import asia.drivemate.domain.repositories.MyCarsRepository
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import javax.inject.Inject

class CarPhotosViewModel  @Inject constructor(
        private val myCarsRepository: MyCarsRepository
): ViewModel() {


    /**
     * originalPhotoItems is the baseline that reorders are compared against. photoItems is a var
     * because the upload path replaces it inside the current bundle rather than building a new
     * bundle.
     */
    class ViewDataBundle(
            val originalPhotoItems: List<Photo> = listOf(),
            var photoItems: List<Photo> = listOf(),
            var isPhotoOrderChange: Boolean = false
    )
    class Photo(
            val name: String,
            val tagId: String?,
            val tagname: String?,
            val order: Int,
            val url: String?
    ) {
        /**
         * Equality uses only name, so list comparisons in changePhotoItemPosition treat photos
         * with the same names in the same order as equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as Photo

            if (name != other.name) return false

            return true
        }
    }
    /**
     * UploadPhotoSuccess and UploadPhotoFail are always followed at once by Success with the same
     * bundle, so observers return to the steady state after reacting.
     */
    sealed class Status(val viewDataBundle: ViewDataBundle) {
        class Loading(viewDataBundle: ViewDataBundle): Status(viewDataBundle)
        class PhotoUploadLoading(viewDataBundle: ViewDataBundle): Status(viewDataBundle)
        class Success(viewDataBundle: ViewDataBundle): Status(viewDataBundle)
        class UploadPhotoSuccess(viewDataBundle: ViewDataBundle): Status(viewDataBundle)
        class ChangePhotoOrderSuccess(viewDataBundle: ViewDataBundle): Status(viewDataBundle)
        class DeletePhotoSuccess(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class CheckPhotoOrderSuccess(viewDataBundle: ViewDataBundle): Status(viewDataBundle)
        class DataIsNotValid(viewDataBundle: ViewDataBundle): Status(viewDataBundle)
        class UploadPhotoFail(val error: Throwable, viewDataBundle: ViewDataBundle): Status(viewDataBundle)
        class Error(val error: Throwable, viewDataBundle: ViewDataBundle): Status(viewDataBundle)
    }

    // Runs the upload handler off the main thread and hands its result to onResult.
    class doAsync(
            private val uploadJson: JsonArray,
            private val fileNames: List<String>,
            val handler: (JsonArray, List<String>) -> List<Photo>?,
            val onResult: (List<Photo>?) -> Unit
    ) : AsyncTask<String, Void, List<Photo>?>() {
        @Deprecated("Deprecated in Java")
        override fun doInBackground(vararg params: String): List<Photo>? {
            return handler.invoke(uploadJson, fileNames)
        }

        @Deprecated("Deprecated in Java")
        override fun onPostExecute(result: List<Photo>?) {
            onResult.invoke(result)
        }
    }

    private val mutableStatus = MutableLiveData<Status>()
    private var originalAsset = JsonObject()
    val status: LiveData<Status> = mutableStatus


    /**
     * The !! does not throw in practice, because init posts Loading before any other member can
     * read this.
     */
    private val currentValue: Status
        get() = mutableStatus.value!!

    var carId: String? = null
        set(value) {
            field = value
            if (value != null) {
                ApiManager.masterService.getCarJson(value)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            originalAsset = it
                            val photoResponseItems = fromJson<List<PhotoResponse>>(originalAsset.getAsJsonArray("pictures").toString())

                            // When name is null, the order becomes the name; for example, name
                            // null and order 2 gives name "2". A missing large image path gives
                            // url "".
                            val photoItems = photoResponseItems.map { response ->
                                Photo(
                                        name = response.name ?: response.order.toString(),
                                        tagId = response.tagCode,
                                        tagname = response.tagDisplayName,
                                        order = response.order ?: 0,
                                        url = response.imagePaths?.large ?: ""
                                )
                            }

                            // Both lists start as the same list, so isPhotoOrderChange stays false
                            // until changePhotoItemPosition runs.
                            mutableStatus.value = Status.Success(
                                    ViewDataBundle(
                                            originalPhotoItems = photoItems,
                                            photoItems = photoItems
                                    )
                            )
                        }, {
                            // On failure, the previous bundle is kept, which is Loading's empty
                            // bundle on a first load.
                            mutableStatus.value = Status.Error(it, currentValue.viewDataBundle)
                        })
            }
        }

    init {
        mutableStatus.value = Status.Loading(ViewDataBundle())
    }

    /**
     * Works only on local state, with no network call. It removes every photo with that name, and
     * the filtered list becomes the new baseline as well as the working list.
     */
    fun deletePhoto(photoName: String) {
        mutableStatus.value = Status.PhotoUploadLoading(currentValue.viewDataBundle)
        mutableStatus.value = Status.DeletePhotoSuccess(currentValue.viewDataBundle)
        val photoItems = currentValue.viewDataBundle.photoItems.filter { it.name != photoName }
        mutableStatus.value = Status.Success(
            ViewDataBundle(
                originalPhotoItems = photoItems,
                photoItems = photoItems
            )
        )
    }

    fun uploadPhoto(files: List<File>) {
        mutableStatus.value = Status.PhotoUploadLoading(currentValue.viewDataBundle)
        val imagePaths: List<String> = files.map {
            it.absolutePath
        }
        val files = mutableListOf<String>()
        // If the returned array is empty, nothing further is posted and the status stays
        // PhotoUploadLoading.
        AccountRemoteDataSource
                .instance
                .getUploadUrl(imagePaths, files, "vehicle")
                .subscribe({ uploadJson ->
                    if(uploadJson.size() > 0 ) {
                        // Runs inside doAsync's background thread. Entry i gets order i and is
                        // uploaded from fileNameList[i], which relies on the server array
                        // following the order of imagePaths. Any exception, such as a missing
                        // field or a short file list, discards the whole batch as null.
                        val insertedPictures : (JsonArray, List<String>) -> List<Photo>? = { jsonArray, fileNameList ->

                            var photos = mutableListOf<Photo>()
                            try{
                                for (i in 0 until jsonArray.size())
                                {
                                    val fileUpload: JsonObject = jsonArray.get(i).asJsonObject
                                    val blobPath = (fileUpload.get("blobPath")).asString
                                    val blobId = (fileUpload.get("storageBlobName")).asString
                                    val blobName = (fileUpload.get("blobName")).asString
                                    val uploadUrl = (fileUpload.get("sasToken")).asString
                                    photos.add(Photo(tagId = "", tagname = "", order = i, name = blobName, url = blobPath))
                                    ImageManager.uploadBlobFromPath(blobPath, uploadUrl, fileNameList[i])
                                }
                                photos
                            }
                            catch(e: Exception)
                            {
                                e.printStackTrace()
                                null
                            }
                        }

                        // Runs on the main thread. A null batch posts UploadPhotoFail; otherwise the new
                        // photos are appended after the existing ones, and originalPhotoItems is
                        // left unchanged.
                        val command : (List<Photo>?) -> Unit = {
                            if (it != null) {
                                // The new photos are added after the existing ones; for example,
                                // two existing photos plus one upload gives a list of three.
                                var newPhotoList = mutableListOf<Photo>()
                                currentValue.viewDataBundle.photoItems.forEach {
                                    newPhotoList.add(it)
                                }
                                newPhotoList.addAll(it)
                                // This writes into the bundle that earlier Status objects also
                                // hold, rather than making a new bundle.
                                currentValue.viewDataBundle.photoItems = newPhotoList
                                mutableStatus.value = Status.UploadPhotoSuccess(currentValue.viewDataBundle)
                                mutableStatus.value = Status.Success(currentValue.viewDataBundle)
                            } else {
                                mutableStatus.value = Status.UploadPhotoFail(IllegalStateException("Photo upload failed"), currentValue.viewDataBundle)
                                mutableStatus.value = Status.Success(currentValue.viewDataBundle)
                            }
                        }

                        // Returns at once; command runs later on the main thread through
                        // onPostExecute.
                        doAsync(uploadJson, imagePaths, insertedPictures, command).execute()
                    }
                }, {
                    it.printStackTrace()
                    // Handles failures from getUploadUrl itself; failures during blob upload go
                    // through the null path in command instead.
                    mutableStatus.value = Status.Error(it, currentValue.viewDataBundle)
                })
    }

    fun updateSortedItem() {
        // Saves only when there are more than two photos. Three photos are sent, while two posts
        // DataIsNotValid.
        if (currentValue.viewDataBundle.photoItems.size > 2) {
            mutableStatus.value = Status.Loading(currentValue.viewDataBundle)
            // The car id comes from the JSON stored by the carId setter.
            val car: CarInfoResponse = fromJson(originalAsset.toString())
            myCarsRepository.updateCarPhotos(
                    assetId = car._id,
                    updateCarInfoRequest = UpdateCarPhotosRequest(
                            pictures = currentValue.viewDataBundle.photoItems.mapIndexed { index, it ->
                                Picture(
                                        null,
                                        it.tagId,
                                        it.name,
                                        index.toDouble(),
                                        it.tagname,
                                        null
                                )
                            }
                    )
            ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The baseline is not reset here, so a later changePhotoItemPosition still
                        // compares against the order that was loaded.
                        mutableStatus.value = Status.ChangePhotoOrderSuccess(currentValue.viewDataBundle)
                    }, {
                        it.printStackTrace()
                        mutableStatus.value = Status.Error(it, currentValue.viewDataBundle)
                    })
        } else {
            mutableStatus.value = Status.DataIsNotValid(currentValue.viewDataBundle)
        }
    }

    fun changePhotoItemPosition(items: List<Photo>) {
        // Keeps the baseline and compares element by element with name-only equality. For example,
        // baseline [a, b, c] against [b, a, c] gives true, and the same names in the same order
        // give false.
        mutableStatus.value = Status.CheckPhotoOrderSuccess(
                ViewDataBundle(
                        originalPhotoItems = currentValue.viewDataBundle.originalPhotoItems,
                        photoItems = items,
                        isPhotoOrderChange = (currentValue.viewDataBundle.originalPhotoItems != items)
                )
        )
    }

    /**
     * The reified TypeToken keeps generic arguments such as List<PhotoResponse> for Gson. A new
     * Gson instance is made on every call.
     */
    inline fun <reified T> fromJson(json: String): T = Gson().fromJson(json, object : TypeToken<T>() {}.type)
}
