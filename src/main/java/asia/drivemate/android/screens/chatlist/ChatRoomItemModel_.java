/*
 * A chat room row model for an Epoxy list that extends ChatRoomItemModel with chained setters,
 * bind and unbind listeners, and equality over every displayed field. Each setter calls onMutation
 * before changing state, and handlePreBind and handlePostBind check that nothing changed after the
 * model was added to a controller. equals and hashCode let Epoxy's diffing tell whether a row's
 * content changed; listeners and the click callback count only by whether they are set. reset
 * returns every field to null or false so an instance can be reused.
 */
package asia.drivemate.android.screens.chatlist;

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
 * Generated file. Do not modify! Edit {@link ChatRoomItemModel} instead.
 */
public class ChatRoomItemModel_ extends ChatRoomItemModel implements GeneratedModel<ChatRoomItemModel.Holder>, ChatRoomItemModelBuilder {
  /**
   * Called after each bind with this model, the holder and the position; null means no callback.
   */
  private OnModelBoundListener<ChatRoomItemModel_, ChatRoomItemModel.Holder> onModelBoundListener_epoxyGeneratedModel;

  /**
   * Called after the base unbind has run; null means no callback.
   */
  private OnModelUnboundListener<ChatRoomItemModel_, ChatRoomItemModel.Holder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model with the controller, setting the baseline that
    // validateStateHasNotChangedSinceAdded compares against later.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ChatRoomItemModel.Holder object,
      final int position) {
    // Checks that no field changed between adding and binding; the message names that window so a
    // failure can be traced to its cause.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);

  }

  @Override
  public void handlePostBind(final ChatRoomItemModel.Holder object, int position) {
    // The listener runs before the post-bind check, so a listener that mutates the model is caught
    // by the validation below.
    if (onModelBoundListener_epoxyGeneratedModel != null) {

      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // This second check catches changes made during bind itself or by the bound listener.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ChatRoomItemModel_ onBind(
      OnModelBoundListener<ChatRoomItemModel_, ChatRoomItemModel.Holder> listener) {
    // onMutation runs before the new value is stored, so the base class sees the change while the
    // old state is still in place.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(ChatRoomItemModel.Holder object) {

    // The base unbind runs first, so the listener sees the holder after the model's own cleanup.
    super.unbind(object);

    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public ChatRoomItemModel_ onUnbind(
      OnModelUnboundListener<ChatRoomItemModel_, ChatRoomItemModel.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ChatRoomItemModel_ photo(String photo) {
    onMutation();
    // Stores through the base setter, so the base class holds the value; this class keeps only the
    // two listeners.
    super.setPhoto(photo);
    return this;
  }

  /**
   * This no-argument overload shares the setter's name and reads straight from the base class.
   */
  public String photo() {
    return super.getPhoto();
  }

  @Override
  public ChatRoomItemModel_ message(String message) {
    onMutation();
    super.setMessage(message);
    return this;
  }

  public String message() {
    return super.getMessage();
  }

  @Override
  public ChatRoomItemModel_ messageType(String messageType) {
    onMutation();
    super.setMessageType(messageType);
    return this;
  }

  public String messageType() {
    return super.getMessageType();
  }

  @Override
  public ChatRoomItemModel_ time(String time) {
    onMutation();
    super.setTime(time);
    return this;
  }

  public String time() {
    return super.getTime();
  }

  @Override
  public ChatRoomItemModel_ orderId(String orderId) {
    onMutation();
    super.setOrderId(orderId);
    return this;
  }

  public String orderId() {
    return super.getOrderId();
  }

  @Override
  public ChatRoomItemModel_ orderOwner(String orderOwner) {
    onMutation();
    super.setOrderOwner(orderOwner);
    return this;
  }

  public String orderOwner() {
    return super.getOrderOwner();
  }

  @Override
  public ChatRoomItemModel_ paymentMode(String paymentMode) {
    onMutation();
    super.setPaymentMode(paymentMode);
    return this;
  }

  public String paymentMode() {
    return super.getPaymentMode();
  }

  @Override
  public ChatRoomItemModel_ orderStatus(OrderStatus orderStatus) {
    onMutation();
    super.setOrderStatus(orderStatus);
    return this;
  }

  public OrderStatus orderStatus() {
    return super.getOrderStatus();
  }

  @Override
  public ChatRoomItemModel_ hasUnreadNotification(boolean hasUnreadNotification) {
    onMutation();
    super.setHasUnreadNotification(hasUnreadNotification);
    return this;
  }

  public boolean hasUnreadNotification() {
    return super.getHasUnreadNotification();
  }

  @Override
  public ChatRoomItemModel_ onClick(Function0<Unit> onClick) {
    onMutation();
    super.setOnClick(onClick);
    return this;
  }

  /**
   * The callback is returned exactly as stored, although equality only looks at whether one is
   * set.
   */
  public Function0<Unit> onClick() {
    return super.getOnClick();
  }

  @Override
  public ChatRoomItemModel_ id(long id) {
    // The id, layout, span and visibility overloads call the base methods directly without
    // onMutation here; they only narrow the return type so chaining keeps this class.
    super.id(id);
    return this;
  }

  @Override
  public ChatRoomItemModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ChatRoomItemModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ChatRoomItemModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ChatRoomItemModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public ChatRoomItemModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ChatRoomItemModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ChatRoomItemModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public ChatRoomItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ChatRoomItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ChatRoomItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected ChatRoomItemModel.Holder createNewHolder() {
    // Returns a fresh holder for each created view.
    return new ChatRoomItemModel.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // This layout is used when layout has not set another, so rows inflate item_message by
    // default.
    return R.layout.item_message;
  }

  @Override
  public ChatRoomItemModel_ reset() {
    // Clears the listeners first, then each field to null or false, then the base state, so a
    // reused model carries nothing over from its last use.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    super.setPhoto(null);
    super.setMessage(null);
    super.setMessageType(null);
    super.setTime(null);
    super.setOrderId(null);
    super.setOrderOwner(null);
    super.setPaymentMode(null);
    super.setOrderStatus(null);
    super.setHasUnreadNotification(false);
    super.setOnClick(null);
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ChatRoomItemModel_)) {
      return false;
    }
    // The base model's own state is compared before any field here.
    if (!super.equals(o)) {
      return false;
    }
    ChatRoomItemModel_ that = (ChatRoomItemModel_) o;
    // Listeners compare only on presence, so two models holding different listener objects still
    // count as equal and a new lambda on each rebuild does not on its own make a row differ.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // Null-safe comparison: two nulls are equal, while null against a value is not.
    if (getPhoto() != null ? !getPhoto().equals(that.getPhoto()) : that.getPhoto() != null) {
      return false;
    }
    if (getMessage() != null ? !getMessage().equals(that.getMessage()) : that.getMessage() != null) {
      return false;
    }
    if (getMessageType() != null ? !getMessageType().equals(that.getMessageType()) : that.getMessageType() != null) {
      return false;
    }
    if (getTime() != null ? !getTime().equals(that.getTime()) : that.getTime() != null) {
      return false;
    }
    if (getOrderId() != null ? !getOrderId().equals(that.getOrderId()) : that.getOrderId() != null) {
      return false;
    }
    if (getOrderOwner() != null ? !getOrderOwner().equals(that.getOrderOwner()) : that.getOrderOwner() != null) {
      return false;
    }
    if (getPaymentMode() != null ? !getPaymentMode().equals(that.getPaymentMode()) : that.getPaymentMode() != null) {
      return false;
    }
    if (getOrderStatus() != null ? !getOrderStatus().equals(that.getOrderStatus()) : that.getOrderStatus() != null) {
      return false;
    }
    if (getHasUnreadNotification() != that.getHasUnreadNotification()) {
      return false;
    }
    // The click callback follows the same presence-only rule as the listeners.
    return (getOnClick() == null) == (that.getOnClick() == null);
  }

  @Override
  public int hashCode() {
    // Starts from the base hash and folds in each field that equals checks, multiplying by 31 each
    // step. Listeners and onClick add only 1 or 0, so two models differing only in which non-null
    // onClick they hold get the same hash, matching equals.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getPhoto() != null ? getPhoto().hashCode() : 0);
    result = 31 * result + (getMessage() != null ? getMessage().hashCode() : 0);
    result = 31 * result + (getMessageType() != null ? getMessageType().hashCode() : 0);
    result = 31 * result + (getTime() != null ? getTime().hashCode() : 0);
    result = 31 * result + (getOrderId() != null ? getOrderId().hashCode() : 0);
    result = 31 * result + (getOrderOwner() != null ? getOrderOwner().hashCode() : 0);
    result = 31 * result + (getPaymentMode() != null ? getPaymentMode().hashCode() : 0);
    result = 31 * result + (getOrderStatus() != null ? getOrderStatus().hashCode() : 0);
    result = 31 * result + (getHasUnreadNotification() ? 1 : 0);
    result = 31 * result + (getOnClick() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Listeners are left out of the text, and the base toString is appended after the closing
    // brace.
    return "ChatRoomItemModel_{" +
        "photo=" + getPhoto() +
        ", message=" + getMessage() +
        ", messageType=" + getMessageType() +
        ", time=" + getTime() +
        ", orderId=" + getOrderId() +
        ", orderOwner=" + getOrderOwner() +
        ", paymentMode=" + getPaymentMode() +
        ", orderStatus=" + getOrderStatus() +
        ", hasUnreadNotification=" + getHasUnreadNotification() +
        ", onClick=" + getOnClick() +
        "}" + super.toString();
  }
}
