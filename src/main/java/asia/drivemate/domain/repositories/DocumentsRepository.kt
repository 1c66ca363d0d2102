/*
 * Handles user and car documents against the authenticated API. It fetches documents, uploads JPEG
 * bytes as multipart form parts, links documents to a user, and loads document configurations.
 * Uploads and car-document fetches go through SingleResponseTransformer, and the config call goes
 * through SingleResponseTransformerOTOZ. getDocuments and linkDocumentToUser set io and
 * main-thread schedulers themselves. The class keeps no state beyond the injected client.
 */
package asia.drivemate.domain.repositories

import asia.drivemate.data.api.DriveMateAuthenticatedAPI
import asia.drivemate.data.entities.Document
import asia.drivemate.data.entities.DocumentConfigType
import asia.drivemate.data.entities.DocumentType
import asia.drivemate.data.entities.LinkDocumentRequest
import asia.drivemate.data.response.DocumentLinkResponse
import asia.drivemate.data.response.SingleResponseTransformer
import asia.drivemate.data.response.SingleResponseTransformerOTOZ
import asia.drivemate.data.response.account.DocumentResponse
import asia.drivemate.data.response.userInfo.UserInfoResponse

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import javax.inject.Inject

class DocumentsRepository @Inject constructor(private val api: DriveMateAuthenticatedAPI) {

    /**
     * The documents arrive inside a full UserInfoResponse, so callers read its docs list.
     */
    fun getDocuments(userId: String): Single<UserInfoResponse> = api.getDocuments(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    // Upload photo
    fun uploadPhoto(byteArray: ByteArray, documentType: DocumentType): Single<DocumentResponse> {
        // The bytes are labelled image/jpeg exactly as given; no conversion or compression happens
        // here.
        val requestFile = RequestBody.create(MediaType.parse("image/jpeg"), byteArray)
        // Every upload uses the part name photo and the fixed file name document.jpeg.
        val body = MultipartBody.Part.createFormData("photo", "document.jpeg", requestFile)
        // The enum constant's name is lower-cased, so a constant FOO_BAR would be sent as foo_bar.
        val type = MultipartBody.Part.createFormData("type", documentType.name.toLowerCase())
        // No schedulers are set in this method, so threading depends on SingleResponseTransformer
        // or the caller.
        return api.uploadDocument(body, type).compose(SingleResponseTransformer())
    }

    /**
     * The user id goes into the call, and the request body is passed unchanged; the reply wraps
     * the user's document list.
     */
    fun linkDocumentToUser(userId: String, linkDocumentRequest: LinkDocumentRequest): Single<DocumentLinkResponse<List<Document>>> = api.linkDocumentToUser(userId, linkDocumentRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun getCarDocument(carId: Int): Single<List<Document>> =
            api.getCarDocuments(carId).compose(SingleResponseTransformer())


    /**
     * rentalCategoryCode has a default, so callers may omit it, and both nullable codes are
     * forwarded to the API as they are.
     */
    fun getDocumentConfigs(requestType: String,
                           providerBusinessPartyCode: String?,
                           providerCustomerTypeCode: String,
                           rentalCategoryCode: String? = ""): Single<List<DocumentConfigType>> =
            api.getCarDocumentsConfig(requestType,
                    providerBusinessPartyCode,
                    providerCustomerTypeCode,
                    rentalCategoryCode).compose(SingleResponseTransformerOTOZ())


    // Upload car photo
    fun uploadCarPhoto(byteArray: ByteArray, carId: Int, documentType: DocumentType): Single<DocumentResponse> {
        // Builds the same photo and type parts as uploadPhoto, then adds a car_id form field.
        val requestFile = RequestBody.create(MediaType.parse("image/jpeg"), byteArray)
        val body = MultipartBody.Part.createFormData("photo", "document.jpeg", requestFile)
        val type = MultipartBody.Part.createFormData("type", documentType.name.toLowerCase())
        // carId is sent as its decimal text, so 42 becomes the field value "42".
        val car_id = MultipartBody.Part.createFormData("car_id", "${carId}")
        return api.uploadCarDocument(body, type, car_id)
                .compose(SingleResponseTransformer())
    }
}
