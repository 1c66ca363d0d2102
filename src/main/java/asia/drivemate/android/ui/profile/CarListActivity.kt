/*
 * Lists one member's cars. onCreate reads the owner name and member id from the intent extras and
 * titles the toolbar with the name. It sets up a LoadMoreViewAdapter that renders OwnerMyAsset
 * items through CarListByHostAdapter, then requests the first page. The EmptyView starts in
 * loading and then switches to content, empty, or an error state depending on the reply. Tapping a
 * car builds an AssetMini from it and opens CarDetailActivity. The request subscription lives in
 * compositeDisposable, which onDestroy clears.
 */
package asia.drivemate.android.ui.profile

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R
import asia.drivemate.android.service.NetworkError
import asia.drivemate.android.service.model.AssetMini
import asia.drivemate.android.service.model.Photo
import asia.drivemate.android.service.source.remote.MemberRemoteDataSource
import asia.drivemate.android.ui.base.activity.BaseActivity
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.LoadMoreViewAdapter
import asia.drivemate.android.ui.cardetails.CarDetailActivity
import asia.drivemate.android.ui.home.CarListByHostAdapter
import asia.drivemate.android.ui.views.EmptyView
import asia.drivemate.data.entities.OwnerMyAsset
import io.reactivex.disposables.CompositeDisposable

class CarListActivity : BaseActivity() {
  /**
   * Assigned in onCreate before loadProfileCar adds to it; touching it earlier throws
   * UninitializedPropertyAccessException.
   */
  lateinit var compositeDisposable: CompositeDisposable

  /**
   * The cast relies on onCreate having set a LoadMoreViewAdapter on rvCars; before that the
   * adapter is null and the cast fails.
   */
  private fun getAdapter(): LoadMoreViewAdapter {
    return findViewById<RecyclerView>(R.id.rvCars).adapter as LoadMoreViewAdapter
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_car_list)
    compositeDisposable = CompositeDisposable()
    // Null when the extra is absent; the AssetMini below then gets "" for the owner name.
    val ownerName = intent.getStringExtra(EXTRA_OWNER_NAME)
    setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
    supportActionBar?.title = getString(R.string.owner_cars_title, ownerName)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    findViewById<RecyclerView>(R.id.rvCars).apply {
      adapter = LoadMoreViewAdapter().apply {
        addSectionViewAdapter(OwnerMyAsset::class, CarListByHostAdapter(this@CarListActivity) { car ->
          val photoList = mutableListOf<Photo>()
          // Copies each picture into a Photo, using "" for a missing name and a null imagePaths.
          car.pictures.forEach {
            photoList.add(Photo(it.id, it.tagId, it.name
                ?: "", it.order, imagePaths = null, tagName = it.tagName))
          }
          // AssetMini arguments are positional. The cover is the first picture's name, or "" when
          // there are no pictures or that name is null. The two "" values, 0.0 and false are fixed
          // literals rather than values from car.
          this@CarListActivity.startActivity(Intent(this@CarListActivity, CarDetailActivity::class.java)
                  .putExtra("EXTRA_CAR", AssetMini(
                          car._id,
                          car._ownerId,
                          ownerName
                                  ?: "",
                          if (car.pictures.isEmpty()) "" else car.pictures[0].name ?: "",
                          car.makeName,
                          car.assetModelName,
                          "",
                          "",
                          car.modelYear,
                          car.dailyPrice,
                          photoList,
                          car.avgStarRating,
                          0.0,
                          false,
                          car.rentalCategoryCode,
                          car.rentalCategoryDisplayName,
                          car.monthlyPrice
                  )))
        })
      }
    }.layoutManager = LinearLayoutManager(this@CarListActivity)
    // A missing member id becomes "", and the request is still sent with it.
    val memberID = intent.getStringExtra(EXTRA_MEMBER_ID)
    val emptyView = findViewById<EmptyView>(R.id.emptyView)
    emptyView.showLoading()
    loadProfileCar(memberID ?: "")

  }

  private fun loadProfileCar(memberId: String) {
    // Only page 1 with up to 20 cars is requested here, and setList receives that page.
    compositeDisposable.add(MemberRemoteDataSource.instance.getMemberCars(memberId, page = 1, pageSize = 20)
        .subscribe({
          // The cars are listed only when at least one comes back; otherwise the empty content is shown.
          if (it.assets.isNotEmpty()) {
            findViewById<EmptyView>(R.id.emptyView).showContent()
            getAdapter().setList(it.assets)
          } else {
            findViewById<EmptyView>(R.id.emptyView).showEmpty()
          }
        }, { throwable: Throwable ->
          when (NetworkError(throwable).appErrorState) {
            // Only these two error states change the EmptyView. Any other state falls into the
            // empty else branch, leaving the view as it was, which is loading on this first
            // request.
            NetworkError.ErrorState.DEFAULT -> {
              findViewById<EmptyView>(R.id.emptyView).showUnKnowError()
            }
            NetworkError.ErrorState.NO_CONNECTION -> {
              findViewById<EmptyView>(R.id.emptyView).showNoConnection()
            }
            else -> {
            }
          }
        }))
  }

  override fun onDestroy() {
    super.onDestroy()
    // clear() disposes the pending request so its callbacks cannot touch this activity's views
    // after destruction, while keeping the container itself usable.
    this.compositeDisposable.clear()
  }

  companion object {
    /**
     * Callers must put the owner name and member id under these keys for onCreate to read them.
     */
    const val EXTRA_OWNER_NAME = "EXTRA_OWNER_NAME"
    const val EXTRA_MEMBER_ID = "EXTRA_MEMBER_ID"
  }

}
