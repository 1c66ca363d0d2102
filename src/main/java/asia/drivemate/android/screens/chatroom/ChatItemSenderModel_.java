/*
 * Wraps ChatItemSenderModel as an Epoxy model with the sender layout, a profile photo and two
 * click callbacks. Setters guard with onMutation so nothing changes once the model sits in a
 * controller. addTo records the state, the pre- and post-bind hooks compare against that record,
 * and the bound listener runs between them. unbind calls the base cleanup before the unbound
 * listener. equals and hashCode drive rebinding, comparing text by value and callbacks by
 * presence, and reset clears everything back to defaults.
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
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Generated file. Do not modify! */
public class ChatItemSenderModel_ extends ChatItemSenderModel implements GeneratedModel<ChatItemSenderModel.Holder>, ChatItemSenderModelBuilder {
  /**
   * Run after each bind when set; only its presence takes part in equality and hashing.
   */
  private OnModelBoundListener<ChatItemSenderModel_, ChatItemSenderModel.Holder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<ChatItemSenderModel_, ChatItemSenderModel.Holder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // Order matters: the base call adds the model, then addWithDebugValidation snapshots the state
    // used by the later bind checks.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ChatItemSenderModel.Holder object, final int position) {
    // A mismatch between the current hashCode and the one recorded at addTo makes this fail with
    // the given message.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final ChatItemSenderModel.Holder object, int position) {
    // Called with this model, the holder and the adapter position; any attribute it changes is
    // caught by the check that follows.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ChatItemSenderModel_ onBind(
      OnModelBoundListener<ChatItemSenderModel_, ChatItemSenderModel.Holder> listener) {
    // Checked before assignment so a listener cannot be swapped on a model the controller already
    // owns.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(ChatItemSenderModel.Holder object) {
    // Listener notification comes after the base unbind, so the listener observes the holder in
    // its post-cleanup state.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }
  @Override
  public ChatItemSenderModel_ onUnbind(
      OnModelUnboundListener<ChatItemSenderModel_, ChatItemSenderModel.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ChatItemSenderModel_ photo(String photo) {
    // Each attribute setter guards with onMutation, then delegates to the superclass property; the
    // no-argument twin returns the current value.
    onMutation();
    super.setPhoto(photo);
    return this;
  }

  public String photo() {
    return super.getPhoto();
  }

  @Override
  public ChatItemSenderModel_ image(String image) {
    onMutation();
    super.setImage(image);
    return this;
  }

  public String image() {
    return super.getImage();
  }

  @Override
  public ChatItemSenderModel_ message(String message) {
    onMutation();
    super.setMessage(message);
    return this;
  }

  public String message() {
    return super.getMessage();
  }

  @Override
  public ChatItemSenderModel_ messageType(String messageType) {
    onMutation();
    super.setMessageType(messageType);
    return this;
  }

  public String messageType() {
    return super.getMessageType();
  }

  @Override
  public ChatItemSenderModel_ time(String time) {
    onMutation();
    super.setTime(time);
    return this;
  }

  public String time() {
    return super.getTime();
  }

  @Override
  public ChatItemSenderModel_ onProfilePhotoClick(Function0<Unit> onProfilePhotoClick) {
    onMutation();
    // Stored through the superclass setter, whereas onImageClick below writes the inherited field
    // directly.
    super.setOnProfilePhotoClick(onProfilePhotoClick);
    return this;
  }

  public Function0<Unit> onProfilePhotoClick() {
    return super.getOnProfilePhotoClick();
  }

  @Override
  public ChatItemSenderModel_ onImageClick(Function1<? super String, Unit> onImageClick) {
    onMutation();
    this.onImageClick = onImageClick;
    return this;
  }

  public Function1<? super String, Unit> onImageClick() {
    return onImageClick;
  }

  @Override
  public ChatItemSenderModel_ id(long id) {
    // Pure forwarding overloads whose only job is to return ChatItemSenderModel_ so chaining can
    // continue.
    super.id(id);
    return this;
  }

  @Override
  public ChatItemSenderModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ChatItemSenderModel_ id(long id, long id2) {
    super.id(id, id2);
    return this;
  }

  @Override
  public ChatItemSenderModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ChatItemSenderModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public ChatItemSenderModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ChatItemSenderModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ChatItemSenderModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public ChatItemSenderModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ChatItemSenderModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ChatItemSenderModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected ChatItemSenderModel.Holder createNewHolder() {
    // A fresh Holder for each new row view.
    return new ChatItemSenderModel.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Fallback layout when layout is never called; it differs from the receiver model's layout.
    return R.layout.item_chat_sender;
  }

  /**
   * Every attribute goes back to its declared default, and both callbacks and both listeners to null, before the base reset runs.
   */
  @Override
  public ChatItemSenderModel_ reset() {
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    // Text fields become empty strings rather than null, matching the defaults the reset comment
    // refers to.
    super.setPhoto("");
    super.setImage("");
    super.setMessage("");
    super.setMessageType("");
    super.setTime("");
    // The profile callback goes through its setter, the image callback through the field, the same
    // split as in their builder methods.
    super.setOnProfilePhotoClick(null);
    onImageClick = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ChatItemSenderModel_)) return false;
    // super.equals covers base model state first; the remaining checks cover only this model's own
    // fields.
    if (!super.equals(o)) return false;
    ChatItemSenderModel_ that = (ChatItemSenderModel_) o;
    // Presence-only comparison: two non-null listeners count as equal even when they differ.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) return false;
    // Null-safe equality for each text attribute: null matches only null, so a row with a null
    // photo differs from one with "".
    if (getPhoto() != null ? !getPhoto().equals(that.getPhoto()) : that.getPhoto() != null) return false;
    if (getImage() != null ? !getImage().equals(that.getImage()) : that.getImage() != null) return false;
    if (getMessage() != null ? !getMessage().equals(that.getMessage()) : that.getMessage() != null) return false;
    if (getMessageType() != null ? !getMessageType().equals(that.getMessageType()) : that.getMessageType() != null) return false;
    if (getTime() != null ? !getTime().equals(that.getTime()) : that.getTime() != null) return false;
    // Both callbacks follow the presence rule, so rebuilding rows with new lambdas each time does
    // not force a rebind.
    if ((getOnProfilePhotoClick() == null) != (that.getOnProfilePhotoClick() == null)) return false;
    if ((onImageClick == null) != (that.onImageClick == null)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Kept in step with equals so equal models hash alike. For example, a base hash of 2 with
    // neither listener set gives 31*2+0 = 62, then 31*62+0 = 1922.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    // Null and "" both add 0 here, a harmless collision since equals still separates them.
    result = 31 * result + (getPhoto() != null ? getPhoto().hashCode() : 0);
    result = 31 * result + (getImage() != null ? getImage().hashCode() : 0);
    result = 31 * result + (getMessage() != null ? getMessage().hashCode() : 0);
    result = 31 * result + (getMessageType() != null ? getMessageType().hashCode() : 0);
    result = 31 * result + (getTime() != null ? getTime().hashCode() : 0);
    // Callbacks add 1 when set and 0 otherwise, matching the presence check in equals.
    result = 31 * result + (getOnProfilePhotoClick() != null ? 1 : 0);
    result = 31 * result + (onImageClick != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Attribute values and callback objects are printed, followed by the base model's text; the
    // listeners are omitted.
    return "ChatItemSenderModel_{" +
        "photo=" + getPhoto() +
        ", image=" + getImage() +
        ", message=" + getMessage() +
        ", messageType=" + getMessageType() +
        ", time=" + getTime() +
        ", onProfilePhotoClick=" + getOnProfilePhotoClick() +
        ", onImageClick=" + onImageClick +
        "}" + super.toString();
  }
}
