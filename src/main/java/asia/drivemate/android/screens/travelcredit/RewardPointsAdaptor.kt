/*
 * Shows one row of reward point history inside a sectioned RecyclerView adapter, where
 * RewardPointsFragments registers it as the section for PointsRewardObj items. onCreateViewHolder
 * inflates the row layout, and onBindViewHolder fills in the event name, the signed points with
 * their colour, and the creation time formatted through DateTimeUtils.
 */
package asia.drivemate.android.screens.travelcredit

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.SectionRecyclerViewAdapter
import asia.drivemate.android.utils.DateTimeUtils
import asia.drivemate.data.response.point.PointsRewardObj
import java.text.SimpleDateFormat
import java.util.Date

class RewardPointsAdaptor  constructor(var context: Context) : SectionRecyclerViewAdapter.SectionViewAdapter<PointsRewardObj, RewardPointsAdaptor.MyViewHolder> {

    override fun onBindViewHolder(holder: MyViewHolder, item: PointsRewardObj, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tvTitle).text = item.businessEventDisplayName
        // Only positive points get a "+" prefix and the green colour: 5 shows as "+5" in green,
        // while 0 shows as "0" and -3 as "-3", both in the dark colour.
        if(item.points > 0) {
            holder.itemView.findViewById<TextView>(R.id.tvPoints).text = "+" + item.points
            holder.itemView.findViewById<TextView>(R.id.tvPoints).setTextColor(ContextCompat.getColor(context, R.color.green_success))
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvPoints).text = item.points.toString()
            holder.itemView.findViewById<TextView>(R.id.tvPoints).setTextColor(ContextCompat.getColor(context, R.color.dm_dark))
        }
        // The pattern has a literal T and Z and requires three millisecond digits, so createdAt
        // must be non-null and match it exactly, or parse throws.
        val input = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        val date: Date = input.parse(item.createdAt!!)
        holder.itemView.findViewById<TextView>(R.id.tvDate).text = DateTimeUtils.format(context, date)

    }


    /**
     * Holds no view references, so each bind looks up the row's views by id.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)



    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): MyViewHolder {
        /**
         * attachToRoot is false because RecyclerView attaches the item view itself.
         */
        val itemView = layoutInflater.inflate(R.layout.item_reward_point, parent, false)
        return MyViewHolder(itemView)
    }


}
