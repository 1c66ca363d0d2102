/*
 * Writes a PhotoViewModel to an Android Parcel and reads it back as five fields in a fixed order:
 * name, typeId, owner flag, verified flag, path. writeToParcel and the CREATOR must stay in step,
 * because a Parcel carries no field names and changing the order on one side shifts every later
 * read.
 */
package asia.drivemate.android.screens.carcheckpoint;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelPhotoViewModel {

  static final Parcelable.Creator<PhotoViewModel> CREATOR = new Parcelable.Creator<PhotoViewModel>() {
    @Override
    public PhotoViewModel createFromParcel(Parcel source) {
      String name = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String typeId = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // Booleans travel as ints, and only the value 1 reads as true, matching the 1 or 0 that
      // writeToParcel stores.
      boolean owner = (source.readInt() == 1);
      boolean verified = (source.readInt() == 1);
      String path = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      return new PhotoViewModel(name, typeId, owner, verified, path);
    }

    @Override
    public PhotoViewModel[] newArray(int size) {
      return new PhotoViewModel[size];
    }
  };

  /**
   * The class only holds the static CREATOR and writeToParcel, so it is never instantiated.
   */
  private PaperParcelPhotoViewModel() {
  }

  static void writeToParcel(PhotoViewModel value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getName(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getTypeId(), dest, flags);
    dest.writeInt(value.isOwner() ? 1 : 0);
    dest.writeInt(value.isVerified() ? 1 : 0);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getPath(), dest, flags);
  }
}
