/*
 * Holds the values for one smart-match notification row in an Epoxy list, and adds chained
 * setters, bind and unbind listeners and value equality on top of SmartMatchNotificationItemModel.
 * Each property setter calls onMutation() before writing through the parent's setter, so a model
 * already added to a controller can't be changed without being caught. When a controller adds the
 * model, addTo records its state, and handlePreBind and handlePostBind later compare the current
 * state with that record. Those checks work only because equals and hashCode cover every property.
 * reset() returns all properties and listeners to defaults so one instance can be filled again.
 */
package asia.drivemate.android.screens.notification;

import android.text.SpannableString;

import asia.drivemate.data.entities.SmartMatchStatus;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Epoxy model for {@link SmartMatchNotificationItemModel} with builder-style setters and bind listeners.
 */
public class SmartMatchNotificationItemModel_ extends SmartMatchNotificationItemModel implements
    GeneratedModel<SmartMatchNotificationItemModel.Holder>, SmartMatchNotificationItemModelBuilder {
  /**
   * Optional callback that handlePostBind runs after the row is bound, or null for none; equals
   * and hashCode count only whether it is set.
   */
  private OnModelBoundListener<SmartMatchNotificationItemModel_, SmartMatchNotificationItemModel.Holder> onModelBoundListener_epoxyGeneratedModel;

  /**
   * Optional callback that unbind runs after the parent's unbind, or null for none.
   */
  private OnModelUnboundListener<SmartMatchNotificationItemModel_, SmartMatchNotificationItemModel.Holder> onModelUnboundListener_epoxyGeneratedModel;

  public SmartMatchNotificationItemModel_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    // The base model registers with the controller first, so addWithDebugValidation records the
    // model's state as added; the bind checks below compare against that record.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final SmartMatchNotificationItemModel.Holder object, int position) {
    // Runs before binding and throws if any property changed after addTo, for example a setter
    // called on the model after it was handed to the controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final SmartMatchNotificationItemModel.Holder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The listener runs before the state check on the next line, so a listener that edits the
      // model makes that check throw.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public SmartMatchNotificationItemModel_ onBind(
      OnModelBoundListener<SmartMatchNotificationItemModel_, SmartMatchNotificationItemModel.Holder> listener) {
    // onMutation() comes before the write, so a change to a model that was already added is
    // rejected before the field changes.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(SmartMatchNotificationItemModel.Holder object) {
    // The parent's unbind runs first, and the listener is told only after it.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public SmartMatchNotificationItemModel_ onUnbind(
      OnModelUnboundListener<SmartMatchNotificationItemModel_, SmartMatchNotificationItemModel.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public SmartMatchNotificationItemModel_ title(SpannableString title) {
    // Every property setter below follows this order: check, write, then return this for chaining,
    // as in model.title(t).read(true).onClick(f).
    onMutation();
    super.setTitle(title);
    return this;
  }

  /**
   * Getter overloaded with the chained setter of the same name and told apart by its lack of
   * parameters.
   */
  public SpannableString title() {
    return super.getTitle();
  }

  @Override
  public SmartMatchNotificationItemModel_ dateTime(String dateTime) {
    onMutation();
    super.setDateTime(dateTime);
    return this;
  }

  public String dateTime() {
    return super.getDateTime();
  }

  @Override
  public SmartMatchNotificationItemModel_ thumbnail(String thumbnail) {
    onMutation();
    super.setThumbnail(thumbnail);
    return this;
  }

  public String thumbnail() {
    return super.getThumbnail();
  }

  @Override
  public SmartMatchNotificationItemModel_ status(SmartMatchStatus status) {
    onMutation();
    super.setStatus(status);
    return this;
  }

  public SmartMatchStatus status() {
    return super.getStatus();
  }

  @Override
  public SmartMatchNotificationItemModel_ read(boolean read) {
    onMutation();
    super.setRead(read);
    return this;
  }

  public boolean read() {
    return super.getRead();
  }

  @Override
  public SmartMatchNotificationItemModel_ onClick(Function0<Unit> onClick) {
    onMutation();
    super.setOnClick(onClick);
    return this;
  }

  public Function0<Unit> onClick() {
    return super.getOnClick();
  }

  @Override
  public SmartMatchNotificationItemModel_ id(long id) {
    // The id, layout, span and visibility overrides pass straight to the base model and only
    // narrow the return type, so a chain keeps the SmartMatchNotificationItemModel_ type.
    super.id(id);
    return this;
  }

  @Override
  public SmartMatchNotificationItemModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SmartMatchNotificationItemModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SmartMatchNotificationItemModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SmartMatchNotificationItemModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public SmartMatchNotificationItemModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public SmartMatchNotificationItemModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public SmartMatchNotificationItemModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public SmartMatchNotificationItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public SmartMatchNotificationItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SmartMatchNotificationItemModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Clears the listeners and all properties back to their defaults.
   */
  @Override
  public SmartMatchNotificationItemModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    // Defaults are an empty title, date and thumbnail, PENDING status, unread and no click
    // handler, written through the parent setters without onMutation().
    super.setTitle(new SpannableString(""));
    super.setDateTime("");
    super.setThumbnail("");
    super.setStatus(SmartMatchStatus.PENDING);
    super.setRead(false);
    super.setOnClick(null);
    // Base-model state is cleared last, after this model's own properties.
    super.reset();
    return this;
  }

  @Override
  protected Holder createNewHolder() {
    return new Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Layout used when layout(int) was never called on this model.
    return asia.drivemate.android.R.layout.item_notification_smart_match;
  }

  @Override
  public String toString() {
    // Lists this model's properties, then appends the base model's own description.
    return "SmartMatchNotificationItemModel_{"
        + "title=" + getTitle()
        + ", dateTime=" + getDateTime()
        + ", thumbnail=" + getThumbnail()
        + ", status=" + getStatus()
        + ", read=" + getRead()
        + ", onClick=" + getOnClick()
        + "}"
        + super.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof SmartMatchNotificationItemModel_)) {
      return false;
    }
    // The base comparison runs before any property here, so models that differ in base state fail
    // early.
    if (!super.equals(o)) {
      return false;
    }
    SmartMatchNotificationItemModel_ that = (SmartMatchNotificationItemModel_) o;
    // Listeners and onClick are compared only by whether they are set, so two models that hold
    // different non-null lambdas but equal other values are equal; a new lambda on each build does
    // not by itself make the row differ.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
      return false;
    }
    if (getDateTime() != null ? !getDateTime().equals(that.getDateTime()) : that.getDateTime() != null) {
      return false;
    }
    if (getThumbnail() != null ? !getThumbnail().equals(that.getThumbnail()) : that.getThumbnail() != null) {
      return false;
    }
    if (getStatus() != null ? !getStatus().equals(that.getStatus()) : that.getStatus() != null) {
      return false;
    }
    if (getRead() != that.getRead()) {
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
    // Each step multiplies by 31 and adds the next part, and listeners and onClick add 1 when set
    // and 0 when null, to match equals; with a base hash of 2 and only a bound listener, this line
    // gives 31*2+1 = 63 and the next gives 63*31+0 = 1953.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    result = 31 * result + (getDateTime() != null ? getDateTime().hashCode() : 0);
    result = 31 * result + (getThumbnail() != null ? getThumbnail().hashCode() : 0);
    result = 31 * result + (getStatus() != null ? getStatus().hashCode() : 0);
    result = 31 * result + (getRead() ? 1 : 0);
    result = 31 * result + (getOnClick() != null ? 1 : 0);
    return result;
  }
}
