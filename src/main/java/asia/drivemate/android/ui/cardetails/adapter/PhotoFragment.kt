/*
 * Shows one gallery page: it loads a single image URL through Fresco at a size set by the device
 * width and passes taps to an action the caller supplies. newInstance keeps the URL in arguments,
 * so the URL survives recreation. The tap action is held only in a field and must be set again
 * after the fragment is restored. Each time a final image is set, a DisplayGalleryEvent is posted
 * on the RxBus.
 */
package asia.drivemate.android.ui.cardetails.adapter

import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import asia.drivemate.android.R
import asia.drivemate.android.events.DisplayGalleryEvent
import asia.drivemate.android.extensions.getDeviceWidth
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.hwangjr.rxbus.RxBus

class PhotoFragment : Fragment() {
    companion object {
        const val EXTRA_IMAGE_URI = "EXTRA_IMAGE_URI"

        fun newInstance(url: String , onClick : () -> Unit): PhotoFragment {
            val fragment = PhotoFragment()
            fragment.setOnClickListener(onClick)
            val bundle = Bundle()
            bundle.putString(EXTRA_IMAGE_URI, url)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * This field is not saved with the fragment, so it is null after recreation until
     * setOnClickListener runs. Until then, taps do nothing.
     */
    private var onClick: (() -> Unit)? = null

    fun setOnClickListener(listener: () -> Unit) {
        this.onClick = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.item_photo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val uri = Uri.parse(arguments!!.getString(EXTRA_IMAGE_URI))
        // The target decode size is the device width by two-thirds of that width. For example, a
        // 1080 px wide screen asks for 1080 by 720.
        val request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(ResizeOptions(
                context!!.getDeviceWidth(), context!!.getDeviceWidth() * 2 / 3
        )).build()
        val controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setControllerListener(object : BaseControllerListener<ImageInfo>() {
                    override fun onFinalImageSet(
                            id: String?,
                            imageInfo: ImageInfo?,
                            animatable: Animatable?
                    ) {
                        // Every page posts this event once its final image is set, so subscribers
                        // may get one event for each loaded photo.
                        RxBus.get().post(DisplayGalleryEvent())
                    }
                })
                .build()

        view.findViewById<SimpleDraweeView>(R.id.ivPhoto).controller = controller
        view.findViewById<SimpleDraweeView>(R.id.ivPhoto).setOnClickListener {
            onClick?.invoke()
        }
    }

}
