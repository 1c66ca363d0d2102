/*
 * Flattens AssetMini into a Parcel and rebuilds it. writeToParcel writes seventeen values in a
 * fixed sequence, and CREATOR reads them back in the identical sequence and passes them to the
 * AssetMini constructor. The photo list goes through a list adapter built on a per-element
 * Parcelable adapter, and both static adapters serve both directions.
 */
package asia.drivemate.android.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelAssetMini {
  /**
   * This element adapter is declared before PHOTO_LIST_ADAPTER because that field's initialiser
   * reads it.
   */
  static final TypeAdapter<Photo> PHOTO_PARCELABLE_ADAPTER =
      new ParcelableAdapter<>(null);

  static final TypeAdapter<List<Photo>> PHOTO_LIST_ADAPTER =
      new ListAdapter<>(PHOTO_PARCELABLE_ADAPTER);

  static final Parcelable.Creator<AssetMini> CREATOR = new Parcelable.Creator<AssetMini>() {
    @Override
    public AssetMini createFromParcel(Parcel source) {
      String id = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String ownerId = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String ownerName = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String carImage = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String brand = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String model = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String ownerTypeCode = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String ownerTypeDisplayName = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      int year = source.readInt();
      double price = source.readDouble();
      // The pictures are read through readNullable because writeToParcel writes them with
      // writeNullable. If one side drops the wrapper, every field after this one is read from the
      // wrong position.
      List<Photo> pictures = Utils.readNullable(source, PHOTO_LIST_ADAPTER);
      float rating = source.readFloat();
      double distance = source.readDouble();
      // Booleans travel as an int. The writer stores 1 for true and 0 for false, so a stored 1
      // reads back as true and any other value reads back as false.
      boolean isInsuranceRequired = source.readInt() == 1;
      String bookingCategoryId = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String bookingCategoryDisplayName = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      double monthlyPrice = source.readDouble();
      // Arguments are positional and must match the AssetMini constructor's parameter order.
      // price, distance and monthlyPrice are all doubles, so swapping two of them would compile
      // and still put values in the wrong fields.
      return new AssetMini(id, ownerId, ownerName, carImage, brand, model, ownerTypeCode, ownerTypeDisplayName, year, price, pictures, rating, distance, isInsuranceRequired, bookingCategoryId, bookingCategoryDisplayName, monthlyPrice);
    }

    @Override
    public AssetMini[] newArray(int size) {
      return new AssetMini[size];
    }
  };

  private PaperParcelAssetMini() {
  }

  /**
   * The writes must follow the same sequence as the reads in createFromParcel. Adding a field
   * means inserting its write and its read at the same position on both sides.
   */
  static void writeToParcel(AssetMini value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getId(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getOwnerId(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getOwnerName(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCarImage(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getBrand(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getModel(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getOwnerTypeCode(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getOwnerTypeDisplayName(), dest, flags);
    dest.writeInt(value.getYear());
    dest.writeDouble(value.getPrice());
    Utils.writeNullable(value.getPictures(), dest, flags, PHOTO_LIST_ADAPTER);
    dest.writeFloat(value.getRating());
    dest.writeDouble(value.getDistance());
    // The conditional gives 1 or 0, and the int that reaches the parcel is read back by readInt()
    // == 1 in CREATOR.
    dest.writeInt((byte) (value.isInsuranceRequired() ? 1 : 0));
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getBookingCategoryId(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getBookingCategoryDisplayName(), dest, flags);
    dest.writeDouble(value.getMonthlyPrice());
  }
}
