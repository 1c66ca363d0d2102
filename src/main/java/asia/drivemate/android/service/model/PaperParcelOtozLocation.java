/*
 * Writes an OtozLocation to a Parcel as three strings followed by an optional list of doubles, and
 * the CREATOR reads them back in that order to rebuild the object.
 */
package asia.drivemate.android.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelOtozLocation {

  private PaperParcelOtozLocation() {
  }

  /**
   * List adapter for the coordinates. The element adapter is wrapped with nullSafeClone so that
   * single null entries inside the list can survive, not just a null list.
   */
  static final TypeAdapter<List<Double>> DOUBLE_LIST_ADAPTER =
      new ListAdapter<Double>(Utils.<Double>nullSafeClone(StaticAdapters.DOUBLE_ADAPTER));
  static final Parcelable.Creator<OtozLocation> CREATOR =
      new Parcelable.Creator<OtozLocation>() {
        @Override
        public OtozLocation createFromParcel(Parcel source) {
          java.lang.String id = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          java.lang.String type = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          java.lang.String name = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          // The whole list may be null, in which case readNullable returns null. Otherwise the
          // elements come back in written order, so [100.5, 13.7] is read in that sequence.
          java.util.List<java.lang.Double> coordinates = Utils.readNullable(source, DOUBLE_LIST_ADAPTER);
          return new OtozLocation(id, type, name, coordinates);
        }

        @Override
        public OtozLocation[] newArray(int size) {
          return new OtozLocation[size];
        }
      };

  static void writeToParcel(OtozLocation value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getId(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getType(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getName(), dest, flags);
    Utils.writeNullable(value.getCoordinates(), dest, flags, DOUBLE_LIST_ADAPTER);
  }
}
