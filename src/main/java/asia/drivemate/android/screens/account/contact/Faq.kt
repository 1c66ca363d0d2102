/*
 * Faq holds one question-and-answer entry read by Gson, whose JSON keys are fixed by the
 * SerializedName annotations rather than the property names. It is Parcelable through PaperParcel,
 * so an entry can travel inside an Intent or Bundle between screens. Only updatedOn may be null;
 * every other field must be present.
 */
package asia.drivemate.android.screens.account.contact

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class Faq(
        @SerializedName("_id") val _id: String,
        @SerializedName("title") val title : String,
        @SerializedName("isActive") val isActive: Boolean,
        @SerializedName("updatedOn") val updatedOn: String?,
        @SerializedName("_faqCategoryId") val _faqCategoryId: String,
        @SerializedName("_faqSubCategoryId") val _faqSubCategoryId: String,
        @SerializedName("languageCode") val languageCode: String,
        @SerializedName("languageDisplayName") val languageDisplayName: String,
        @SerializedName("question") val question: String,
        @SerializedName("answer") val answer:String,
        @SerializedName("createdOn") val createdOn: String,
        @SerializedName("__v") val __v: Int
) : PaperParcelable {

    /**
     * Android looks up a static field named CREATOR to rebuild a Parcelable. JvmField exposes this
     * companion property as that static field, and the PaperParcelFaq creator does the actual
     * reading.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Faq> = PaperParcelFaq.CREATOR
    }

}
