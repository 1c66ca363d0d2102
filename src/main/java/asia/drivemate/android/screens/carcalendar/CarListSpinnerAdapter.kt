/*
 * Feeds a spinner one row per car, using the same row for the closed view and the drop-down
 * entries, each showing a thumbnail and a formatted car name.
 */
package asia.drivemate.android.screens.carcalendar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.SpinnerAdapter
import android.widget.TextView
import asia.drivemate.android.R
import asia.drivemate.android.utils.StringUtils
import asia.drivemate.data.entities.OwnerMyAsset
import com.facebook.drawee.view.SimpleDraweeView

class CarListSpinnerAdapter(val context: Context, val car: List<OwnerMyAsset>) : BaseAdapter(), SpinnerAdapter {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        return getItemView(position, parent)
    }

    override fun getItem(position: Int): Any {
        return car[position]
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        return getItemView(position, parent)
    }

    /**
     * Ids are list positions, so they change if the list is reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return car.size
    }

    /**
     * Inflates a new row on every call; with attachToRoot false, parent only supplies layout
     * parameters.
     */
    private fun getItemView(position: Int, parent: ViewGroup?): View {
        var view = LayoutInflater.from(context).inflate(R.layout.item_car_dropdown, parent, false)
        val carName = view.findViewById<TextView>(R.id.car_name)
        val pictureCar = view.findViewById<SimpleDraweeView>(R.id.picture_car)

        var car = car.get(position)
        // With no pictures the image gets an empty URI. Otherwise the first picture's thumbnail is
        // used, and a null picture or path passes null.
        if(!car.pictures.isEmpty()){
            var pictureUrl = car.pictures.get(0)
            pictureCar.setImageURI(pictureUrl?.imagePaths?.thumbnail)
        }else{
            pictureCar.setImageURI("")
        }


        // modelYear is passed as text, and the formatted result is turned into a plain string.
        carName.text = StringUtils.formatCarName(context, car.makeName, car.assetModelName, car.modelYear.toString()).toString()
        return view
    }
}
