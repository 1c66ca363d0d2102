/*
 * Reads an error JSON object into an ErrorMessage, keeping only the message and failure_code
 * strings under those same keys.
 */
package asia.drivemate.data.jsonAdapters

import asia.drivemate.data.response.ErrorMessage
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

class ErrorMessageAdapter {

    @ToJson
    fun toJson(errorMessage: ErrorMessage): Map<String, Any> {
        return mapOf()
    }

    @FromJson
    fun fromJson(reader: JsonReader): ErrorMessage {

        reader.beginObject()

        // Both values start empty, so a body missing either key still yields an empty entry for
        // it.
        var messageString = ""
        var failureCodeString = ""
        while (reader.hasNext()) {
            // All other names have their values skipped, so the reader stays in step and endObject
            // closes the object.
            when (reader.nextName()) {
                "message" -> {
                    messageString = reader.nextString()
                }
                "failure_code" -> {
                    failureCodeString = reader.nextString()
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // Entries are set through the indexed set operator with the same names as the JSON keys.
        val errorMessage = ErrorMessage()
        errorMessage["message"] = messageString
        errorMessage["failure_code"] = failureCodeString
        return errorMessage
    }

}
