/*
 * Holds one FAQ category as read by Gson, including its nested subcategories. The category
 * activity passes a tapped subcategory on to the question list.
 */
package asia.drivemate.android.screens.account.contact

import com.google.gson.annotations.SerializedName

data class FaqCategoryItem (
        @SerializedName("_id") val _id : String,
        @SerializedName("name") val name: String,
        @SerializedName("languageCode") val languageCode: String,
        @SerializedName("languageDisplayName") val languageDisplayName: String,
        @SerializedName("isActive") val isActive: Boolean = false,
        @SerializedName("subCategories") val subCategories: List<FaqSubCategoryItem>
)
