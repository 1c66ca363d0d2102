/*
 * Adds Epoxy's generated behaviour to CarPhotoModel: chained setters for the photo's data,
 * optional bind and unbind listeners, and change checks. Each setter calls onMutation before it
 * writes to the parent's property. equals and hashCode define the state that the change checks and
 * row diffing compare. The bind and unbind hooks run the listeners at fixed points around the
 * parent's work.
 */
package asia.drivemate.android.screens.editcar.photos;

import asia.drivemate.android.R;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class CarPhotoModel_ extends CarPhotoModel implements GeneratedModel<CarPhotoModel.Holder>, CarPhotoModelBuilder {
  /**
   * Optional, and null means no callback after binding. Only whether it is set, not which listener
   * it is, affects equals and hashCode.
   */
  private OnModelBoundListener<CarPhotoModel_, CarPhotoModel.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<CarPhotoModel_, CarPhotoModel.Holder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after the parent's addTo, so debug validation starts from the model as it was
    // registered.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CarPhotoModel.Holder object,
      final int position) {
    // Before binding, checks that nothing changed since the model was added to the controller. The
    // position is passed to the check along with the message.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CarPhotoModel.Holder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The listener runs before the second check, so a listener that changes the model during
      // bind is caught by that check.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public CarPhotoModel_ onBind(
      OnModelBoundListener<CarPhotoModel_, CarPhotoModel.Holder> listener) {
    // onMutation runs before the field changes, which is the order every setter in this class
    // follows.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CarPhotoModel.Holder object) {
    // The parent's unbind runs first, so the listener sees the holder after that work is done.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public CarPhotoModel_ onUnbind(
      OnModelUnboundListener<CarPhotoModel_, CarPhotoModel.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public CarPhotoModel_ name(String name) {
    onMutation();
    super.setName(name);
    return this;
  }

  /**
   * Each no-argument overload reads the parent's property and pairs with the one-argument setter
   * of the same name.
   */
  public String name() {
    return super.getName();
  }

  @Override
  public CarPhotoModel_ url(String url) {
    onMutation();
    super.setUrl(url);
    return this;
  }

  public String url() {
    return super.getUrl();
  }

  @Override
  public CarPhotoModel_ showCoverPhotoTag(boolean showCoverPhotoTag) {
    onMutation();
    super.setShowCoverPhotoTag(showCoverPhotoTag);
    return this;
  }

  public boolean showCoverPhotoTag() {
    return super.getShowCoverPhotoTag();
  }

  @Override
  public CarPhotoModel_ onClick(Function0<Unit> onClick) {
    onMutation();
    super.setOnClick(onClick);
    return this;
  }

  public Function0<Unit> onClick() {
    return super.getOnClick();
  }

  @Override
  public CarPhotoModel_ id(long id) {
    // Each id overload only forwards to the parent and returns this typed as CarPhotoModel_, which
    // keeps a chain on the generated type.
    super.id(id);
    return this;
  }

  @Override
  public CarPhotoModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public CarPhotoModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public CarPhotoModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CarPhotoModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public CarPhotoModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public CarPhotoModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public CarPhotoModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public CarPhotoModel_ show() {
    super.show();
    return this;
  }

  @Override
  public CarPhotoModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CarPhotoModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected CarPhotoModel.Holder createNewHolder() {
    return new CarPhotoModel.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // This layout is used when none has been set through layout().
    return R.layout.item_car_photo;
  }

  @Override
  public CarPhotoModel_ reset() {
    // Each field returns to its default: listeners and onClick to null, name and url to empty, and the cover
    // tag to false. The parent then resets its own state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    super.setName("");
    super.setUrl("");
    super.setShowCoverPhotoTag(false);
    super.setOnClick(null);
    super.reset();
    return this;
  }

  @Override
  @SuppressWarnings({ "unchecked", "EqualsReplaceableByObjectsCall" })
  public boolean equals(Object o) {
    if (this == o) return true;
    // instanceof is used rather than a class comparison, so an instance of a subclass can compare
    // equal.
    if (!(o instanceof CarPhotoModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    CarPhotoModel_ that = (CarPhotoModel_) o;
    // Listeners and onClick are compared only by whether they are null, so two models that hold
    // different non-null lambdas count as equal.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // A null-safe comparison: two null names match, and a null name never matches a non-null one.
    if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null) {
      return false;
    }
    if (getUrl() != null ? !getUrl().equals(that.getUrl()) : that.getUrl() != null) {
      return false;
    }
    if (getShowCoverPhotoTag() != that.getShowCoverPhotoTag()) {
      return false;
    }
    if ((getOnClick() == null) != (that.getOnClick() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Example with a parent hash of 0, name "a", url null, cover tag true and nothing else set:
    // the steps give 0, 0, 97, 3007, 93218, then 2889758. Int overflow wraps silently.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getName() != null ? getName().hashCode() : 0);
    result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
    result = 31 * result + (getShowCoverPhotoTag() ? 1 : 0);
    result = 31 * result + (getOnClick() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The listeners are left out of the text. onClick prints through the function's own toString,
    // and the parent's text is appended last.
    return "CarPhotoModel_{" +
        "name=" + getName() +
        ", url=" + getUrl() +
        ", showCoverPhotoTag=" + getShowCoverPhotoTag() +
        ", onClick=" + getOnClick() +
        "}" + super.toString();
  }
}
