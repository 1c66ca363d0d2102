/*
 * Serialises CreateOrderResponse to and from a Parcel. The object has thirty-one values: ints,
 * doubles, strings, two dates and one boolean. writeToParcel emits them in a fixed order, and
 * CREATOR consumes them in that same order before calling the constructor. The two dates share a
 * serializable adapter held in a static field.
 */
package asia.drivemate.android.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import paperparcel.TypeAdapter;
import paperparcel.internal.SerializableAdapter;
import paperparcel.internal.StaticAdapters;

final class PaperParcelCreateOrderResponse {
  /**
   * A single adapter handles both pickUpAt and returnAt, in both directions.
   */
  static final TypeAdapter<Date> DATE_SERIALIZABLE_ADAPTER =
      new SerializableAdapter<>();

  static final Parcelable.Creator<CreateOrderResponse> CREATOR = new Parcelable.Creator<CreateOrderResponse>() {
    @Override
    public CreateOrderResponse createFromParcel(Parcel source) {
      int id = source.readInt();
      int member = source.readInt();
      int car = source.readInt();
      String orderID = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // Both dates are read with the adapter directly and not through readNullable, which matches
      // how writeToParcel writes them.
      Date pickUpAt = DATE_SERIALIZABLE_ADAPTER.readFromParcel(source);
      Date returnAt = DATE_SERIALIZABLE_ADAPTER.readFromParcel(source);
      // Nearly everything from here to holdAmount is a double, with period and dayHold as the only
      // ints. A misplaced read still compiles and silently returns another field's value, for
      // example vat where serviceFee was written.
      double amount = source.readDouble();
      double pricePerDay = source.readDouble();
      int period = source.readInt();
      double totalPrice = source.readDouble();
      double serviceFee = source.readDouble();
      double vat = source.readDouble();
      double vatAmount = source.readDouble();
      double insurance = source.readDouble();
      double pricePerDayDiscount = source.readDouble();
      double totalPriceDiscount = source.readDouble();
      double discountAmount = source.readDouble();
      double discountPercent = source.readDouble();
      double promotionAmount = source.readDouble();
      double totalAmount = source.readDouble();
      int dayHold = source.readInt();
      double holdAmount = source.readDouble();
      String message = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String pickUpAddress = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String pickupLocation = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      double latitude = source.readDouble();
      double longitude = source.readDouble();
      // isDelivery arrives as an int, and only 1 becomes true. The writer emits 1 for true and 0
      // for false.
      boolean isDelivery = source.readInt() == 1;
      double deliveryFee = source.readDouble();
      double amountAfterCommission = source.readDouble();
      String status = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // The thirty-one arguments are positional and must follow the CreateOrderResponse
      // constructor's parameter order. Many neighbouring parameters are doubles, so the compiler
      // cannot catch a swap.
      return new CreateOrderResponse(id, member, car, orderID, pickUpAt, returnAt, amount, pricePerDay, period, totalPrice, serviceFee, vat, vatAmount, insurance, pricePerDayDiscount, totalPriceDiscount, discountAmount, discountPercent, promotionAmount, totalAmount, dayHold, holdAmount, message, pickUpAddress, pickupLocation, latitude, longitude, isDelivery, deliveryFee, amountAfterCommission, status);
    }

    @Override
    public CreateOrderResponse[] newArray(int size) {
      return new CreateOrderResponse[size];
    }
  };

  private PaperParcelCreateOrderResponse() {
  }

  /**
   * The writes follow the exact sequence of reads in createFromParcel. Inserting a field means
   * adding it at the same index on both sides.
   */
  static void writeToParcel(CreateOrderResponse value, Parcel dest, int flags) {
    dest.writeInt(value.getId());
    dest.writeInt(value.getMember());
    dest.writeInt(value.getCar());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getOrderID(), dest, flags);
    DATE_SERIALIZABLE_ADAPTER.writeToParcel(value.getPickUpAt(), dest, flags);
    DATE_SERIALIZABLE_ADAPTER.writeToParcel(value.getReturnAt(), dest, flags);
    dest.writeDouble(value.getAmount());
    dest.writeDouble(value.getPricePerDay());
    dest.writeInt(value.getPeriod());
    dest.writeDouble(value.getTotalPrice());
    dest.writeDouble(value.getServiceFee());
    dest.writeDouble(value.getVat());
    dest.writeDouble(value.getVatAmount());
    dest.writeDouble(value.getInsurance());
    dest.writeDouble(value.getPricePerDayDiscount());
    dest.writeDouble(value.getTotalPriceDiscount());
    dest.writeDouble(value.getDiscountAmount());
    dest.writeDouble(value.getDiscountPercent());
    dest.writeDouble(value.getPromotionAmount());
    dest.writeDouble(value.getTotalAmount());
    dest.writeInt(value.getDayHold());
    dest.writeDouble(value.getHoldAmount());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMessage(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getPickUpAddress(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getPickupLocation(), dest, flags);
    dest.writeDouble(value.getLatitude());
    dest.writeDouble(value.getLongitude());
    // This writes 1 for true and 0 for false, which pairs with readInt() == 1 in CREATOR.
    dest.writeInt((byte) (value.isDelivery() ? 1 : 0));
    dest.writeDouble(value.getDeliveryFee());
    dest.writeDouble(value.getAmountAfterCommission());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getStatus(), dest, flags);
  }
}
