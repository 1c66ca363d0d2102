/*
 * Describes one order row in an Epoxy list, extending OrderModel with chained setters, bind and
 * unbind listeners and value equality. Every property setter calls onMutation() before writing, so
 * a model already added to a controller can't be changed without being caught. isConfirm is the
 * one property written as a field directly rather than through an OrderModel setter. After addTo,
 * the pre- and post-bind checks compare the model's state with the state recorded when it was
 * added, which relies on equals and hashCode covering all properties. reset() clears the listeners
 * and properties back to defaults.
 */
package asia.drivemate.android.screens.orderlist;

import android.text.SpannableString;

import asia.drivemate.android.R;
import asia.drivemate.data.entities.OrderStatus;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Epoxy model for {@link OrderModel} with builder-style setters and bind listeners.
 */
public class OrderModel_ extends OrderModel implements GeneratedModel<OrderModel.Holder>,
    OrderModelBuilder {
  /**
   * Called from handlePostBind with the model, holder and adapter position; null when not set.
   */
  private OnModelBoundListener<OrderModel_, OrderModel.Holder> onModelBoundListener_epoxyGeneratedModel;

  /**
   * Called from unbind with the model and holder; null when not set.
   */
  private OnModelUnboundListener<OrderModel_, OrderModel.Holder> onModelUnboundListener_epoxyGeneratedModel;

  public OrderModel_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Must follow super.addTo so that the recorded state matches the model as it was added.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final OrderModel.Holder object,
      int position) {
    // Throws before any binding starts if the model changed after it was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final OrderModel.Holder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The check below follows this call, so a listener that edits the model makes it throw.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public OrderModel_ onBind(
      OnModelBoundListener<OrderModel_, OrderModel.Holder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(OrderModel.Holder object) {
    // OrderModel's own unbind runs before the listener is told.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public OrderModel_ onUnbind(
      OnModelUnboundListener<OrderModel_, OrderModel.Holder> listener) {
    // Setting a listener counts as a mutation, because equals and hashCode include whether it is
    // set.
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public OrderModel_ imageUrl(String imageUrl) {
    onMutation();
    super.setImageUrl(imageUrl);
    return this;
  }

  public String imageUrl() {
    return super.getImageUrl();
  }

  @Override
  public OrderModel_ status(OrderStatus status) {
    onMutation();
    super.setStatus(status);
    return this;
  }

  public OrderStatus status() {
    return super.getStatus();
  }

  @Override
  public OrderModel_ isConfirm(boolean isConfirm) {
    onMutation();
    // Written straight to the inherited field, but still only after onMutation(), like the other
    // setters.
    this.isConfirm = isConfirm;
    return this;
  }

  public boolean isConfirm() {
    // Reads the field directly, in the same way the setter writes it.
    return isConfirm;
  }

  @Override
  public OrderModel_ name(SpannableString name) {
    onMutation();
    super.setName(name);
    return this;
  }

  public SpannableString name() {
    return super.getName();
  }

  @Override
  public OrderModel_ tripRange(String tripRange) {
    onMutation();
    super.setTripRange(tripRange);
    return this;
  }

  public String tripRange() {
    return super.getTripRange();
  }

  @Override
  public OrderModel_ orderNumber(String orderNumber) {
    onMutation();
    super.setOrderNumber(orderNumber);
    return this;
  }

  public String orderNumber() {
    return super.getOrderNumber();
  }

  @Override
  public OrderModel_ onClick(Function0<Unit> onClick) {
    onMutation();
    super.setOnClick(onClick);
    return this;
  }

  public Function0<Unit> onClick() {
    return super.getOnClick();
  }

  @Override
  public OrderModel_ id(long id) {
    // The id, layout, span and visibility overrides delegate to the base model and only return
    // this as OrderModel_, so chains keep this type.
    super.id(id);
    return this;
  }

  @Override
  public OrderModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public OrderModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public OrderModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public OrderModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public OrderModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public OrderModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public OrderModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public OrderModel_ show() {
    super.show();
    return this;
  }

  @Override
  public OrderModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public OrderModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Clears the listeners and all properties back to their defaults.
   */
  @Override
  public OrderModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    // Defaults are an empty image URL, name, trip range and order number, status Confirmed,
    // isConfirm false and no click handler.
    super.setImageUrl("");
    super.setStatus(OrderStatus.Confirmed);
    this.isConfirm = false;
    super.setName(new SpannableString(""));
    super.setTripRange("");
    super.setOrderNumber("");
    super.setOnClick(null);
    // Base state is reset after this model's own properties.
    super.reset();
    return this;
  }

  @Override
  protected Holder createNewHolder() {
    return new Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Used unless layout(int) supplied another resource.
    return R.layout.item_trip_row;
  }

  @Override
  public String toString() {
    // Shows this model's properties first, with the base model's description appended after the
    // closing brace.
    return "OrderModel_{"
        + "imageUrl=" + getImageUrl()
        + ", status=" + getStatus()
        + ", isConfirm=" + isConfirm
        + ", name=" + getName()
        + ", tripRange=" + getTripRange()
        + ", orderNumber=" + getOrderNumber()
        + ", onClick=" + getOnClick()
        + "}"
        + super.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof OrderModel_)) {
      return false;
    }
    // Base-model state is compared before any order property.
    if (!super.equals(o)) {
      return false;
    }
    OrderModel_ that = (OrderModel_) o;
    // Listeners count only by whether they are set, not by which instance is held.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (getImageUrl() != null ? !getImageUrl().equals(that.getImageUrl()) : that.getImageUrl() != null) {
      return false;
    }
    if (getStatus() != null ? !getStatus().equals(that.getStatus()) : that.getStatus() != null) {
      return false;
    }
    // Compares the field itself, as toString and hashCode do.
    if (isConfirm != that.isConfirm) {
      return false;
    }
    if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null) {
      return false;
    }
    if (getTripRange() != null ? !getTripRange().equals(that.getTripRange()) : that.getTripRange() != null) {
      return false;
    }
    if (getOrderNumber() != null ? !getOrderNumber().equals(that.getOrderNumber()) : that.getOrderNumber() != null) {
      return false;
    }
    // onClick counts only by whether it is set, so a new lambda for the same order leaves two
    // models equal.
    if ((getOnClick() == null) != (that.getOnClick() == null)) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Uses the same 31-based combination as the SmartMatch model; with a base hash of 1 and only
    // an unbound listener, this line gives 31 and the next gives 31*31+1 = 962.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getImageUrl() != null ? getImageUrl().hashCode() : 0);
    result = 31 * result + (getStatus() != null ? getStatus().hashCode() : 0);
    // isConfirm adds 1 when true, so flipping only this flag changes the hash and counts as a
    // state change.
    result = 31 * result + (isConfirm ? 1 : 0);
    result = 31 * result + (getName() != null ? getName().hashCode() : 0);
    result = 31 * result + (getTripRange() != null ? getTripRange().hashCode() : 0);
    result = 31 * result + (getOrderNumber() != null ? getOrderNumber().hashCode() : 0);
    result = 31 * result + (getOnClick() != null ? 1 : 0);
    return result;
  }
}
