/*
 * Holds one FAQ subcategory as Gson reads it from JSON keys, including its pages of FAQs.
 * PaperParcel generates the Parcelable code, so instances can be put in an Intent or Bundle.
 */
package asia.drivemate.android.screens.account.contact

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class FaqSubCategoryItem(
    @SerializedName("_id")
    val _id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("faqCategoryId")
    val faqCategoryId: String,
    @SerializedName("faqCategoryName")
    val faqCategoryName: String,
    @SerializedName("languageCode")
    val languageCode: String,
    @SerializedName("languageDisplayName")
    val languageDisplayName: String,
    @SerializedName("isActive")
    val isActive: Boolean,
    @SerializedName("faqs")
    val faqs: List<Faqs>
) : PaperParcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FaqSubCategoryItem> = PaperParcelFaqSubCategoryItem.CREATOR
    }
}
