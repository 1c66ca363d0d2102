package asia.drivemate.android.screens.mycars;

import asia.drivemate.data.entities.StatusCode;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Chainable setters for CarModel_. Each returns the builder, so a car card can be configured in
 * one expression before it is added to a controller.
 */
public interface CarModelBuilder {
    /**
     * Set the id for this model
     *
     * @param id The id for the model.
     */
    CarModelBuilder id(long id);

    /**
     * Set the id for this model
     *
     * @param key The key for the model.
     */
    CarModelBuilder id(CharSequence key);

    /**
     * Set the id for this model
     */
    CarModelBuilder id(long id1, long id2);

    /**
     * Set the id for this model from a key and a number
     */
    CarModelBuilder id(CharSequence key, long id);

    /**
     * Set the id for this model from several numbers
     */
    CarModelBuilder id(Number... ids);

    /**
     * Set the id for this model from several keys
     *
     * @param key the key
     */
    CarModelBuilder id(CharSequence key, CharSequence... otherKeys);

    /**
     * Set the model layout resource
     *
     * @param layoutRes LayoutRes for the model.
     */
    CarModelBuilder layout(int layoutRes);

    CarModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);


    /**
     * The data setters from trip through airportTransfer mark the model as mutated. Call them
     * before the model is added, never after.
     */
    CarModelBuilder trip(int trip);

    CarModelBuilder photoUrl(String photoUrl);

    CarModelBuilder modelName(String modelName);

    CarModelBuilder tagWithDriver(boolean tagWithDriver);

    CarModelBuilder rating(double rating);

    /**
     * Equality only checks whether onClick is null. Replacing one non-null callback with another
     * is not seen as a change.
     */
    CarModelBuilder onClick(Function0<Unit> onClick);

    CarModelBuilder status(StatusCode status);

    CarModelBuilder airportTransfer(boolean airportTransfer);

    CarModelBuilder onBind(OnModelBoundListener<CarModel_, CarModel.Holder> listener);

    CarModelBuilder onUnbind(OnModelUnboundListener<CarModel_, CarModel.Holder> listener);
}
