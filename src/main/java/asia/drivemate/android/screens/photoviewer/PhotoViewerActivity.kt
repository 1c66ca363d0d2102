/*
 * Shows a full-screen, swipeable gallery of photos passed in through intent extras and lets the
 * user delete the current one. onCreate reads the extras, builds the pager from the PhotoParcel
 * names, keeps mPhotoIndex and the indicator in step with the page, and wires the delete and close
 * buttons. Deletion goes through PhotoViewerViewModel, whose photoStatus drives the loading dialog
 * and, on success, posts RxBus events and closes the screen. Tapping a page toggles the controls
 * and system bars through the shared isMenuVisible flag.
 */
package asia.drivemate.android.screens.photoviewer

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import asia.drivemate.android.R
import asia.drivemate.android.di.Injectable
import asia.drivemate.android.events.DeletePhotoByPositionEvent
import asia.drivemate.android.events.DeletePhotoEvent
import asia.drivemate.android.service.NetworkError
import asia.drivemate.android.ui.base.activity.BaseActivity
import asia.drivemate.android.ui.views.HackyProblematicViewPager
import asia.drivemate.data.android.models.PhotoParcel
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.hwangjr.rxbus.RxBus
import org.parceler.Parcels

class PhotoViewerActivity : BaseActivity(), Injectable {
    /**
     * Index of the page on screen, set from EXTRA_CURRENT_POSITION and on each page change, and
     * sent with DeletePhotoByPositionEvent.
     */
    private var mPhotoIndex = 0
    private lateinit var viewModel: PhotoViewerViewModel
    private var isMenuVisible: Boolean = true
    var photoType: PhotoViewerType = PhotoViewerType.PHOTO
    /**
     * refId of the photo whose delete dialog was last opened, read by the success handler.
     */
    private var mPhotoID: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(PhotoViewerViewModel::class.java)

        // Loading shows the dialog, and both DeletePhotoSuccess and Error hide it.
        viewModel.photoStatus.observe(this, Observer {
            when (it) {
                is PhotoViewerViewModel.Status.Loading -> {
                    loadingDialog.show()
                }
                is PhotoViewerViewModel.Status.DeletePhotoSuccess -> {
                    Toast.makeText(this, getString(R.string.delete_photo_success), Toast.LENGTH_SHORT).show()
                    loadingDialog.hide()
                    // DeletePhotoEvent is posted on every successful delete; the position event
                    // follows only when EXTRA_CURRENT_PAGE equals 1.
                    RxBus.get().post(DeletePhotoEvent())
                    if(intent.getIntExtra(EXTRA_CURRENT_PAGE, 9) == 1) {
                        RxBus.get().post(DeletePhotoByPositionEvent(mPhotoIndex, mPhotoID))
                    }
                    finish()
                }
                is PhotoViewerViewModel.Status.Error -> {
                    when (it.networkError.appErrorState) {
                        NetworkError.ErrorState.DEFAULT -> {
                        }
                        NetworkError.ErrorState.NO_CONNECTION -> {
                        }
                        else -> {
                        }
                    }
                    loadingDialog.hide()
                }
            }
        })

