/*
 * Shows one zoomable photo: newInstance puts the URL in the arguments bundle and the tap callback
 * in a field, onCreateView inflates the layout, and onViewCreated loads the URL with Glide and
 * wires taps to the callback.
 */
package asia.drivemate.android.screens.photoviewer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import asia.drivemate.android.R
import com.bumptech.glide.Glide
import me.relex.photodraweeview.PhotoDraweeView

class ScaleImageViewFragment:Fragment() {
    /**
     * Kept only in memory, so a fragment the system recreates from saved state has this null and
     * taps do nothing.
     */
    private var onClick:(()-> Unit)? = null

    fun setOnClickListener(listener:()-> Unit){
        onClick = listener
    }

    companion object{
        val EXTRA_IMAGE_URI = "EXTRA_IMAGE_URI"
        fun newInstance(url:String, onClick: () -> Unit): ScaleImageViewFragment {
            return ScaleImageViewFragment().apply {
                setOnClickListener(onClick)
                arguments = Bundle().apply { putString(EXTRA_IMAGE_URI, url) }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_scale_image_view,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws if the fragment was created without arguments, that is, not through newInstance.
        val url = arguments!!.getString(EXTRA_IMAGE_URI)
        Glide.with(context!!).load(url).into(requireView().findViewById<PhotoDraweeView>(R.id.imageView))
        requireView().findViewById<PhotoDraweeView>(R.id.imageView).setOnViewTapListener { _, _, _ ->
            onClick?.invoke()
        }
    }
}
