/*
 * Parcels DeliveryLocation. The four strings come first, then the nested OtozLocation through a
 * Parcelable adapter, then three boxed values through the nullable helpers. createFromParcel reads
 * that same sequence and builds the object.
 */
package asia.drivemate.android.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.TypeAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelDeliveryLocation {
  /**
   * This adapter is used for the nested location field in both directions.
   */
  static final TypeAdapter<OtozLocation> OTOZ_LOCATION_PARCELABLE_ADAPTER =
      new ParcelableAdapter<>(null);

  static final Parcelable.Creator<DeliveryLocation> CREATOR = new Parcelable.Creator<DeliveryLocation>() {
    @Override
    public DeliveryLocation createFromParcel(Parcel source) {
      String _id = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String name = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String address = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String type = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // location is read with the adapter directly, while the boxed values below go through
      // readNullable. Each read has to mirror how writeToParcel wraps the same field.
      OtozLocation location = OTOZ_LOCATION_PARCELABLE_ADAPTER.readFromParcel(source);
      // price, isActive and isInstantBookingAvailable are boxed types and are read through
      // readNullable, paired with the writeNullable calls in writeToParcel. This lets a null come
      // back as null instead of a default.
      Integer price = Utils.readNullable(source, StaticAdapters.INTEGER_ADAPTER);
      Boolean isActive = Utils.readNullable(source, StaticAdapters.BOOLEAN_ADAPTER);
      Boolean isInstantBookingAvailable = Utils.readNullable(source, StaticAdapters.BOOLEAN_ADAPTER);
      return new DeliveryLocation(_id, name, address, type, location, price, isActive, isInstantBookingAvailable);
    }

    @Override
    public DeliveryLocation[] newArray(int size) {
      return new DeliveryLocation[size];
    }
  };

  private PaperParcelDeliveryLocation() {
  }

  static void writeToParcel(DeliveryLocation value, Parcel dest, int flags) {
    // _id is the first field, written here and read first in createFromParcel, and get_id is its
    // accessor.
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.get_id(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getName(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAddress(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getType(), dest, flags);
    OTOZ_LOCATION_PARCELABLE_ADAPTER.writeToParcel(value.getLocation(), dest, flags);
    Utils.writeNullable(value.getPrice(), dest, flags, StaticAdapters.INTEGER_ADAPTER);
    Utils.writeNullable(value.isActive(), dest, flags, StaticAdapters.BOOLEAN_ADAPTER);
    Utils.writeNullable(value.isInstantBookingAvailable(), dest, flags, StaticAdapters.BOOLEAN_ADAPTER);
  }
}
