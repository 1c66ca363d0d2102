/*
 * Pager adapter that turns each photo item into a ScaleImageViewFragment showing its URL and
 * forwarding taps to the shared onClick.
 */
package asia.drivemate.android.screens.photoviewer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class PhotoViewerViewPager(
    private val photoItems:List<PhotoViewerViewModel.PhotoViewerItem>,
    private val onClick:() -> Unit,
    fm: FragmentManager):FragmentStatePagerAdapter(fm){

    override fun getItem(position: Int): Fragment {
        // The pager asks only for positions below getCount, so this index stays in range.
        return ScaleImageViewFragment.newInstance(photoItems[position].url,onClick)
    }

    override fun getCount(): Int {
        return photoItems.size
    }
}
