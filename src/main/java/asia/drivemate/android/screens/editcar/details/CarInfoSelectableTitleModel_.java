/*
 * Epoxy list model for a selectable row that holds a title, an icon string, a selected flag and a
 * click callback. Its default layout is item_edit_car_selectable. Each field setter calls
 * onMutation before storing through the parent's setter and returns this, so calls chain and a
 * change after the model is added to a controller is caught. Adding runs the parent addTo and then
 * addWithDebugValidation. Binding checks state in handlePreBind, fires the optional bound listener
 * in handlePostBind and checks again, and unbind runs the parent's unbind before the unbound
 * listener.
 */
package asia.drivemate.android.screens.editcar.details;

import asia.drivemate.android.R;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class CarInfoSelectableTitleModel_ extends CarInfoSelectableTitleModel
    implements GeneratedModel<CarInfoSelectableTitleModel.Holder>, CarInfoSelectableTitleModelBuilder {
  /**
   * Optional callback that handlePostBind fires after each bind; null means none, and equals and
   * hashCode count only whether it is set.
   */
  private OnModelBoundListener<CarInfoSelectableTitleModel_, CarInfoSelectableTitleModel.Holder> onModelBoundListener_epoxyGeneratedModel;
  /**
   * Optional callback that unbind fires after the parent's unbind; reset clears it to null.
   */
  private OnModelUnboundListener<CarInfoSelectableTitleModel_, CarInfoSelectableTitleModel.Holder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Called after the parent's addTo, so the later validateStateHasNotChangedSinceAdded checks
    // compare against the model as it was when added here.
    addWithDebugValidation(controller);
  }

  @Override
  @SuppressWarnings({"unchecked", "MismatchedToString"})
  public void handlePreBind(final EpoxyViewHolder holder, final CarInfoSelectableTitleModel.Holder object, final int position) {
    // Fails the bind if any field changed after the model was added, for example title(...) called
    // again after the controller's build pass.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  @SuppressWarnings({"unchecked", "MismatchedToString"})
  public void handlePostBind(final CarInfoSelectableTitleModel.Holder object, final int position) {
    // The listener is optional; with none set, only the second validation runs.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // Runs after the listener, so a listener that alters the model during the bind is caught as
    // well.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public CarInfoSelectableTitleModel_ onBind(
      OnModelBoundListener<CarInfoSelectableTitleModel_, CarInfoSelectableTitleModel.Holder> listener) {
    // onMutation comes before the store so that changing a model already added to a controller is
    // rejected rather than applied silently.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  @SuppressWarnings({"unchecked", "MismatchedToString"})
  public void unbind(CarInfoSelectableTitleModel.Holder object) {
    // The parent's unbind runs first, so the listener sees the holder only after that has
    // finished.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public CarInfoSelectableTitleModel_ onUnbind(
      OnModelUnboundListener<CarInfoSelectableTitleModel_, CarInfoSelectableTitleModel.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public CarInfoSelectableTitleModel_ title(String title) {
    onMutation();
    super.setTitle(title);
    return this;
  }

  public String title() {
    return super.getTitle();
  }

  @Override
  public CarInfoSelectableTitleModel_ icon(String icon) {
    onMutation();
    super.setIcon(icon);
    return this;
  }

  public String icon() {
    return super.getIcon();
  }

  @Override
  public CarInfoSelectableTitleModel_ selected(boolean selected) {
    onMutation();
    super.setSelected(selected);
    return this;
  }

  public boolean selected() {
    return super.getSelected();
  }

  @Override
  public CarInfoSelectableTitleModel_ onClick(Function0<Unit> onClick) {
    onMutation();
    // The callback is kept as given; equals and hashCode look only at whether it is null, so
    // replacing one lambda with another leaves the model equal.
    super.setOnClick(onClick);
    return this;
  }

  public Function0<Unit> onClick() {
    return super.getOnClick();
  }

  @Override
  public CarInfoSelectableTitleModel_ id(long id) {
    // The id overloads pass straight to the parent and only narrow the return type for chaining;
    // unlike the field setters, they do not call onMutation here.
    super.id(id);
    return this;
  }

  @Override
  public CarInfoSelectableTitleModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public CarInfoSelectableTitleModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public CarInfoSelectableTitleModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CarInfoSelectableTitleModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public CarInfoSelectableTitleModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public CarInfoSelectableTitleModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public CarInfoSelectableTitleModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public CarInfoSelectableTitleModel_ show() {
    super.show();
    return this;
  }

  @Override
  public CarInfoSelectableTitleModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CarInfoSelectableTitleModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected Holder createNewHolder() {
    // Each new view gets a fresh instance of the parent's Holder type.
    return new Holder();
  }

  @Override
  public CarInfoSelectableTitleModel_ reset() {
    // Returns every field to its default so a reused instance keeps nothing from an earlier build.
    // Selected goes back to false, title and icon to empty, the rest to null, and the parent
    // reset runs last.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    super.setTitle("");
    super.setIcon("");
    super.setSelected(false);
    super.setOnClick(null);
    super.reset();
    return this;
  }

  @Override
  @SuppressWarnings({"EqualsWhichDoesntCheckParameterClass", "MismatchedQueryAndUpdateOfCollection"})
  public boolean equals(Object o) {
    if (o == this) {return true;}
    if (!(o instanceof CarInfoSelectableTitleModel_)) {return false;}
    if (!super.equals(o)) {return false;}
    CarInfoSelectableTitleModel_ that = (CarInfoSelectableTitleModel_) o;
    // Listeners compare by presence only, so two models with different non-null bound listeners
    // still count as equal.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {return false;}
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {return false;}
    // Null-safe comparison: two null titles are equal, but a null title and an empty one are not.
    if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {return false;}
    if (getIcon() != null ? !getIcon().equals(that.getIcon()) : that.getIcon() != null) {return false;}
    if (getSelected() != that.getSelected()) {return false;}
    // onClick also compares by presence only, which matches the single 1 or 0 that hashCode folds
    // in for it.
    if ((getOnClick() == null) != (that.getOnClick() == null)) {return false;}
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each field is folded in with factor 31; listeners, selected and onClick add only 1 or 0. For
    // example, with no listeners, null title and icon, selected true and no onClick, the last
    // steps give 31*(31*r+1)+0, where r is the running value.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    result = 31 * result + (getIcon() != null ? getIcon().hashCode() : 0);
    result = 31 * result + (getSelected() ? 1 : 0);
    result = 31 * result + (getOnClick() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // onClick prints through the function's own toString, and the parent's text follows the
    // closing brace.
    return "CarInfoSelectableTitleModel_{" +
        "title=" + getTitle() +
        ", icon=" + getIcon() +
        ", selected=" + getSelected() +
        ", onClick=" + getOnClick() +
        "}" + super.toString();
  }

  @Override
  protected int getDefaultLayout() {
    // Used only when layout(int) has not set another layout.
    return R.layout.item_edit_car_selectable;
  }
}
