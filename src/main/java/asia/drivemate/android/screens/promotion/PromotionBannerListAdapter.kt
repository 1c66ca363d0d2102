/*
 * Section adapter for promotion banners that inflates one banner layout per item and binds each
 * response's image path into its SimpleDraweeView.
 */
package asia.drivemate.android.screens.promotion

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import asia.drivemate.android.R
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.SectionRecyclerViewAdapter
import asia.drivemate.data.response.promotions.PromotionBannerResponse
import com.facebook.drawee.view.SimpleDraweeView

class PromotionBannerListAdapter(
    var context: Context
) : SectionRecyclerViewAdapter.SectionViewAdapter<PromotionBannerResponse, PromotionBannerViewHolder> {

    /**
     * Builds its inflater from the parent's context, so a null parent throws here.
     */
    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
        viewType: Int
    ): PromotionBannerViewHolder = PromotionBannerViewHolder(
        LayoutInflater.from(parent!!.context).inflate(R.layout.item_promotion_banner_images, parent, false)
    )

    override fun onBindViewHolder(holder: PromotionBannerViewHolder, item: PromotionBannerResponse, position: Int) {
        // A null path is passed on as an empty string, so setImageURI always gets a non-null
        // value.
        holder.itemView.findViewById<SimpleDraweeView>(R.id.ivPromotionBanner).setImageURI(item.path?:"")
    }

}
