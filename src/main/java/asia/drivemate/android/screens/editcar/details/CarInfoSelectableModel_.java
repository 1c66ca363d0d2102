/*
 * Wraps CarInfoSelectableModel as a chainable Epoxy list-row model holding a title, an icon
 * string, a selected flag and a no-argument click callback, and shows it with
 * item_edit_car_selectable. Callers fill it through the CarInfoSelectableModelBuilder setters and
 * then add it to an EpoxyController, which binds it to a CarInfoSelectableModel.Holder. Each
 * setter calls onMutation before it writes the field. The bind hooks check that the state has not
 * changed since addTo and has not changed during binding. Equality and hashCode use the title,
 * icon and selected values, but only the presence of the listeners and of onClick, so a new click
 * lambda alone does not count as a change.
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

public class CarInfoSelectableModel_ extends CarInfoSelectableModel
    implements GeneratedModel<CarInfoSelectableModel.Holder>, CarInfoSelectableModelBuilder {
  /**
   * Null means no bound callback. This field is compared only by presence in equals and hashCode.
   */
  private OnModelBoundListener<CarInfoSelectableModel_, CarInfoSelectableModel.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<CarInfoSelectableModel_, CarInfoSelectableModel.Holder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // This records the state that the validate calls in handlePreBind and handlePostBind later
    // compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CarInfoSelectableModel.Holder object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CarInfoSelectableModel.Holder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // The check runs after the bound listener, so a listener that mutates the model fails here
    // too.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public CarInfoSelectableModel_ onBind(
      OnModelBoundListener<CarInfoSelectableModel_, CarInfoSelectableModel.Holder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CarInfoSelectableModel.Holder object) {
    // The base unbind finishes before the unbound listener is told.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public CarInfoSelectableModel_ onUnbind(
      OnModelUnboundListener<CarInfoSelectableModel_, CarInfoSelectableModel.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public CarInfoSelectableModel_ title(String title) {
    // onMutation goes first in every setter, so the base class can reject edits made after the
    // model was added.
    onMutation();
    super.setTitle(title);
    return this;
  }

  public String title() {
    return super.getTitle();
  }

  @Override
  public CarInfoSelectableModel_ icon(String icon) {
    onMutation();
    super.setIcon(icon);
    return this;
  }

  public String icon() {
    return super.getIcon();
  }

  @Override
  public CarInfoSelectableModel_ selected(boolean selected) {
    onMutation();
    // Toggling selected changes equals and hashCode, so the diff treats the row as changed and
    // rebinds it.
    super.setSelected(selected);
    return this;
  }

  public boolean selected() {
    return super.getSelected();
  }

  @Override
  public CarInfoSelectableModel_ onClick(Function0<Unit> onClick) {
    onMutation();
    // Setting onClick changes equality only when it moves between null and non-null. Replacing one
    // lambda with another leaves the model equal, so the row may keep its old callback.
    super.setOnClick(onClick);
    return this;
  }

  /**
   * The getters call no onMutation and may be read at any time.
   */
  public Function0<Unit> onClick() {
    return super.getOnClick();
  }

  @Override
  public CarInfoSelectableModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CarInfoSelectableModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public CarInfoSelectableModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public CarInfoSelectableModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CarInfoSelectableModel_ id(CharSequence key, CharSequence... keys) {
    super.id(key, keys);
    return this;
  }

  @Override
  public CarInfoSelectableModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public CarInfoSelectableModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public CarInfoSelectableModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public CarInfoSelectableModel_ show() {
    super.show();
    return this;
  }

  @Override
  public CarInfoSelectableModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CarInfoSelectableModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected CarInfoSelectableModel.Holder createNewHolder() {
    return new CarInfoSelectableModel.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // This default applies unless layout() supplied another.
    return R.layout.item_edit_car_selectable;
  }

  @Override
  public CarInfoSelectableModel_ reset() {
    // Returns every field to its default: listeners and onClick become null, title and icon
    // empty, and selected becomes false. This happens before the base reset, so no old state carries over.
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
  public boolean equals(Object o) {
    if (this == o) return true;
    // A model of any other class is never equal, even one with the same fields.
    if (!(o instanceof CarInfoSelectableModel_)) return false;
    if (!super.equals(o)) return false;
    CarInfoSelectableModel_ that = (CarInfoSelectableModel_) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) return false;
    if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) return false;
    if (getIcon() != null ? !getIcon().equals(that.getIcon()) : that.getIcon() != null) return false;
    if (getSelected() != that.getSelected()) return false;
    // Only null-ness is compared for onClick, matching the listeners above.
    if ((getOnClick() == null) != (that.getOnClick() == null)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Example: with base hash h, no listeners, a null title and icon, selected true and onClick
    // set, the result is ((((h*31)*31)*31)*31+1)*31+1.
    int result = super.hashCode();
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
    // onClick prints through the callback's own toString.
    return "CarInfoSelectableModel_{" +
        "title=" + getTitle() +
        ", icon=" + getIcon() +
        ", selected=" + getSelected() +
        ", onClick=" + getOnClick() +
        "}" + super.toString();
  }
}
