/*
 * Supplies the order-detail pages, with position 0 as the order detail fragment and position 1 as
 * the chat room for roomId. An empty roomId makes the count 1, so only the details page exists.
 * Fragments are built on demand in getItem.
 */
package asia.drivemate.android.screens.orderdetail

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import asia.drivemate.android.R
import asia.drivemate.android.screens.chatroom.ChatRoomFragment

class OrderDetailPagerAdapter(val context  : Context, val fm : FragmentManager, val orderId: String, val roomId: String) : FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        val frag = if (position == 0){
            OrderDetailFragment.newInstance(orderId)
        } else{
            // Every position other than 0 gets the chat room, with both flags passed as true.
            ChatRoomFragment.newInstance(roomId, true, true)
        }
        return frag
    }

    override fun getCount(): Int {
        // For example, a room id of "" gives 1 page and any other value gives 2.
        return if (roomId == "") 1 else 2
    }

    override fun getPageTitle(position: Int): CharSequence? {
        val titleRes = if (position == 0) R.string.details else R.string.messages
        return context.getString(titleRes)
    }
}
