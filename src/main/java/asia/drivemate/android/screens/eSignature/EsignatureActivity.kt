/*
 * Collects handwritten signatures for an order, for the owner, the renter, or the owner and then
 * the renter. Confirming saves the pad bitmap to a file in the app's external pictures directory.
 * The file is then handed to the view model for an Azure upload, and the returned blob name is
 * registered against the order with the signer's role. The observer on myOrderStatus drives the
 * rest: it either switches from owner to renter or leaves the screen. On leaving, an
 * ESignatureEvent with both signed flags is posted on RxBus. The activity registers with RxBus in
 * onCreate and unregisters in onDestroy.
 */
package asia.drivemate.android.screens.eSignature

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import asia.drivemate.android.R
import asia.drivemate.android.di.Injectable
import asia.drivemate.android.events.ESignatureEvent
import asia.drivemate.android.screens.carcheckpoint.CarCheckPointViewModel
import asia.drivemate.android.service.NetworkError
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.ui.base.activity.BaseActivity
import asia.drivemate.android.ui.views.EmptyView
import asia.drivemate.android.utils.Logger
import com.github.gcacace.signaturepad.views.SignaturePad
import com.hwangjr.rxbus.RxBus
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class EsignatureActivity : BaseActivity(), Injectable {

    companion object {
        enum class SignatureType {
            OWNER,
            RENTER
        }

        const val EXTRA_SIGNATURE_TYPE = "EXTRA_SIGNATURE_TYPE"
        const val EXTRA_ORDER_ID = "EXTRA_ORDER_ID"
        const val EXTRA_WITH_DRIVER = "EXTRA_WITH_DRIVER"
        const val EXTRA_OWNER_SIGNED = "EXTRA_OWNER_SIGNED"
        const val EXTRA_RENTER_SIGNED = "EXTRA_RENTER_SIGNED"
    }

    /**
     * type is the signer whose signature the pad currently collects. It changes only from OWNER to
     * RENTER, after the owner's upload succeeds.
     */
    private var type = SignatureType.RENTER
    /**
     * Set only after a successful upload; it decides whether onBackPressed posts the event.
     */
    private var signaturesAdded = false
    private var orderId = ""
    private var ownerSignature: File? = null
    private var renterSignature: File? = null
    private var ownerSigned = false
    private var renterSigned = false

    private lateinit var viewModel: CarCheckPointViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus.get().register(this)

        setContentView(R.layout.activity_e_signature)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        // valueOf throws IllegalArgumentException for any string that is not exactly OWNER or
        // RENTER. A missing extra falls back to RENTER.
        type = SignatureType.valueOf(intent.getStringExtra(EXTRA_SIGNATURE_TYPE) ?: SignatureType.RENTER.toString())

        updateTitleText(type)

        orderId = intent.getStringExtra(EXTRA_ORDER_ID) ?: ""
        // Seeded from the caller so an earlier signature counts. For example, with
        // EXTRA_RENTER_SIGNED true, an owner upload leaves the screen at once instead of switching
        // to the renter.
        ownerSigned = intent.getBooleanExtra(EXTRA_OWNER_SIGNED, false)
        renterSigned = intent.getBooleanExtra(EXTRA_RENTER_SIGNED, false)

        viewModel = ViewModelProvider(this, viewModelFactory)[CarCheckPointViewModel::class.java]
        viewModel.orderId = orderId

        viewModel.myOrderStatus.observe(this) { status ->
            when (status) {
                is CarCheckPointViewModel.Status.EsignatureLoading -> {
                    findViewById<EmptyView>(R.id.emptyView).showLoading()
                }
                is CarCheckPointViewModel.Status.EsignatureUploadsAzureSuccess -> {
                    // The role string sent with the blob name comes from status.isOwner, not from
                    // the activity's current type.
                    if (status.isOwner) {
                        viewModel.eSignatureUploads(orderId, status.blobName, "Owner")
                    } else {
                        viewModel.eSignatureUploads(orderId, status.blobName, "Renter")
                    }
                    findViewById<EmptyView>(R.id.emptyView).showContent()
                }
                is CarCheckPointViewModel.Status.EsignatureUploadsError -> {
                    Logger.i("E-Signature : ${status.error}")
                    findViewById<EmptyView>(R.id.emptyView).showContent()
                }
                is CarCheckPointViewModel.Status.EsignatureUploadsSuccess -> {
                    // Owner path: if the renter has already signed, the screen closes; otherwise
                    // the pad is cleared and retitled for the renter. For example, starting as
                    // OWNER with both flags false, two uploads end with an event carrying (true,
                    // true).
                    if (type == SignatureType.OWNER) {
                        Toast.makeText(this, getString(R.string.e_signature_owner_sign_success), Toast.LENGTH_SHORT).show()
                        signaturesAdded = true

                        ownerSigned = true

                        if (renterSigned) {
                            onBackPressed()
                        } else {
                            type = SignatureType.RENTER
                            updateTitleText(type)
                            findViewById<SignaturePad>(R.id.signature_pad).clear()
                        }

                    } else {
                        Toast.makeText(this, getString(R.string.e_signature_renter_sign_success), Toast.LENGTH_SHORT).show()
                        signaturesAdded = true

                        renterSigned = true

                        onBackPressed()
                    }
                    findViewById<EmptyView>(R.id.emptyView).showContent()
                }
                is CarCheckPointViewModel.Status.Error -> {
                    // A parseable server error body is shown as a localized message for its code.
                    // Otherwise the error is classified as unknown or no connection, and other
                    // network states show nothing.
                    val errorResponse = OTOZErrorResponse.getErrorResponse(status.error)
                    if (errorResponse != null) {
                        findViewById<EmptyView>(R.id.emptyView).showError(OTOZErrorResponse.getLocatizedMessgeFromErrorCode(this, OTOZErrorResponse.getErrorCodeFromJson(errorResponse)))
                    } else {
                        when (NetworkError(status.error).appErrorState) {
                            NetworkError.ErrorState.DEFAULT -> {
                                findViewById<EmptyView>(R.id.emptyView).showUnKnowError()
                            }
                            NetworkError.ErrorState.NO_CONNECTION -> {
                                findViewById<EmptyView>(R.id.emptyView).showNoConnection()
                            }
                            else -> {

                            }
                        }
                    }
                    findViewById<EmptyView>(R.id.emptyView).showContent()
                }
                else -> {

                }
            }
        }

        // The clear button is enabled only while the pad holds strokes.
        findViewById<SignaturePad>(R.id.signature_pad).setOnSignedListener(object : SignaturePad.OnSignedListener {
            override fun onStartSigning() {
            }

            override fun onSigned() {
                findViewById<Button>(R.id.clear_button).isEnabled = true
            }

            override fun onClear() {
                findViewById<Button>(R.id.clear_button).isEnabled = false
            }
        })

        findViewById<Button>(R.id.clear_button).setOnClickListener { findViewById<SignaturePad>(R.id.signature_pad).clear() }

        findViewById<Button>(R.id.confirm_button).setOnClickListener {
            // An empty pad shows a toast naming the current signer and uploads nothing.
            if (findViewById<SignaturePad>(R.id.signature_pad).isEmpty) {
                if (type == SignatureType.OWNER) {
                    Toast.makeText(this, getString(R.string.e_signature_owner_is_empty), Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this, getString(R.string.e_signature_renter_is_empty), Toast.LENGTH_SHORT).show()
                }
            } else {

                val signatureBitmap = findViewById<SignaturePad>(R.id.signature_pad).signatureBitmap
                // A null file means saving threw an IOException.
                val file = addJpgSignatureToGallery(signatureBitmap, type)
                if (file != null) {
                    when (type) {
                        SignatureType.OWNER -> {
                            // The calls for the two signers differ only in the last argument: true
                            // for OWNER, false for RENTER.
                            viewModel.uploadPhotoToAzure(file, "", "", false, true, true)
                        }
                        SignatureType.RENTER -> {
                            viewModel.uploadPhotoToAzure(file, "", "", false, true, false)
                        }
                    }
                } else {
                    Toast.makeText(this, "Unable to store the signature", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {

        }

        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // The event is posted only if at least one upload succeeded in this screen. Its flags
        // include any signed state passed in through the extras.
        if (signaturesAdded) RxBus.get().post(ESignatureEvent(ownerSigned, renterSigned))
        super.onBackPressed()
    }

    private fun getAlbumStorageDir(): File {
        // getExternalFilesDir returns null when shared storage is unavailable, and the !! then
        // throws. mkdirs also returns false when the directory already exists, so the log line
        // appears on every later call.
        val file = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        if (!file.mkdirs()) {
            Logger.i("SignaturePad Directory not created")
        }
        return file
    }

    @Throws(IOException::class)
    private fun saveBitmapToPNG(bitmap: Bitmap, photo: File) {
        // The signature is drawn onto a white ARGB_8888 canvas so transparent pixels become white.
        // PNG is lossless, so the quality of 80 has no effect, and the bytes are PNG whatever the
        // file's extension.
        val newBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(newBitmap)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        val stream = FileOutputStream(photo)
        newBitmap.compress(Bitmap.CompressFormat.PNG, 80, stream)
        stream.close()
        // The path goes through a Uri and back into a File. It is stored by the activity's type
        // field, not by the type passed to addJpgSignatureToGallery.
        val uri = Uri.parse(photo.absolutePath)
        val f = File(uri.path)

        if (type == SignatureType.OWNER) {
            ownerSignature = f
        } else {
            renterSignature = f
        }
    }

    private fun addJpgSignatureToGallery(signature: Bitmap, type: SignatureType): File? {
        var result: File? = null
        try {
            // The name combines the signer and the current millis, for example
            // Signature_OWNER_1700000000000.jpg, so repeated confirmations do not overwrite one
            // another.
            val photo = File(getAlbumStorageDir(), String.format("Signature_"+type+"_%d.jpg", System.currentTimeMillis()))
            saveBitmapToPNG(signature, photo)
            // Runs only after the file is fully written; an IOException from saving skips both the
            // scan and the result.
            scanMediaFile(photo)
            result = photo
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return result
    }


    private fun scanMediaFile(photo: File) {
        // The broadcast asks the media scanner to index the new file.
        val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val contentUri = Uri.fromFile(photo)
        mediaScanIntent.setData(contentUri)
        this.sendBroadcast(mediaScanIntent)
    }

    private fun updateTitleText(type: SignatureType) {
        // The !! relies on setSupportActionBar having run, which onCreate does before its first
        // call here.
        supportActionBar!!.title = getString(if (type == SignatureType.OWNER) R.string.e_signature_owner_description else R.string.e_signature_renter_description)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unregister(this)
    }
}
