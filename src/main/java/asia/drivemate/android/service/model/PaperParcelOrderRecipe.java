/*
 * Writes an OrderRecipe into an Android Parcel and rebuilds it, field by field, in one fixed
 * sequence. writeToParcel and the CREATOR's createFromParcel walk the same 26 values in the same
 * order, and that shared order is the contract: adding, removing or reordering a field on one side
 * but not the other shifts every later read. Nested and date-time values use the adapters declared
 * at the top, which both sides share. Optional values pass through Utils' nullable helpers, and
 * primitive doubles are written raw.
 */
package asia.drivemate.android.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;

import paperparcel.TypeAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.SerializableAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelOrderRecipe {

  private PaperParcelOrderRecipe() {
  }

  /**
   * The nested AssetMini goes through its own Parcelable support, and the same adapter instance is
   * used for writing and reading, so both sides agree on its layout.
   */
  static final TypeAdapter<AssetMini> ASSET_MINI_PARCELABLE_ADAPTER =
      new ParcelableAdapter<AssetMini>(null);
  /**
   * LocalTime and LocalDate are stored with Java serialization rather than field by field, so
   * their bytes follow the serialized form of the threetenbp classes.
   */
  static final TypeAdapter<LocalTime> LOCAL_TIME_SERIALIZABLE_ADAPTER = new SerializableAdapter<LocalTime>();
  static final TypeAdapter<LocalDate> LOCAL_DATE_SERIALIZABLE_ADAPTER = new SerializableAdapter<LocalDate>();
  static final Parcelable.Creator<OrderRecipe> CREATOR =
      new Parcelable.Creator<OrderRecipe>() {
        @Override
        public OrderRecipe createFromParcel(Parcel source) {
          // Reads must keep the writeToParcel order: car, pickup time and date, optional return
          // time and date, then the location blocks, the text fields and finally the two optional
          // counts.
          asia.drivemate.android.service.model.AssetMini car = ASSET_MINI_PARCELABLE_ADAPTER.readFromParcel(source);
          LocalTime pickUpTime = LOCAL_TIME_SERIALIZABLE_ADAPTER.readFromParcel(source);
          LocalDate pickUpDate = LOCAL_DATE_SERIALIZABLE_ADAPTER.readFromParcel(source);
          // Return time and date go through readNullable, so a recipe with no return time comes
          // back as null, while pickup time and date use the bare adapter.
          LocalTime returnTime = Utils.readNullable(source, LOCAL_TIME_SERIALIZABLE_ADAPTER);
          LocalDate returnDate = Utils.readNullable(source, LOCAL_DATE_SERIALIZABLE_ADAPTER);
          java.lang.String locationName = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          // The main location and aTDropoffLocation coordinates are primitive doubles, read raw at
          // eight bytes each, so they can never come back as null.
          double locationLatitude = source.readDouble();
          double locationLongitude = source.readDouble();
          java.lang.String aTDropoffLocation = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          double aTDropoffLocationLatitude = source.readDouble();
          double aTDropoffLocationLongitude = source.readDouble();
          java.lang.String aTRoundPickupLocation = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          // The aTRound coordinates are boxed Doubles read through readNullable, so null is kept:
          // a missing latitude is written as a marker only and read back as null, not 0.0.
          java.lang.Double aTRoundPickupLocationLatitude = Utils.readNullable(source, StaticAdapters.DOUBLE_ADAPTER);
          java.lang.Double aTRoundPickupLocationLongitude = Utils.readNullable(source, StaticAdapters.DOUBLE_ADAPTER);
          java.lang.String aTRoundDropOffLocation = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          java.lang.Double aTRoundDropOffLocationLatitude = Utils.readNullable(source, StaticAdapters.DOUBLE_ADAPTER);
          java.lang.Double aTRoundDropOffLocationLongitude = Utils.readNullable(source, StaticAdapters.DOUBLE_ADAPTER);
          java.lang.String promoCode = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          java.lang.String message = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          java.lang.String rentCategory = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          java.lang.String rentCategoryDisplayName = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          java.lang.String carType = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          java.lang.String insuranceId = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          java.lang.String id = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          // Both counts are boxed Integers and may be null; they are read last because
          // writeToParcel writes them last.
          java.lang.Integer pickDropCount = Utils.readNullable(source, StaticAdapters.INTEGER_ADAPTER);
          java.lang.Integer noOfCars = Utils.readNullable(source, StaticAdapters.INTEGER_ADAPTER);
          // Arguments are passed by position in the order of the OrderRecipe constructor, and the
          // compiler checks only their types, so two adjacent String or double arguments swapped
          // would still compile.
          return new OrderRecipe(car, pickUpTime, pickUpDate, returnTime, returnDate, locationName, locationLatitude, locationLongitude, aTDropoffLocation, aTDropoffLocationLatitude, aTDropoffLocationLongitude, aTRoundPickupLocation, aTRoundPickupLocationLatitude, aTRoundPickupLocationLongitude, aTRoundDropOffLocation, aTRoundDropOffLocationLatitude, aTRoundDropOffLocationLongitude, promoCode, message, rentCategory, rentCategoryDisplayName, carType, insuranceId, id, pickDropCount, noOfCars);
        }

        @Override
        public OrderRecipe[] newArray(int size) {
          return new OrderRecipe[size];
        }
      };

  /**
   * createFromParcel mirrors this write sequence; the flags value is passed unchanged to every
   * adapter.
   */
  static void writeToParcel(OrderRecipe value, Parcel dest, int flags) {
    ASSET_MINI_PARCELABLE_ADAPTER.writeToParcel(value.getCar(), dest, flags);
    LOCAL_TIME_SERIALIZABLE_ADAPTER.writeToParcel(value.getPickUpTime(), dest, flags);
    LOCAL_DATE_SERIALIZABLE_ADAPTER.writeToParcel(value.getPickUpDate(), dest, flags);
    Utils.writeNullable(value.getReturnTime(), dest, flags, LOCAL_TIME_SERIALIZABLE_ADAPTER);
    Utils.writeNullable(value.getReturnDate(), dest, flags, LOCAL_DATE_SERIALIZABLE_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getLocationName(), dest, flags);
    // Primitive doubles use Parcel.writeDouble directly, matching readDouble on the read side. For
    // example, latitude 13.75 then longitude 100.5 fill two consecutive slots and must be read in
    // that same order.
    dest.writeDouble(value.getLocationLatitude());
    dest.writeDouble(value.getLocationLongitude());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getATDropoffLocation(), dest, flags);
    dest.writeDouble(value.getATDropoffLocationLatitude());
    dest.writeDouble(value.getATDropoffLocationLongitude());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getATRoundPickupLocation(), dest, flags);
    // Boxed values that may be null go through writeNullable, which pairs with readNullable when
    // reading; mixing a bare adapter on one side with the nullable helper on the other would
    // misalign the stream.
    Utils.writeNullable(value.getATRoundPickupLocationLatitude(), dest, flags, StaticAdapters.DOUBLE_ADAPTER);
    Utils.writeNullable(value.getATRoundPickupLocationLongitude(), dest, flags, StaticAdapters.DOUBLE_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getATRoundDropOffLocation(), dest, flags);
    Utils.writeNullable(value.getATRoundDropOffLocationLatitude(), dest, flags, StaticAdapters.DOUBLE_ADAPTER);
    Utils.writeNullable(value.getATRoundDropOffLocationLongitude(), dest, flags, StaticAdapters.DOUBLE_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getPromoCode(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMessage(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getRentCategory(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getRentCategoryDisplayName(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCarType(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getInsuranceId(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getId(), dest, flags);
    Utils.writeNullable(value.getPickDropCount(), dest, flags, StaticAdapters.INTEGER_ADAPTER);
    Utils.writeNullable(value.getNoOfCars(), dest, flags, StaticAdapters.INTEGER_ADAPTER);
  }
}
