/*
 * Flattened, parcelable summary of a Car whose Parcel code PaperParcel generates and exposes
 * through CREATOR, while fromCar copies a full Car into it.
 */
package asia.drivemate.android.service.model

import android.os.Parcelable
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class CarMini(val id : Int,
                   val ownerName : String,
                   val profileImage : String,
                   val brand: String,
                   val model:String,
                   val year: Int,
                   val price: Double,
                   val thumbnail: String,
                   val rating: Float,
                   var ratingCount: Int,
                   var distance : Float,
                   var trips: Int) : PaperParcelable {
    companion object {

        @JvmField val CREATOR: Parcelable.Creator<CarMini> = PaperParcelCarMini.CREATOR

        fun fromCar(car: Car): CarMini= with (car) {
            // Keeps only the owner's first name and picture and turns carPicture into thumbnail;
            // arguments are positional, so their order must follow the constructor.
            CarMini(this.id,this.owner.firstName, this.owner.profilePicture ,this.brand, this.model, this.year, this.price, this.carPicture, this.rating, this.ratingCount, this.distance ,this.trips)
        }
    }
}
