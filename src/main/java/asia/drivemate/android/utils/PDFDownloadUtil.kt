package asia.drivemate.android.utils

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Environment

/**
 * Downloads an invoice PDF through the system DownloadManager into the app's own Downloads folder,
 * then offers to open it in a PDF viewer.
 */
class PDFDownloadUtil {

    /**
     * The file is saved as "<fileName>.pdf" and a notification shows the progress. Once this
     * download completes, a chooser opens the file; a failed download opens nothing.
     */
    fun downloadFile(context: Context, fileUrl: String, fileName: String) {
        val appContext = context.applicationContext
        val downloadManager = appContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val pdfName = "$fileName.pdf"

        val request = DownloadManager.Request(Uri.parse(fileUrl))
            .setTitle(pdfName)
            .setMimeType(PDF_MIME_TYPE)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalFilesDir(appContext, Environment.DIRECTORY_DOWNLOADS, pdfName)
        val downloadId = downloadManager.enqueue(request)

        val receiver = object : BroadcastReceiver() {
            override fun onReceive(receiverContext: Context, intent: Intent) {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) != downloadId) {
                    return
                }
                appContext.unregisterReceiver(this)
                val fileUri = downloadManager.getUriForDownloadedFile(downloadId) ?: return
                openPdf(appContext, fileUri, pdfName)
            }
        }
        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        // The completion broadcast comes from the download provider's process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            appContext.registerReceiver(receiver, filter)
        }
    }

    private fun openPdf(context: Context, fileUri: Uri, title: String) {
        val viewIntent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(fileUri, PDF_MIME_TYPE)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The chooser also tells the user when no installed app can show a PDF.
        context.startActivity(
            Intent.createChooser(viewIntent, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    companion object {
        private const val PDF_MIME_TYPE = "application/pdf"
    }
}
