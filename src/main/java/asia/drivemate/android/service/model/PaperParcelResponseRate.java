/*
 * Stores a ResponseRate in a Parcel as two raw doubles followed by a nested ResponseTime, and
 * rebuilds it by reading the same three values in the same order.
 */
package asia.drivemate.android.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.TypeAdapter;
import paperparcel.internal.ParcelableAdapter;

final class PaperParcelResponseRate {

  private PaperParcelResponseRate() {
  }

  static final TypeAdapter<ResponseTime> RESPONSE_TIME_PARCELABLE_ADAPTER =
      new ParcelableAdapter<ResponseTime>(null);
  static final Parcelable.Creator<ResponseRate> CREATOR =
      new Parcelable.Creator<ResponseRate>() {
        @Override
        public ResponseRate createFromParcel(Parcel source) {
          // Both rates are primitives with no null marker. If 0.9 is written and then 0.75,
          // swapping these two reads would silently give responseRate 0.75.
          double responseRate = source.readDouble();
          double acceptanceRate = source.readDouble();
          asia.drivemate.android.service.model.ResponseTime responseTime = RESPONSE_TIME_PARCELABLE_ADAPTER.readFromParcel(source);
          return new ResponseRate(responseRate, acceptanceRate, responseTime);
        }

        @Override
        public ResponseRate[] newArray(int size) {
          return new ResponseRate[size];
        }
      };

  static void writeToParcel(ResponseRate value, Parcel dest, int flags) {
    dest.writeDouble(value.getResponseRate());
    dest.writeDouble(value.getAcceptanceRate());
    // ResponseTime is written through its own Parcelable support after the two doubles.
    RESPONSE_TIME_PARCELABLE_ADAPTER.writeToParcel(value.getResponseTime(), dest, flags);
  }
}
