/*
 * Converts a Place to and from an Android Parcel: six strings, then a nested OtozLocation, then an
 * optional active flag. writeToParcel and createFromParcel must list these in the same order,
 * because the Parcel is read by position, and a mismatch puts values into the wrong fields or
 * fails partway through. The nested location reuses OtozLocation's own Parcelable support through
 * the adapter field.
 */
package asia.drivemate.android.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.TypeAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelPlace {

  private PaperParcelPlace() {
  }

  /**
   * Shared adapter for the nested location, used by both the reader and the writer.
   */
  static final TypeAdapter<OtozLocation> OTOZ_LOCATION_PARCELABLE_ADAPTER =
      new ParcelableAdapter<OtozLocation>(null);
  static final Parcelable.Creator<Place> CREATOR =
      new Parcelable.Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel source) {
          java.lang.String id = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          java.lang.String name = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          java.lang.String address = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          java.lang.String type = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          java.lang.String cityCode = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          java.lang.String cityName = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          asia.drivemate.android.service.model.OtozLocation location = OTOZ_LOCATION_PARCELABLE_ADAPTER.readFromParcel(source);
          // isActive is a boxed Boolean read with readNullable, so three states survive the round
          // trip: true, false and null.
          java.lang.Boolean isActive = Utils.readNullable(source, StaticAdapters.BOOLEAN_ADAPTER);
          return new Place(id, name, address, type, cityCode, cityName, location, isActive);
        }

        @Override
        public Place[] newArray(int size) {
          return new Place[size];
        }
      };

  static void writeToParcel(Place value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getId(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getName(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAddress(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getType(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCityCode(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCityName(), dest, flags);
    OTOZ_LOCATION_PARCELABLE_ADAPTER.writeToParcel(value.getLocation(), dest, flags);
    // The Boolean from isActive() is written last, matching its place at the end of the read
    // sequence.
    Utils.writeNullable(value.isActive(), dest, flags, StaticAdapters.BOOLEAN_ADAPTER);
  }
}
