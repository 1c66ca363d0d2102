/*
 * Declares the chainable setter surface for a sender chat row model, covering ids, layout, bind
 * listeners, text attributes and two click callbacks. Each call returns the builder so a row can
 * be described in one expression. ChatItemSenderModel_ implements it and returns itself from every
 * method.
 */
package asia.drivemate.android.screens.chatroom;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Builder interface for the attributes of ChatItemSenderModel.
 */
public interface ChatItemSenderModelBuilder {
  ChatItemSenderModelBuilder id(long id);

  ChatItemSenderModelBuilder id(long id, long id2);

  ChatItemSenderModelBuilder id(CharSequence key);

  ChatItemSenderModelBuilder id(CharSequence key, long id);

  ChatItemSenderModelBuilder id(CharSequence key, CharSequence... otherKeys);

  ChatItemSenderModelBuilder id(Number... ids);

  ChatItemSenderModelBuilder onBind(
      OnModelBoundListener<ChatItemSenderModel_, ChatItemSenderModel.Holder> listener);

  ChatItemSenderModelBuilder onUnbind(
      OnModelUnboundListener<ChatItemSenderModel_, ChatItemSenderModel.Holder> listener);

  ChatItemSenderModelBuilder layout(int layoutRes);

  ChatItemSenderModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  ChatItemSenderModelBuilder photo(String photo);

  ChatItemSenderModelBuilder image(String image);

  ChatItemSenderModelBuilder message(String message);

  ChatItemSenderModelBuilder messageType(String messageType);

  ChatItemSenderModelBuilder time(String time);

  /**
   * The profile photo callback takes no argument, while the image callback below receives a
   * String.
   */
  ChatItemSenderModelBuilder onProfilePhotoClick(Function0<Unit> onProfilePhotoClick);

  ChatItemSenderModelBuilder onImageClick(Function1<? super String, Unit> onImageClick);
}
