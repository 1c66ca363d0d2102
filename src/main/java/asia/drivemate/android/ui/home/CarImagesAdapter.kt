/*
 * Backs the photo carousel inside each car card. There is one row per photo showing its medium
 * image, and any tap is passed to the owner as itemClick(true).
 */
package asia.drivemate.android.ui.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R
import asia.drivemate.android.service.model.Photo
import kotlinx.android.synthetic.main.item_car_images.view.*

class CarImagesAdapter(
    var context: Context,
    var photos: List<Photo>,
    var itemClick: (Boolean) -> Unit
) :
    RecyclerView.Adapter<CarImagesAdapter.CarImagesViewHolder>() {
    class CarImagesViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarImagesViewHolder {
        return CarImagesViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_car_images,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: CarImagesViewHolder, position: Int) {
        val photo = photos[position]
        with(holder) {
            with(photo) {
                itemView.ivCarImages.run {
                    // A missing imagePaths or medium path still makes the call, passing null
                    // instead of skipping it.
                    setImageURI(imagePaths?.medium)
                }
                itemView.setOnClickListener {
                   // The flag is always true here. CarListAdapter opens the car only on true, so a
                   // tap on any photo acts like a tap on the whole card.
                   itemClick(true)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return photos.size
    }
}
