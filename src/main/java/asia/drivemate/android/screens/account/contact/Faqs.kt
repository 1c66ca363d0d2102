/*
 * Holds one page of FAQ results and its paging counters as Gson reads them. It is Parcelable
 * through PaperParcel, so it can be nested inside FaqSubCategoryItem.
 */
package asia.drivemate.android.screens.account.contact

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class Faqs(
    @SerializedName("pageData")
    val pageData: List<Faq>,
    @SerializedName("page")
    val page: Int,
    @SerializedName("total")
    val total: Int,
    @SerializedName("limit")
    val limit: Int,
    @SerializedName("pages")
    val pages: Int
) : PaperParcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Faqs> = PaperParcelFaqs.CREATOR
    }
}
