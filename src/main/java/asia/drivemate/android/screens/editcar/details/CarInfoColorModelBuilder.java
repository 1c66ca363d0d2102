package asia.drivemate.android.screens.editcar.details;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A Epoxy Model Builder for building {@link CarInfoColorModel}.
 */
public interface CarInfoColorModelBuilder {
    /**
     * Set the final default ID for this model. Note that this will override any automatically
     * generated IDs if you call this method, so only use it if you are sure you need it!
     */
    CarInfoColorModelBuilder id(long id);

    /**
     * Set the final default ID for this model. Note that this will override any automatically
     * generated IDs if you call this method, so only use it if you are sure you need it!
     */
    CarInfoColorModelBuilder id(long id1, long id2);

    /**
     * Set the stable-within-the-set ID hash for this model. If two models have the same key and are
     * of the same type they are considered the same model.
     */
    CarInfoColorModelBuilder id(CharSequence key);

    /**
     * Set the stable-within-the-set ID hash for this model. If two models have the same key and are
     * of the same type they are considered the same model.
     */
    CarInfoColorModelBuilder id(CharSequence key, long id);

    /**
     * Set the stable-within-the-set ID hash for this model. If two models have the same key and are
     * of the same type they are considered the same model.
     */
    CarInfoColorModelBuilder id(CharSequence key, CharSequence... otherKeys);

    /**
     * Set the stable-within-the-set ID hash for this model. If two models have the same key and are
     * of the same type they are considered the same model.
     */
    CarInfoColorModelBuilder id(Number... ids);

    /**
     * Add an optional callback that will be called during `onBindViewHolder` of the associated view
     * holder.
     * <p>
     * Use this to do any view binding work.
     * <p>
     * Note: if a new listener is set on the model it will override any existing listeners.
     */
    CarInfoColorModelBuilder onBind(
            OnModelBoundListener<CarInfoColorModel_, CarInfoColorModel.Holder> listener
    );

    /**
     * Add an optional callback that will be called when `onViewDetachedFromWindow` is called
     * on this view's view holder.
     * <p>
     * Use this to do things like clear View listeners to free up memory if it's required when
     * recycling views.
     * <p>
     * Note: if a new listener is set on the model it will override any existing listeners.
     */
    CarInfoColorModelBuilder onUnbind(
            OnModelUnboundListener<CarInfoColorModel_, CarInfoColorModel.Holder> listener
    );

    /**
     * param title Set the value returned from CarInfoColorModel#title()
     */
    CarInfoColorModelBuilder title(String title);

    /**
     * param color Set the value returned from CarInfoColorModel#color()
     */
    CarInfoColorModelBuilder color(String color);

    /**
     * param selected Set the value returned from CarInfoColorModel#selected()
     */
    CarInfoColorModelBuilder selected(boolean selected);

    /**
     * param onClick Set the value returned from CarInfoColorModel#onClick()
     */
    CarInfoColorModelBuilder onClick(Function0<Unit> onClick);

    /**
     * Set this to customize how many spaces in a span grid this model will take.
     */
    CarInfoColorModelBuilder spanSizeOverride(
            EpoxyModel.SpanSizeOverrideCallback spanSizeCallback
    );

    /**
     * Set the layout resource for this model.
     *
     * @param layoutRes Must be a valid layout resource.
     */
    CarInfoColorModelBuilder layout(int layoutRes);
}
