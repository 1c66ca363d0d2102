/*
 * Declares the chainable setter surface for a receiver chat row model. Every method returns the
 * builder, so ids, layout, bind listeners and message attributes can be set in one expression
 * before the model is added to a controller. ChatItemReceiverModel_ implements it and narrows each
 * return type to itself.
 */
package asia.drivemate.android.screens.chatroom;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Builder interface for the attributes of ChatItemReceiverModel.
 */
public interface ChatItemReceiverModelBuilder {
  ChatItemReceiverModelBuilder id(long id);

  ChatItemReceiverModelBuilder id(long id, long id2);

  ChatItemReceiverModelBuilder id(CharSequence key);

  ChatItemReceiverModelBuilder id(CharSequence key, long id);

  /**
   * The overloads taking several keys or numbers fold them into a single id for the row.
   */
  ChatItemReceiverModelBuilder id(CharSequence key, CharSequence... otherKeys);

  ChatItemReceiverModelBuilder id(Number... ids);

  ChatItemReceiverModelBuilder onBind(
      OnModelBoundListener<ChatItemReceiverModel_, ChatItemReceiverModel.Holder> listener);

  ChatItemReceiverModelBuilder onUnbind(
      OnModelUnboundListener<ChatItemReceiverModel_, ChatItemReceiverModel.Holder> listener);

  ChatItemReceiverModelBuilder layout(int layoutRes);

  ChatItemReceiverModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  ChatItemReceiverModelBuilder message(String message);

  ChatItemReceiverModelBuilder image(String image);

  ChatItemReceiverModelBuilder time(String time);

  ChatItemReceiverModelBuilder messageType(String messageType);

  /**
   * The callback receives a String, while the other attributes are plain text values.
   */
  ChatItemReceiverModelBuilder onImageClick(Function1<? super String, Unit> onImageClick);
}
