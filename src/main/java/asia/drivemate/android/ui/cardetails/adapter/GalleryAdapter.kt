/*
 * Pages through car photos with one PhotoFragment per photo, and every page shares one tap action.
 * getItem builds new pages from the large image path, and instantiateItem attaches the tap action
 * to every page, whether it is new or restored.
 */
package asia.drivemate.android.ui.cardetails.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import asia.drivemate.android.service.model.Photo

class GalleryAdapter(fm: FragmentManager, private val photos: MutableList<Photo>, val context: Context,
                     private val itemClick : () -> Unit) : FragmentStatePagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        // A photo without imagePaths or a large path falls back to an empty string.
        return PhotoFragment.newInstance(photos[position].imagePaths?.large
                ?: "" , itemClick)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // A page restored from saved state is not built by getItem, so its tap action is set here.
        return (super.instantiateItem(container, position) as PhotoFragment).apply { setOnClickListener(itemClick) }
    }

    override fun getCount(): Int {
        return photos.size
    }

}
