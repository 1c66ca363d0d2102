/*
 * Round-trips CarMini through a Parcel. writeToParcel writes twelve values, a mix of ints, one
 * double, floats and strings, and CREATOR reads them back in the identical sequence to call the
 * CarMini constructor. This class keeps no state beyond the shared CREATOR.
 */
package asia.drivemate.android.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelCarMini {
  static final Parcelable.Creator<CarMini> CREATOR = new Parcelable.Creator<CarMini>() {
    @Override
    public CarMini createFromParcel(Parcel source) {
      // Each read must use the same primitive type as its write. distance is written with
      // writeFloat, so reading it with readDouble would consume the wrong number of bytes and
      // shift every later field.
      int id = source.readInt();
      String ownerName = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String profileImage = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String brand = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String model = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      int year = source.readInt();
      double price = source.readDouble();
      String thumbnail = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      float rating = source.readFloat();
      int ratingCount = source.readInt();
      float distance = source.readFloat();
      int trips = source.readInt();
      // rating and distance are both floats, and year, ratingCount and trips are all ints. Mixing
      // up their positions therefore compiles yet fills the wrong fields.
      return new CarMini(id, ownerName, profileImage, brand, model, year, price, thumbnail, rating, ratingCount, distance, trips);
    }

    @Override
    public CarMini[] newArray(int size) {
      return new CarMini[size];
    }
  };

  private PaperParcelCarMini() {
  }

  /**
   * id leads the stream here just as it is read first in createFromParcel. Reordering any write
   * means reordering the matching read.
   */
  static void writeToParcel(CarMini value, Parcel dest, int flags) {
    dest.writeInt(value.getId());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getOwnerName(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getProfileImage(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getBrand(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getModel(), dest, flags);
    dest.writeInt(value.getYear());
    dest.writeDouble(value.getPrice());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getThumbnail(), dest, flags);
    dest.writeFloat(value.getRating());
    dest.writeInt(value.getRatingCount());
    dest.writeFloat(value.getDistance());
    dest.writeInt(value.getTrips());
  }
}
