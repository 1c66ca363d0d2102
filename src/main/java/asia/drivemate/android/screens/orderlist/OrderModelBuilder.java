package asia.drivemate.android.screens.orderlist;

import android.text.SpannableString;

import asia.drivemate.data.entities.OrderStatus;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Builder class for {@link OrderModel_} .
 * <p>
 * You don't have to use this class, you can use {@link OrderModel_} directly. This is just a helper for
 * builder-style construction.
 *
 * @see OrderModel_
 */
public interface OrderModelBuilder {
  /**
   * Set the value for imageUrl
   */
  OrderModelBuilder imageUrl(String imageUrl);

  /**
   * Set the value for status
   */
  OrderModelBuilder status(OrderStatus status);

  /**
   * Set the value for isConfirm
   */
  OrderModelBuilder isConfirm(boolean isConfirm);

  /**
   * Set the value for name
   */
  OrderModelBuilder name(SpannableString name);

  /**
   * Set the value for tripRange
   */
  OrderModelBuilder tripRange(String tripRange);

  /**
   * Set the value for orderNumber
   */
  OrderModelBuilder orderNumber(String orderNumber);

  /**
   * Set the value for onClick
   */
  OrderModelBuilder onClick(Function0<Unit> onClick);

  /**
   * Set a OnModelBoundListener to be used when this model is bound.
   */
  OrderModelBuilder onBind(OnModelBoundListener<OrderModel_, OrderModel.Holder> listener);

  /**
   * Set a OnModelUnboundListener to be used when this model is unbound.
   */
  OrderModelBuilder onUnbind(OnModelUnboundListener<OrderModel_, OrderModel.Holder> listener);

  /**
   * Add an id to this model
   */
  OrderModelBuilder id(long id);

  /**
   * Add an id to this model
   */
  OrderModelBuilder id(long id1, long id2);

  /**
   * Add an id to this model
   */
  OrderModelBuilder id(CharSequence key);

  /**
   * Add an id to this model
   */
  OrderModelBuilder id(CharSequence key1, long id2);

  /**
   * Add an id to this model
   */
  OrderModelBuilder id(CharSequence key, CharSequence... otherKeys);

  /**
   * Add an id to this model
   */
  OrderModelBuilder id(Number... ids);

  /**
   * Set the layout resource used by this model
   */
  OrderModelBuilder layout(int layoutRes);

  /**
   * Set a callback to be used with EpoxyController.setSpanCount for a grid layout
   */
  OrderModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback span);
}
