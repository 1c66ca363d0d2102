/*
 * Converts AdditionalInfo to and from an Android Parcel. writeToParcel writes its three strings in
 * a fixed order, and CREATOR reads them back in that same order to rebuild the object.
 */
package asia.drivemate.android.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelAdditionalInfo {
  static final Parcelable.Creator<AdditionalInfo> CREATOR = new Parcelable.Creator<AdditionalInfo>() {
    @Override
    public AdditionalInfo createFromParcel(Parcel source) {
      // Parcel reads are positional, so these three reads must stay in the order of the writes in
      // writeToParcel. Swapping two of them would still compile but would swap, for example, the
      // icon and image paths.
      String iconPath = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String imagePath = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String hexCode = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      return new AdditionalInfo(iconPath, imagePath, hexCode);
    }

    @Override
    public AdditionalInfo[] newArray(int size) {
      return new AdditionalInfo[size];
    }
  };

  private PaperParcelAdditionalInfo() {
  }

  static void writeToParcel(AdditionalInfo value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getIconPath(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getImagePath(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getHexCode(), dest, flags);
  }
}
