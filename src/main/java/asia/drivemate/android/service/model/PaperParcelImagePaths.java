/*
 * Turns an ImagePaths value into Parcel data and back for Android transport. writeToParcel emits
 * four strings in a fixed order, and the CREATOR reads them back in that same order, because a
 * Parcel stores values by position, not by name.
 */
package asia.drivemate.android.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelImagePaths {

  private PaperParcelImagePaths() {
  }

  static final Parcelable.Creator<ImagePaths> CREATOR =
      new Parcelable.Creator<ImagePaths>() {
        @Override
        public ImagePaths createFromParcel(Parcel source) {
          // Each read takes the next string slot, so the order thumbnail, medium, large, detail
          // must match writeToParcel exactly.
          java.lang.String thumbnail = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          java.lang.String medium = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          java.lang.String large = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          java.lang.String detail = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          return new ImagePaths(thumbnail, medium, large, detail);
        }

        @Override
        public ImagePaths[] newArray(int size) {
          return new ImagePaths[size];
        }
      };

  /**
   * Any of the four strings may be null; the string adapter carries a null through the round trip.
   */
  static void writeToParcel(ImagePaths value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getThumbnail(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMedium(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getLarge(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getDetail(), dest, flags);
  }
}
