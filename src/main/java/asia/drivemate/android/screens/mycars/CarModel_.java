/*
 * Extends CarModel with a chainable builder for an Epoxy list row that uses R.layout.car_list_item
 * by default. Each fluent setter calls onMutation() and then writes through CarModel's setter, and
 * each no-argument accessor reads back through the matching getter. Bind and unbind listeners are
 * held here and called around the superclass's bind cycle. addTo records the model's state when it
 * joins an EpoxyController, and handlePreBind and handlePostBind check that record, so equals and
 * hashCode must cover every field. reset puts the defaults back so one instance can be reused.
 */
package asia.drivemate.android.screens.mycars;

import asia.drivemate.android.R;
import asia.drivemate.data.entities.StatusCode;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class CarModel_ extends CarModel
        implements GeneratedModel<CarModel.Holder>, CarModelBuilder {
    /**
     * Bound listener, set by onBind, called from handlePostBind and cleared by reset; equals and
     * hashCode only look at whether it is null.
     */
    private OnModelBoundListener<CarModel_, Holder> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<CarModel_, Holder> onModelUnboundListener_epoxyGeneratedModel;

    /**
     * The superclass adds the model first, and then addWithDebugValidation records the state that
     * handlePreBind and handlePostBind later compare against.
     */
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final Holder object, final int position) {
        // Runs before binding, so a field changed after addTo alters hashCode away from the
        // recorded value and is reported with this message.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final Holder object, int position) {
        // The listener runs before the second check, so a listener that changes the model during
        // bind is caught by it.
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public CarModel_ onBind(OnModelBoundListener<CarModel_, Holder> listener) {
        // onMutation comes before the assignment so the library can reject a change to an already
        // added model before any state is written.
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void unbind(Holder object) {
        // The superclass unbinds first, so the listener gets the holder only after CarModel is
        // done with it.
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }

    @Override
    public CarModel_ onUnbind(OnModelUnboundListener<CarModel_, Holder> listener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    /**
     * Every field setter follows this pattern: onMutation, CarModel's setter, then return this;
     * for example new CarModel_().trip(3).rating(4.5) leaves trip() at 3 and rating() at 4.5.
     */
    @Override
    public CarModel_ trip(int trip) {
        onMutation();
        super.setTrip(trip);
        return this;
    }

    /**
     * The accessors only delegate to CarModel's getters, so they return whatever CarModel stores.
     */
    public int trip() {
        return super.getTrip();
    }

    @Override
    public CarModel_ photoUrl(String photoUrl) {
        onMutation();
        super.setPhotoUrl(photoUrl);
        return this;
    }

    public String photoUrl() {
        return super.getPhotoUrl();
    }

    @Override
    public CarModel_ modelName(String modelName) {
        onMutation();
        super.setModelName(modelName);
        return this;
    }

    public String modelName() {
        return super.getModelName();
    }

    @Override
    public CarModel_ tagWithDriver(boolean tagWithDriver) {
        onMutation();
        super.setTagWithDriver(tagWithDriver);
        return this;
    }

    public boolean tagWithDriver() {
        return super.getTagWithDriver();
    }

    @Override
    public CarModel_ rating(double rating) {
        onMutation();
        super.setRating(rating);
        return this;
    }

    public double rating() {
        return super.getRating();
    }

    /**
     * Only whether a click handler is present counts in equals and hashCode, so swapping one
     * non-null lambda for another does not change the model for diffing or for the bind checks.
     */
    @Override
    public CarModel_ onClick(Function0<Unit> onClick) {
        onMutation();
        super.setOnClick(onClick);
        return this;
    }

    public Function0<Unit> onClick() {
        return super.getOnClick();
    }

    @Override
    public CarModel_ status(StatusCode status) {
        onMutation();
        super.setStatus(status);
        return this;
    }

    public StatusCode status() {
        return super.getStatus();
    }

    @Override
    public CarModel_ airportTransfer(boolean airportTransfer) {
        onMutation();
        super.setAirportTransfer(airportTransfer);
        return this;
    }

    public boolean airportTransfer() {
        return super.getAirportTransfer();
    }

    /**
     * The id, layout, span and visibility overrides forward to the superclass and narrow the
     * return type to CarModel_ so a chain stays on this builder; unlike the field setters they
     * make no onMutation call here.
     */
    @Override
    public CarModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public CarModel_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public CarModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public CarModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public CarModel_ id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public CarModel_ id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public CarModel_ layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public CarModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public CarModel_ show() {
        super.show();
        return this;
    }

    @Override
    public CarModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public CarModel_ hide() {
        super.hide();
        return this;
    }

    /**
     * Returns a new, empty CarModel.Holder each time the library asks for one.
     */
    @Override
    protected CarModel.Holder createNewHolder() {
        return new CarModel.Holder();
    }

    @Override
    public CarModel_ reset() {
        // Returns every field to its default so the instance can be reused: trip 0, rating 0.0,
        // booleans false, texts empty, status ApprovalDenied, references null. The listeners are
        // cleared before super.reset() runs.
        this.onModelBoundListener_epoxyGeneratedModel = null;
        this.onModelUnboundListener_epoxyGeneratedModel = null;
        // Defaults go through CarModel's setters directly instead of the builder methods, so reset
        // makes no onMutation calls.
        super.setTrip(0);
        super.setPhotoUrl("");
        super.setModelName("");
        super.setTagWithDriver(false);
        super.setRating(0.0);
        super.setOnClick(null);
        super.setStatus(StatusCode.ApprovalDenied);
        super.setAirportTransfer(false);
        super.reset();
        return this;
    }

    /**
     * Superclass equality is checked first, then each field: strings and status by equals with
     * null allowed on either side, rating by Double.compare, and the listeners and onClick by
     * null-ness only.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CarModel_)) return false;
        if (!super.equals(o)) return false;
        CarModel_ that = (CarModel_) o;
        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if (getTrip() != that.getTrip()) {
            return false;
        }

        if (getPhotoUrl() != null ? !getPhotoUrl().equals(that.getPhotoUrl()) : that.getPhotoUrl() != null) {
            return false;
        }

        if (getModelName() != null ? !getModelName().equals(that.getModelName()) : that.getModelName() != null) {
            return false;
        }

        if (getTagWithDriver() != that.getTagWithDriver()) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which agrees
        // with hashCode's use of doubleToLongBits.
        if (Double.compare(that.getRating(), getRating()) != 0) {
            return false;
        }
        if ((getOnClick() == null) != (that.getOnClick() == null)) {
            return false;
        }

        if (getStatus() != null ? !getStatus().equals(that.getStatus()) : that.getStatus() != null) {
            return false;
        }

        if (getAirportTransfer() != that.getAirportTransfer()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the same fields as equals in the same order with the factor 31, so equal models
        // get equal hashes; the bind checks compare this value too.
        int _result = super.hashCode();
        _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + getTrip();
        _result = 31 * _result + (getPhotoUrl() != null ? getPhotoUrl().hashCode() : 0);
        _result = 31 * _result + (getModelName() != null ? getModelName().hashCode() : 0);
        _result = 31 * _result + (getTagWithDriver() ? 1 : 0);
        long temp;
        // Folds the 64-bit pattern into an int: for rating 1.0 the bits are 0x3FF0000000000000,
        // and temp ^ (temp >>> 32) cast to int gives 0x3FF00000.
        temp = Double.doubleToLongBits(getRating());
        _result = 31 * _result + (int) (temp ^ (temp >>> 32));
        _result = 31 * _result + (getOnClick() != null ? 1 : 0);
        _result = 31 * _result + (getStatus() != null ? getStatus().hashCode() : 0);
        _result = 31 * _result + (getAirportTransfer() ? 1 : 0);
        return _result;
    }

    @Override
    public String toString() {
        // onClick prints through the function object's own toString, and super.toString() is
        // appended after the closing brace.
        return "CarModel_{" +
                "trip=" + getTrip() +
                ", photoUrl=" + getPhotoUrl() +
                ", modelName=" + getModelName() +
                ", tagWithDriver=" + getTagWithDriver() +
                ", rating=" + getRating() +
                ", onClick=" + getOnClick() +
                ", status=" + getStatus() +
                ", airportTransfer=" + getAirportTransfer() +
                "}" + super.toString();
    }

    /**
     * Used as the row layout unless layout(int) has set another resource.
     */
    @Override
    protected int getDefaultLayout() {
        return R.layout.car_list_item;
    }
}
