/*
 * Epoxy model for one language row, layered on LanguageItemModel, which holds the name, selected
 * state, flag and click callback. Setters call onMutation before writing through to the base class
 * and return this, so calls chain. addTo adds the model with debug validation, and the pre- and
 * post-bind hooks check that its state still matches what was added, so a change made after adding
 * or during binding is reported with the given message. equals and hashCode cover the same fields,
 * so Epoxy's diffing can tell when a row needs rebinding.
 */
package asia.drivemate.android.screens.account.settings;

import asia.drivemate.android.R;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class LanguageItemModel_ extends LanguageItemModel implements GeneratedModel<LanguageItemModel.Holder>, LanguageItemModelBuilder {
  /**
   * Optional callbacks set through onBind and onUnbind; null means none, and reset clears both.
   */
  private OnModelBoundListener<LanguageItemModel_, LanguageItemModel.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<LanguageItemModel_, LanguageItemModel.Holder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after super.addTo and records the state that the later validate calls compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final LanguageItemModel.Holder object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final LanguageItemModel.Holder object, int position) {
    // The listener runs before the second check, so a listener that changes the model is caught by
    // it.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public LanguageItemModel_ onBind(
      OnModelBoundListener<LanguageItemModel_, LanguageItemModel.Holder> listener) {
    // As in every setter here, onMutation runs before the field is written, so a refused change
    // leaves the model untouched.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(LanguageItemModel.Holder object) {
    // The base unbind runs before the listener, so the listener is called after the base class's
    // own unbind work.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public LanguageItemModel_ onUnbind(
      OnModelUnboundListener<LanguageItemModel_, LanguageItemModel.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public LanguageItemModel_ name(String name) {
    onMutation();
    super.setName(name);
    return this;
  }

  /**
   * Same name as the setter with no argument; returns the value held in the base class.
   */
  public String name() {
    return super.getName();
  }

  @Override
  public LanguageItemModel_ selected(boolean selected) {
    onMutation();
    super.setSelected(selected);
    return this;
  }

  public boolean selected() {
    return super.getSelected();
  }

  @Override
  public LanguageItemModel_ flag(int flag) {
    onMutation();
    super.setFlag(flag);
    return this;
  }

  public int flag() {
    return super.getFlag();
  }

  @Override
  public LanguageItemModel_ onClick(Function0<Unit> onClick) {
    onMutation();
    super.setOnClick(onClick);
    return this;
  }

  public Function0<Unit> onClick() {
    return super.getOnClick();
  }


  /**
   * The id, layout, span and show overloads only delegate to the base and narrow the return type
   * to LanguageItemModel_, so chains keep access to name, selected and the other row setters.
   */
  @Override
  public LanguageItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public LanguageItemModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public LanguageItemModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public LanguageItemModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public LanguageItemModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public LanguageItemModel_ id(CharSequence key, long secondaryId) {
    super.id(key, secondaryId);
    return this;
  }

  @Override
  public LanguageItemModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public LanguageItemModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public LanguageItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public LanguageItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public LanguageItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected LanguageItemModel.Holder createNewHolder() {
    return new LanguageItemModel.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Used as the row layout unless layout() has set another one.
    return R.layout.item_language;
  }

  @Override
  public LanguageItemModel_ reset() {
    // Every attribute goes back to its declared default (listeners null) before the base reset, so a reused
    // model carries no values over.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    super.setName("");
    super.setSelected(false);
    super.setFlag(0);
    super.setOnClick(null);
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof LanguageItemModel_)) return false;
    if (!super.equals(o)) return false;
    LanguageItemModel_ that = (LanguageItemModel_) o;
    // Listeners and onClick are compared only as null versus non-null. Two rows named "English",
    // both selected, with the same flag but different click lambdas are equal, so replacing only
    // the callback does not by itself mark the row changed.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) return false;
    if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null) return false;
    if (getSelected() != that.getSelected()) return false;
    if (getFlag() != that.getFlag()) return false;
    if ((getOnClick() == null) != (that.getOnClick() == null)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals field by field, with each callback adding 1 or 0 for presence, so equal
    // models hash alike; selected true adds 1, and flag is added as its raw int.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getName() != null ? getName().hashCode() : 0);
    result = 31 * result + (getSelected() ? 1 : 0);
    result = 31 * result + getFlag();
    result = 31 * result + (getOnClick() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The base class's string is appended after the row's own fields.
    return "LanguageItemModel_{" +
        "name=" + getName() +
        ", selected=" + getSelected() +
        ", flag=" + getFlag() +
        ", onClick=" + getOnClick() +
        "}" + super.toString();
  }
}
