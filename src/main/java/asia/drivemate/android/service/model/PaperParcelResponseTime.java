/*
 * Stores a ResponseTime in a Parcel as its unit string followed by a raw int. For example, unit
 * "minutes" and time 2 are written in that order, and createFromParcel reads the string first,
 * then the int, to rebuild the same value.
 */
package asia.drivemate.android.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelResponseTime {

  private PaperParcelResponseTime() {
  }

  static final Parcelable.Creator<ResponseTime> CREATOR =
      new Parcelable.Creator<ResponseTime>() {
        @Override
        public ResponseTime createFromParcel(Parcel source) {
          java.lang.String unit = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          // time is a primitive int, so it always has a value and there is no null marker to read.
          int time = source.readInt();
          return new ResponseTime(unit, time);
        }

        @Override
        public ResponseTime[] newArray(int size) {
          return new ResponseTime[size];
        }
      };

  static void writeToParcel(ResponseTime value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getUnit(), dest, flags);
    dest.writeInt(value.getTime());
  }
}