        // A missing extra reads as 0, which fromPhoto maps to PHOTO.
        photoType = PhotoViewerType.fromPhoto(intent.getIntExtra(EXTRA_PHOTO_TYPE, 0))
        // toggleNavigation checks the same extra before showing the delete button again.
        if (intent.getBooleanExtra(EXTRA_IS_DELETABLE, false)) {
            findViewById<ImageView>(R.id.ivDelete).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.ivDelete).visibility = View.GONE
        }

        if (intent.hasExtra(EXTRA_PHOTO_ITEMS)) {
            // The delete handler indexes this list by the pager's current item, so its order must
            // match the pages.
            val photos = Parcels.unwrap<ArrayList<PhotoParcel>>(intent.getParcelableExtra(EXTRA_PHOTO_ITEMS))

            val photosCount = photos.size

            findViewById<HackyProblematicViewPager>(R.id.vpGallery).apply {
                adapter = PhotoViewerViewPager(photos.map {
                    PhotoViewerViewModel.PhotoViewerItem(it.name)
                },{
                    toggleNavigation()
                }, supportFragmentManager)

                // With position 2 and five photos the pager opens on the third page and the
                // indicator is built from 3 and 5; without the extra, mPhotoIndex stays 0 and the
                // indicator starts at 1.
                if (intent.hasExtra(EXTRA_CURRENT_POSITION)) {
                    val currentPosition = intent.getIntExtra(EXTRA_CURRENT_POSITION, 0)
                    mPhotoIndex = currentPosition
                    setCurrentItem(currentPosition)
                    this@PhotoViewerActivity.findViewById<TextView>(R.id.tvIndicator).text = getString(R.string.of, currentPosition + 1, photosCount)
                } else {
                    this@PhotoViewerActivity.findViewById<TextView>(R.id.tvIndicator).text = getString(R.string.of, 1, photosCount)
                }
            }

            if (photosCount == 1) {
                findViewById<TextView>(R.id.tvIndicator).visibility = View.GONE
            }
            findViewById<HackyProblematicViewPager>(R.id.vpGallery).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                // Keeps mPhotoIndex and the indicator in step with swipes; the other callbacks are
                // not needed.
                override fun onPageSelected(position: Int) {
                    mPhotoIndex = position
                    findViewById<TextView>(R.id.tvIndicator).text = getString(R.string.of, position + 1, photosCount)
                }
            })

            findViewById<ImageView>(R.id.ivDelete).setOnClickListener {
                val photo = photos[findViewById<HackyProblematicViewPager>(R.id.vpGallery).currentItem]

                // Only photos with a refId can be deleted, and only the dialog's positive button
                // calls deleteCarPhoto. Without a refId, CAR_CHECK_POINT galleries show a toast
                // and other galleries do nothing.
                photo.refId?.let { refId ->
                    mPhotoID = refId
                    MaterialDialog.Builder(this)
                        .title(getString(R.string.delete_photo))
                        .content(getString(R.string.confirm_delete_photo))
                        .theme(Theme.LIGHT)
                        .positiveText(getString(R.string.delete))
                        .negativeText(getString(R.string.cancel))
                        .buttonRippleColor(Color.parseColor("#ffd6d7d7"))
                        .onPositive { _, _ ->
                            viewModel.deleteCarPhoto(refId)
                        }
                        .build()
                        .show()
                } ?: kotlin.run {
                    if (photoType == PhotoViewerType.CAR_CHECK_POINT) {
                        Toast.makeText(this, getString(R.string.can_not_delete_photo), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        } else {
            // With no photo list there is nothing to show, so the activity closes.
            finish()
        }

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            finish()
        }

        // Starts with content laid out behind visible bars, matching isMenuVisible being true.
        showSystemUI()
    }

    /**
     * Hidden mode is applied again each time the window regains focus while the controls are
     * hidden.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && !isMenuVisible) {
            hideSystemUI()
        }
    }

    private fun hideSystemUI() {
        val decorView = window.decorView
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hide navigation bar
                or View.SYSTEM_UI_FLAG_FULLSCREEN // Hide status bar
                or View.SYSTEM_UI_FLAG_IMMERSIVE) // Stay hidden while the user interacts; an edge swipe reveals the bars
    }

    /**
     * Keeps hideSystemUI's layout flags but drops its hide flags, so content keeps its full-screen
     * layout when the bars return.
     */
    private fun showSystemUI() {
        val decorView = window.decorView
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    }

    /**
     * isMenuVisible flips only after the views change, so the branch taken reflects the state
     * before the tap.
     */
    private fun toggleNavigation() {
        if (isMenuVisible) {
            findViewById<ImageView>(R.id.ivClose).visibility = View.GONE
            findViewById<ImageView>(R.id.ivDelete).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.actionPanel).visibility = View.GONE
            hideSystemUI()
        } else {
            findViewById<ImageView>(R.id.ivClose).visibility = View.VISIBLE
            if (intent.getBooleanExtra(EXTRA_IS_DELETABLE, false)) {
                findViewById<ImageView>(R.id.ivDelete).visibility = View.VISIBLE
            }
            findViewById<RelativeLayout>(R.id.actionPanel).visibility = View.VISIBLE
            showSystemUI()
        }
        isMenuVisible = !isMenuVisible
    }

    companion object {
        const val EXTRA_PHOTO_TYPE = "EXTRA_PHOTO_TYPE"
        const val EXTRA_PHOTO_ITEMS = "EXTRA_PHOTO_ITEMS"
        const val EXTRA_CURRENT_POSITION = "EXTRA_CURRENT_POSITION"
        const val EXTRA_IS_DELETABLE = "EXTRA_IS_DELETABLE"
        const val EXTRA_CURRENT_PAGE = "EXTRA_CURRENT_PAGE"
    }
}
