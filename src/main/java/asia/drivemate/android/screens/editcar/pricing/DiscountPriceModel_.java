/*
 * Row model for one discount price entry in a list driven by an Epoxy controller. Each fluent
 * setter calls onMutation and then writes through a base class setter, so the base model can
 * reject changes made after the model was added. The bind hooks check that state is unchanged
 * since add and after bind, and call the optional bound and unbound listeners. equals and hashCode
 * cover the two text fields and only whether each listener is set.
 */
package asia.drivemate.android.screens.editcar.pricing;

import asia.drivemate.android.R;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

public class DiscountPriceModel_ extends DiscountPriceModel implements GeneratedModel<DiscountPriceModel.Holder>, DiscountPriceModelBuilder {
    /**
     * Optional callback run after each bind; only its presence, not its identity, counts in equals
     * and hashCode.
     */
    private OnModelBoundListener<DiscountPriceModel_, DiscountPriceModel.Holder> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<DiscountPriceModel_, DiscountPriceModel.Holder> onModelUnboundListener_epoxyGeneratedModel;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final DiscountPriceModel.Holder object, final int position) {
        // Fails with this message if a setter changed the model between addTo and this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final DiscountPriceModel.Holder object, int position) {
        // The listener runs before the second check, so a listener that changes this model is
        // reported as a change during the bind call.
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public DiscountPriceModel_ onBind(OnModelBoundListener<DiscountPriceModel_, DiscountPriceModel.Holder> listener) {
        // onMutation comes before the assignment so the base model can reject the change if the
        // model is already added.
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void unbind(DiscountPriceModel.Holder object) {
        // Base unbind runs first, then the unbound listener receives this model and the holder.
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }

    @Override
    public DiscountPriceModel_ onUnbind(OnModelUnboundListener<DiscountPriceModel_, DiscountPriceModel.Holder> listener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public DiscountPriceModel_ rangeDays(String rangeDays) {
        // Same pattern as the listener setters: record the mutation, store through the base
        // setter, return this for chaining.
        onMutation();
        super.setRangeDays(rangeDays);
        return this;
    }

    public String rangeDays() {
        return super.getRangeDays();
    }

    @Override
    public DiscountPriceModel_ pricePerDay(String pricePerDay) {
        onMutation();
        super.setPricePerDay(pricePerDay);
        return this;
    }

    public String pricePerDay() {
        return super.getPricePerDay();
    }

    @Override
    public DiscountPriceModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public DiscountPriceModel_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public DiscountPriceModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public DiscountPriceModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public DiscountPriceModel_ id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public DiscountPriceModel_ id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public DiscountPriceModel_ layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public DiscountPriceModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public DiscountPriceModel_ show() {
        super.show();
        return this;
    }

    @Override
    public DiscountPriceModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public DiscountPriceModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    protected DiscountPriceModel.Holder createNewHolder() {
        return new DiscountPriceModel.Holder();
    }

    @Override
    public DiscountPriceModel_ reset() {
        // Clears both listeners and sets both text fields to empty strings, not null, before the
        // base reset runs.
        this.onModelBoundListener_epoxyGeneratedModel = null;
        this.onModelUnboundListener_epoxyGeneratedModel = null;
        super.setRangeDays("");
        super.setPricePerDay("");
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof DiscountPriceModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        DiscountPriceModel_ that = (DiscountPriceModel_) o;

        // Listeners compare by presence only: two models holding different non-null bound
        // listeners are still equal, so replacing a listener alone does not make the models
        // unequal.
        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        // Null-safe comparison: two nulls match, and null never matches a non-null string.
        if (getRangeDays() != null ? !getRangeDays().equals(that.getRangeDays()) : that.getRangeDays() != null) {
            return false;
        }
        if (getPricePerDay() != null ? !getPricePerDay().equals(that.getPricePerDay()) : that.getPricePerDay() != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Mirrors equals: each listener adds 1 if set or 0 if not, so with result r from the base,
        // both listeners set gives (31*r+1)*31+1 before the text fields are mixed in.
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (getRangeDays() != null ? getRangeDays().hashCode() : 0);
        result = 31 * result + (getPricePerDay() != null ? getPricePerDay().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Shows both text fields followed by the base string; the listeners are left out.
        return "DiscountPriceModel_{" +
                "rangeDays=" + getRangeDays() +
                ", pricePerDay=" + getPricePerDay() +
                "}" + super.toString();
    }

    @Override
    protected int getDefaultLayout() {
        // Row layout used when layout() was not called with another resource.
        return R.layout.item_discount_row;
    }
}
