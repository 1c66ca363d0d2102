/*
 * Uploads a local file to an Azure blob storage location in one blocking call, authenticated with
 * a shared access signature.
 */
package asia.drivemate.android.managers;

import com.microsoft.azure.storage.StorageCredentialsSharedAccessSignature;
import com.microsoft.azure.storage.blob.CloudBlockBlob;

import java.net.URI;

public class ImageManager {

    public static void uploadBlobFromPath(String sas, String accessToken, String path) throws Exception {

        StorageCredentialsSharedAccessSignature cred = new StorageCredentialsSharedAccessSignature(accessToken);

        // The first argument is parsed as the blob URI and the second is used as the signature. A
        // malformed URI or a failed upload ends with an exception thrown to the caller.
        CloudBlockBlob blob = new CloudBlockBlob(URI.create(sas), cred);
        blob.uploadFromFile(path);
    }
}
