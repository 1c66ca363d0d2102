/*
 * Converts Feature to and from a Parcel. It writes four strings, a nested AdditionalInfo through a
 * Parcelable adapter, an active flag stored as an int, and two timestamp strings. createFromParcel
 * reads them back in the same order.
 */
package asia.drivemate.android.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.TypeAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;

final class PaperParcelFeature {
  /**
   * This adapter handles the nested additionalInfo field in both directions.
   */
  static final TypeAdapter<AdditionalInfo> ADDITIONAL_INFO_PARCELABLE_ADAPTER =
      new ParcelableAdapter<>(null);

  static final Parcelable.Creator<Feature> CREATOR = new Parcelable.Creator<Feature>() {
    @Override
    public Feature createFromParcel(Parcel source) {
      String code = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String name = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String displayName = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String description = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      AdditionalInfo additionalInfo = ADDITIONAL_INFO_PARCELABLE_ADAPTER.readFromParcel(source);
      // isActive is a primitive boolean carried as an int. A stored 1 reads as true and a stored 0
      // reads as false.
      boolean isActive = source.readInt() == 1;
      // createdOn and updatedOn stay strings throughout, and no date parsing happens here.
      String createdOn = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String updatedOn = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      return new Feature(code, name, displayName, description, additionalInfo, isActive, createdOn, updatedOn);
    }

    @Override
    public Feature[] newArray(int size) {
      return new Feature[size];
    }
  };

  private PaperParcelFeature() {
  }

  static void writeToParcel(Feature value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCode(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getName(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getDisplayName(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getDescription(), dest, flags);
    ADDITIONAL_INFO_PARCELABLE_ADAPTER.writeToParcel(value.getAdditionalInfo(), dest, flags);
    // This emits 1 or 0 so that readInt() == 1 in CREATOR recovers the flag.
    dest.writeInt((byte) (value.isActive() ? 1 : 0));
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCreatedOn(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getUpdatedOn(), dest, flags);
  }
}
