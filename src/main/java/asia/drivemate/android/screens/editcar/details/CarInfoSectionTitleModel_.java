/*
 * Wraps CarInfoSectionTitleModel as a chainable Epoxy list-row model that holds one title string
 * and shows it through the item_edit_car_section_title layout. Callers set fields through the
 * CarInfoSectionTitleModelBuilder methods and then add the model to an EpoxyController. The
 * controller later binds the model to a CarInfoSectionTitleModel.Holder, and the optional bound
 * and unbound listeners run around that bind. Each field setter calls onMutation before it writes,
 * and bind-time checks compare the model's current state with its state when it was added.
 * Equality and hashCode cover the title and whether each listener is present, and that is the
 * state the list diffing and those checks see.
 */
package asia.drivemate.android.screens.editcar.details;

import asia.drivemate.android.R;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

public class CarInfoSectionTitleModel_ extends CarInfoSectionTitleModel
    implements GeneratedModel<CarInfoSectionTitleModel.Holder>, CarInfoSectionTitleModelBuilder {
  /**
   * Null means no bound callback. Equality and hashing look only at whether this is null, never at
   * which listener it holds.
   */
  private OnModelBoundListener<CarInfoSectionTitleModel_, CarInfoSectionTitleModel.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<CarInfoSectionTitleModel_, CarInfoSectionTitleModel.Holder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // The base add runs first, and the debug validation then records the state that the two
    // validate calls in the bind hooks compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CarInfoSectionTitleModel.Holder object,
      final int position) {
    // This throws through the base class if the model changed after addTo, before the view holder
    // receives it.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CarInfoSectionTitleModel.Holder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The listener runs after the base bind. The check that follows it also catches any change
      // the listener itself makes to the model.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public CarInfoSectionTitleModel_ onBind(
      OnModelBoundListener<CarInfoSectionTitleModel_, CarInfoSectionTitleModel.Holder> listener) {
    // onMutation runs before the field is written, so the base class can reject a change to a
    // model that is already added.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CarInfoSectionTitleModel.Holder object) {
    // The base unbind finishes first, so the listener sees the holder only after the base class
    // has released it.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public CarInfoSectionTitleModel_ onUnbind(
      OnModelUnboundListener<CarInfoSectionTitleModel_, CarInfoSectionTitleModel.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public CarInfoSectionTitleModel_ title(String title) {
    onMutation();
    super.setTitle(title);
    return this;
  }

  /**
   * Reading the title does not call onMutation, so it is allowed at any time.
   */
  public String title() {
    return super.getTitle();
  }

  @Override
  public CarInfoSectionTitleModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CarInfoSectionTitleModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public CarInfoSectionTitleModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public CarInfoSectionTitleModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CarInfoSectionTitleModel_ id(CharSequence key, CharSequence... keys) {
    super.id(key, keys);
    return this;
  }

  @Override
  public CarInfoSectionTitleModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public CarInfoSectionTitleModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public CarInfoSectionTitleModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public CarInfoSectionTitleModel_ show() {
    super.show();
    return this;
  }

  @Override
  public CarInfoSectionTitleModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CarInfoSectionTitleModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected CarInfoSectionTitleModel.Holder createNewHolder() {
    // A fresh holder is made for each new view, so holders never share state.
    return new CarInfoSectionTitleModel.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // This layout is used when no layout() call was made.
    return R.layout.item_edit_car_section_title;
  }

  @Override
  public CarInfoSectionTitleModel_ reset() {
    // Puts every field back to its default (listeners null, title empty) before the base reset, so a
    // reused instance keeps no old state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    super.setTitle("");
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof CarInfoSectionTitleModel_)) return false;
    if (!super.equals(o)) return false;
    CarInfoSectionTitleModel_ that = (CarInfoSectionTitleModel_) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) return false;
    if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // For example, with base hash h, a bound listener set, no unbound listener and a null title,
    // the result is ((h*31+1)*31+0)*31+0.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CarInfoSectionTitleModel_{" +
        "title=" + getTitle() +
        "}" + super.toString();
  }
}
