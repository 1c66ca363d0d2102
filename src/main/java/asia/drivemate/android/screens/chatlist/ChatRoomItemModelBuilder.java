/*
 * Declares the chained setter interface for a chat room list row: each method returns the builder
 * so calls can be strung together before the row is handed to an Epoxy controller. The id
 * overloads set the row's identity, layout and spanSizeOverride control display, onBind and
 * onUnbind attach listeners, and the remaining setters carry the message, order and unread details
 * shown in the row.
 */
package asia.drivemate.android.screens.chatlist;

import asia.drivemate.data.entities.OrderStatus;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface ChatRoomItemModelBuilder {
  /**
   * The id overloads offer different ways to build the row's identity, from numbers, text keys or
   * a mix of both.
   */
  ChatRoomItemModelBuilder id(long id);

  ChatRoomItemModelBuilder id(long id1, long id2);

  ChatRoomItemModelBuilder id(CharSequence key);

  ChatRoomItemModelBuilder id(CharSequence key, long id);

  ChatRoomItemModelBuilder id(CharSequence key, CharSequence... otherKeys);

  ChatRoomItemModelBuilder id(Number... ids);

  ChatRoomItemModelBuilder layout(int layoutRes);

  ChatRoomItemModelBuilder onBind(
      OnModelBoundListener<ChatRoomItemModel_, ChatRoomItemModel.Holder> listener);

  ChatRoomItemModelBuilder onUnbind(
      OnModelUnboundListener<ChatRoomItemModel_, ChatRoomItemModel.Holder> listener);

  ChatRoomItemModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  ChatRoomItemModelBuilder photo(String photo);

  ChatRoomItemModelBuilder message(String message);

  ChatRoomItemModelBuilder messageType(String messageType);

  ChatRoomItemModelBuilder time(String time);

  ChatRoomItemModelBuilder orderId(String orderId);

  ChatRoomItemModelBuilder orderOwner(String orderOwner);

  ChatRoomItemModelBuilder paymentMode(String paymentMode);

  ChatRoomItemModelBuilder orderStatus(OrderStatus orderStatus);

  ChatRoomItemModelBuilder hasUnreadNotification(boolean hasUnreadNotification);

  /**
   * The callback takes no arguments and returns Kotlin's Unit, so Kotlin lambdas can be passed
   * directly.
   */
  ChatRoomItemModelBuilder onClick(Function0<Unit> onClick);
}
