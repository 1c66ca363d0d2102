/*
 * Parcels Gallery as a cover photo string followed by a list of Photo objects, in that order. The
 * list goes through a list adapter that delegates each element to a Parcelable adapter.
 */
package asia.drivemate.android.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;

final class PaperParcelGallery {
  /**
   * The element adapter is declared before PHOTO_LIST_ADAPTER because that field's initialiser
   * reads it.
   */
  static final TypeAdapter<Photo> PHOTO_PARCELABLE_ADAPTER =
      new ParcelableAdapter<>(null);

  static final TypeAdapter<List<Photo>> PHOTO_LIST_ADAPTER =
      new ListAdapter<>(PHOTO_PARCELABLE_ADAPTER);

  static final Parcelable.Creator<Gallery> CREATOR = new Parcelable.Creator<Gallery>() {
    @Override
    public Gallery createFromParcel(Parcel source) {
      String coverPhoto = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // The list is read with the list adapter directly, with no nullable wrapper, matching the
      // write in writeToParcel.
      List<Photo> gallery = PHOTO_LIST_ADAPTER.readFromParcel(source);
      return new Gallery(coverPhoto, gallery);
    }

    @Override
    public Gallery[] newArray(int size) {
      return new Gallery[size];
    }
  };

  private PaperParcelGallery() {
  }

  static void writeToParcel(Gallery value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCoverPhoto(), dest, flags);
    PHOTO_LIST_ADAPTER.writeToParcel(value.getGallery(), dest, flags);
  }
}
