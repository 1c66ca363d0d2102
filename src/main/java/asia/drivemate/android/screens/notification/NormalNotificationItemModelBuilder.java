package asia.drivemate.android.screens.notification;

import android.text.SpannableString;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Chainable setters for NormalNotificationItemModel_. Each returns the builder, so a notification
 * row is configured in one expression before it is added.
 */
public interface NormalNotificationItemModelBuilder {
    /**
     * Set the id for this model
     *
     * @param id The id for the model.
     */
    NormalNotificationItemModelBuilder id(long id);

    /**
     * Set the id for this model
     *
     * @param key The key for the model.
     */
    NormalNotificationItemModelBuilder id(CharSequence key);

    /**
     * Set the id for this model
     */
    NormalNotificationItemModelBuilder id(long id1, long id2);

    /**
     * Set the id for this model from a key and a number
     */
    NormalNotificationItemModelBuilder id(CharSequence key, long id);

    /**
     * Set the id for this model from several numbers
     */
    NormalNotificationItemModelBuilder id(Number... ids);

    /**
     * Set the id for this model from several keys
     *
     * @param key the key
     */
    NormalNotificationItemModelBuilder id(CharSequence key, CharSequence... otherKeys);

    /**
     * Set the model layout resource
     *
     * @param layoutRes LayoutRes for the model.
     */
    NormalNotificationItemModelBuilder layout(int layoutRes);

    NormalNotificationItemModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);


    NormalNotificationItemModelBuilder type(String type);

    /**
     * title and content are compared with their own equals when the row is checked for changes.
     * Passing an equal value does not trigger a rebind.
     */
    NormalNotificationItemModelBuilder title(SpannableString title);

    NormalNotificationItemModelBuilder content(SpannableString content);

    NormalNotificationItemModelBuilder dateTime(String dateTime);

    NormalNotificationItemModelBuilder thumbnail(String thumbnail);

    NormalNotificationItemModelBuilder read(boolean read);

    /**
     * Only whether onClick is null affects equality. Swapping one non-null callback for another is
     * not seen as a change.
     */
    NormalNotificationItemModelBuilder onClick(Function0<Unit> onClick);

    NormalNotificationItemModelBuilder onBind(OnModelBoundListener<NormalNotificationItemModel_, NormalNotificationItemModel.Holder> listener);

    NormalNotificationItemModelBuilder onUnbind(OnModelUnboundListener<NormalNotificationItemModel_, NormalNotificationItemModel.Holder> listener);
}
