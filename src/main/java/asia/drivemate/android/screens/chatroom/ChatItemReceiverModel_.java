/*
 * Wraps ChatItemReceiverModel as an Epoxy model whose setters, listener hooks and identity methods
 * guard against changes after the model is handed to a controller. A controller calls addTo, which
 * records the model's state. handlePreBind and handlePostBind later compare that record with the
 * current state, and the bound listener runs between the bind and the final check. unbind runs the
 * base cleanup before the unbound listener. equals and hashCode decide whether a row must be
 * rebound, and reset returns an instance to its defaults.
 */
package asia.drivemate.android.screens.chatroom;

import asia.drivemate.android.R;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Generated file. Do not modify! */
public class ChatItemReceiverModel_ extends ChatItemReceiverModel implements GeneratedModel<ChatItemReceiverModel.Holder>, ChatItemReceiverModelBuilder {
  /**
   * Optional callback run after each bind; equals and hashCode count it only by whether it is set.
   */
  private OnModelBoundListener<ChatItemReceiverModel_, ChatItemReceiverModel.Holder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<ChatItemReceiverModel_, ChatItemReceiverModel.Holder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // super.addTo places the model in the controller first, then addWithDebugValidation records
    // its state so the bind-time checks have something to compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ChatItemReceiverModel.Holder object, final int position) {
    // Fails with this message if an attribute was changed after addTo, since the model's hashCode
    // then no longer matches the recorded one.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final ChatItemReceiverModel.Holder object, int position) {
    // The listener runs before the second check, so an attribute change made inside the listener
    // is caught as well.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ChatItemReceiverModel_ onBind(
      OnModelBoundListener<ChatItemReceiverModel_, ChatItemReceiverModel.Holder> listener) {
    // onMutation runs before the field is touched, so a model already added to a controller is
    // rejected instead of drifting from what was diffed.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(ChatItemReceiverModel.Holder object) {
    // Base unbind runs first, so the unbound listener sees the holder after the model's own
    // cleanup.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }
  @Override
  public ChatItemReceiverModel_ onUnbind(
      OnModelUnboundListener<ChatItemReceiverModel_, ChatItemReceiverModel.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ChatItemReceiverModel_ message(String message) {
    onMutation();
    // Attributes are stored through the superclass property setter; the no-argument overload below
    // reads the same property back.
    super.setMessage(message);
    return this;
  }

  public String message() {
    return super.getMessage();
  }

  @Override
  public ChatItemReceiverModel_ image(String image) {
    onMutation();
    super.setImage(image);
    return this;
  }

  public String image() {
    return super.getImage();
  }

  @Override
  public ChatItemReceiverModel_ time(String time) {
    onMutation();
    super.setTime(time);
    return this;
  }

  public String time() {
    return super.getTime();
  }

  @Override
  public ChatItemReceiverModel_ messageType(String messageType) {
    onMutation();
    super.setMessageType(messageType);
    return this;
  }

  public String messageType() {
    return super.getMessageType();
  }

  @Override
  public ChatItemReceiverModel_ onImageClick(Function1<? super String, Unit> onImageClick) {
    onMutation();
    // Unlike the text attributes, the click callback is written straight into the inherited field
    // rather than through a setter.
    this.onImageClick = onImageClick;
    return this;
  }

  public Function1<? super String, Unit> onImageClick() {
    return onImageClick;
  }

  @Override
  public ChatItemReceiverModel_ id(long id) {
    // The id, layout and visibility overloads only forward to the base and narrow the return type,
    // so chained calls keep the full builder surface.
    super.id(id);
    return this;
  }

  @Override
  public ChatItemReceiverModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ChatItemReceiverModel_ id(long id, long id2) {
    super.id(id, id2);
    return this;
  }

  @Override
  public ChatItemReceiverModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ChatItemReceiverModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public ChatItemReceiverModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ChatItemReceiverModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ChatItemReceiverModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public ChatItemReceiverModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ChatItemReceiverModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ChatItemReceiverModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected ChatItemReceiverModel.Holder createNewHolder() {
    return new ChatItemReceiverModel.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Used when layout is never called on the model.
    return R.layout.item_local_message;
  }

  /**
   * Puts every attribute back to its declared default and clears the listeners, then lets the base class reset id, layout and
   * visibility.
   */
  @Override
  public ChatItemReceiverModel_ reset() {
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    // Text attributes reset to empty strings, not null, so getters keep returning non-null text
    // after reset.
    super.setMessage("");
    super.setImage("");
    super.setTime("");
    super.setMessageType("");
    onImageClick = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // Identity and type checks come first, then super.equals compares the base model state before
    // any attribute is looked at.
    if (o == this) return true;
    if (!(o instanceof ChatItemReceiverModel_)) return false;
    if (!super.equals(o)) return false;
    ChatItemReceiverModel_ that = (ChatItemReceiverModel_) o;
    // Listeners are compared by presence only: swapping one lambda for another is not a change and
    // triggers no rebind, but adding or removing one is.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) return false;
    // Null-safe string comparison: two nulls match, while null against "" does not.
    if (getMessage() != null ? !getMessage().equals(that.getMessage()) : that.getMessage() != null) return false;
    if (getImage() != null ? !getImage().equals(that.getImage()) : that.getImage() != null) return false;
    if (getTime() != null ? !getTime().equals(that.getTime()) : that.getTime() != null) return false;
    if (getMessageType() != null ? !getMessageType().equals(that.getMessageType()) : that.getMessageType() != null) return false;
    // Same presence-only rule as the listeners, so a new click lambda on every build does not
    // force a rebind.
    if ((onImageClick == null) != (that.onImageClick == null)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Mirrors equals, with each presence flag adding 1 or 0. For example, a base hash of 7 with
    // only the bound listener set gives 31*7+1 = 218, then 31*218+0 = 6758.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    // A null string adds 0, the same as the hashCode of "", so the two collide here although
    // equals still tells them apart.
    result = 31 * result + (getMessage() != null ? getMessage().hashCode() : 0);
    result = 31 * result + (getImage() != null ? getImage().hashCode() : 0);
    result = 31 * result + (getTime() != null ? getTime().hashCode() : 0);
    result = 31 * result + (getMessageType() != null ? getMessageType().hashCode() : 0);
    result = 31 * result + (onImageClick != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The click callback prints with its default object text; the listeners are left out.
    return "ChatItemReceiverModel_{" +
        "message=" + getMessage() +
        ", image=" + getImage() +
        ", time=" + getTime() +
        ", messageType=" + getMessageType() +
        ", onImageClick=" + onImageClick +
        "}" + super.toString();
  }
}
