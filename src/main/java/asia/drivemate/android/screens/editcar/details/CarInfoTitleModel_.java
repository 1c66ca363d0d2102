/*
 * Epoxy list model for a row that shows only a title, with item_edit_car_title as its default
 * layout. title(...) calls onMutation, stores through the parent's setter and returns this, so a
 * change after the model is added to a controller is caught. Adding runs the parent addTo and then
 * addWithDebugValidation. Binding validates in handlePreBind, fires the optional bound listener in
 * handlePostBind and validates again, and unbind calls the parent's unbind before the unbound
 * listener. equals and hashCode weigh the title by value and the two listeners only by whether
 * they are set.
 */
package asia.drivemate.android.screens.editcar.details;

import asia.drivemate.android.R;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

public class CarInfoTitleModel_ extends CarInfoTitleModel
    implements GeneratedModel<CarInfoTitleModel.Holder>, CarInfoTitleModelBuilder {
  /**
   * Set through onBind and called after each bind; null means no listener, and reset restores
   * null.
   */
  private OnModelBoundListener<CarInfoTitleModel_, CarInfoTitleModel.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<CarInfoTitleModel_, CarInfoTitleModel.Holder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  @SuppressWarnings({"unchecked", "MismatchedToString"})
  public void handlePreBind(final EpoxyViewHolder holder, final CarInfoTitleModel.Holder object, final int position) {
    // Fails the bind if the model changed after being added, such as title(...) called after the
    // controller's build pass.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  @SuppressWarnings({"unchecked", "MismatchedToString"})
  public void handlePostBind(final CarInfoTitleModel.Holder object, final int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // Runs after the listener, so a listener that alters the model during the bind is caught too.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public CarInfoTitleModel_ onBind(
      OnModelBoundListener<CarInfoTitleModel_, CarInfoTitleModel.Holder> listener) {
    // onMutation comes before the store so that changing a model already added to a controller is
    // rejected rather than applied silently.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  @SuppressWarnings({"unchecked", "MismatchedToString"})
  public void unbind(CarInfoTitleModel.Holder object) {
    // The parent's unbind runs before the optional unbound listener is notified.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public CarInfoTitleModel_ onUnbind(
      OnModelUnboundListener<CarInfoTitleModel_, CarInfoTitleModel.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public CarInfoTitleModel_ title(String title) {
    // A null title is accepted; it equals only another null title in equals and adds 0 in
    // hashCode.
    onMutation();
    super.setTitle(title);
    return this;
  }

  public String title() {
    return super.getTitle();
  }

  @Override
  public CarInfoTitleModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CarInfoTitleModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public CarInfoTitleModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public CarInfoTitleModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CarInfoTitleModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public CarInfoTitleModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public CarInfoTitleModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public CarInfoTitleModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public CarInfoTitleModel_ show() {
    super.show();
    return this;
  }

  @Override
  public CarInfoTitleModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CarInfoTitleModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected Holder createNewHolder() {
    return new Holder();
  }

  @Override
  public CarInfoTitleModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    // The title returns to the empty string rather than null, so a reset model is not equal to one
    // whose title was set to null.
    super.setTitle("");
    super.reset();
    return this;
  }

  @Override
  @SuppressWarnings({"EqualsWhichDoesntCheckParameterClass", "MismatchedQueryAndUpdateOfCollection"})
  public boolean equals(Object o) {
    if (o == this) {return true;}
    if (!(o instanceof CarInfoTitleModel_)) {return false;}
    if (!super.equals(o)) {return false;}
    CarInfoTitleModel_ that = (CarInfoTitleModel_) o;
    // Listeners compare by presence only, so two different non-null bound listeners still leave
    // the models equal.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {return false;}
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {return false;}
    if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {return false;}
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // For example, with no listeners and title "A" this gives 31*(31*(31*h+0)+0)+65, where h is
    // the parent's hash and 65 is "A".hashCode().
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Listeners are left out of the text, and the parent's output follows the closing brace.
    return "CarInfoTitleModel_{" +
        "title=" + getTitle() +
        "}" + super.toString();
  }

  @Override
  protected int getDefaultLayout() {
    // Used only when layout(int) has not set another layout.
    return R.layout.item_edit_car_title;
  }
}
