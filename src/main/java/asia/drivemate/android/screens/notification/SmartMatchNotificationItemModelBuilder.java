package asia.drivemate.android.screens.notification;

import android.text.SpannableString;

import asia.drivemate.data.entities.SmartMatchStatus;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Builder class for {@link SmartMatchNotificationItemModel_} .
 * <p>
 * You don't have to use this class, you can use {@link SmartMatchNotificationItemModel_} directly. This is just a helper for
 * builder-style construction.
 *
 * @see SmartMatchNotificationItemModel_
 */
public interface SmartMatchNotificationItemModelBuilder {
  /**
   * Set the value for title
   */
  SmartMatchNotificationItemModelBuilder title(SpannableString title);

  /**
   * Set the value for dateTime
   */
  SmartMatchNotificationItemModelBuilder dateTime(String dateTime);

  /**
   * Set the value for thumbnail
   */
  SmartMatchNotificationItemModelBuilder thumbnail(String thumbnail);

  /**
   * Set the value for status
   */
  SmartMatchNotificationItemModelBuilder status(SmartMatchStatus status);

  /**
   * Set the value for read
   */
  SmartMatchNotificationItemModelBuilder read(boolean read);

  /**
   * Set the value for onClick
   */
  SmartMatchNotificationItemModelBuilder onClick(Function0<Unit> onClick);

  /**
   * Set a OnModelBoundListener to be used when this model is bound.
   */
  SmartMatchNotificationItemModelBuilder onBind(
      OnModelBoundListener<SmartMatchNotificationItemModel_, SmartMatchNotificationItemModel.Holder> listener);

  /**
   * Set a OnModelUnboundListener to be used when this model is unbound.
   */
  SmartMatchNotificationItemModelBuilder onUnbind(
      OnModelUnboundListener<SmartMatchNotificationItemModel_, SmartMatchNotificationItemModel.Holder> listener);

  /**
   * Add an id to this model
   */
  SmartMatchNotificationItemModelBuilder id(long id);

  /**
   * Add an id to this model
   */
  SmartMatchNotificationItemModelBuilder id(long id1, long id2);

  /**
   * Add an id to this model
   */
  SmartMatchNotificationItemModelBuilder id(CharSequence key);

  /**
   * Add an id to this model
   */
  SmartMatchNotificationItemModelBuilder id(CharSequence key1, long id2);

  /**
   * Add an id to this model
   */
  SmartMatchNotificationItemModelBuilder id(CharSequence key, CharSequence... otherKeys);

  /**
   * Add an id to this model
   */
  SmartMatchNotificationItemModelBuilder id(Number... ids);

  /**
   * Set the layout resource used by this model
   */
  SmartMatchNotificationItemModelBuilder layout(int layoutRes);

  /**
   * Set a callback to be used with EpoxyController.setSpanCount for a grid layout
   */
  SmartMatchNotificationItemModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback span);
}
