/*
 * Adds builder and change tracking to ReviewModel for Epoxy. Each fluent setter first calls
 * onMutation, stores the value through ReviewModel's own setter and returns this for chaining.
 * addTo records the model's state, and the pre-bind and post-bind hooks compare the current state
 * with it, which is why equals and hashCode cover every bound property. The optional bound and
 * unbound listeners run around ReviewModel's own bind and unbind, and reset returns every property
 * and listener to its default.
 */
package asia.drivemate.android.screens.reviewlist;

import android.text.SpannableString;

import asia.drivemate.android.R;
import asia.drivemate.data.entities.ReviewType;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Generated file. Do not modify! Edit {@link ReviewModel} instead.
 */
public class ReviewModel_ extends ReviewModel implements GeneratedModel<ReviewModel.Holder>, ReviewModelBuilder {
  /**
   * Optional hook called after each bind. Only whether it is set, not which listener it is, counts
   * toward equals and hashCode.
   */
  private OnModelBoundListener<ReviewModel_, ReviewModel.Holder> onModelBoundListener_epoxyGeneratedModel;

  /**
   * Optional hook called once ReviewModel's own unbind has run. As with the bound listener, only
   * its presence affects equality.
   */
  private OnModelUnboundListener<ReviewModel_, ReviewModel.Holder> onModelUnboundListener_epoxyGeneratedModel;

  public ReviewModel_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the controller and the model's state at the moment it is added. The bind-time checks
    // below compare against this record, so a change made later through a setter is reported
    // instead of silently shown.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ReviewModel.Holder object,
      final int position) {
    // Fails if any property changed between being added to the controller and this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final ReviewModel.Holder object, int position) {
    // The listener runs before the state check, so a listener that changes the model during bind
    // is caught by the check that follows.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ReviewModel_ onBind(
      OnModelBoundListener<ReviewModel_, ReviewModel.Holder> listener) {
    // Every setter below begins with this call, which rejects a change once the model has been
    // added to a controller.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(ReviewModel.Holder object) {
    // ReviewModel's unbind runs first, so the listener sees the holder after the base cleanup.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public ReviewModel_ onUnbind(
      OnModelUnboundListener<ReviewModel_, ReviewModel.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ReviewModel_ onClick(Function1<? super String, Unit> onClick) {
    onMutation();
    // Writes the field directly because ReviewModel exposes onClick as a field rather than through
    // a setter.
    this.onClick = onClick;
    return this;
  }

  public Function1<? super String, Unit> onClick() {
    return onClick;
  }

  @Override
  public ReviewModel_ rating(double rating) {
    onMutation();
    super.setRating(rating);
    return this;
  }

  public double rating() {
    return super.getRating();
  }

  @Override
  public ReviewModel_ message(String message) {
    onMutation();
    super.setMessage(message);
    return this;
  }

  public String message() {
    return super.getMessage();
  }

  @Override
  public ReviewModel_ reply(String reply) {
    onMutation();
    super.setReply(reply);
    return this;
  }

  public String reply() {
    return super.getReply();
  }

  @Override
  public ReviewModel_ name(SpannableString name) {
    onMutation();
    super.setName(name);
    return this;
  }

  public SpannableString name() {
    return super.getName();
  }

  @Override
  public ReviewModel_ date(String date) {
    onMutation();
    super.setDate(date);
    return this;
  }

  public String date() {
    return super.getDate();
  }

  @Override
  public ReviewModel_ subTitle(String subTitle) {
    onMutation();
    super.setSubTitle(subTitle);
    return this;
  }

  public String subTitle() {
    return super.getSubTitle();
  }

  @Override
  public ReviewModel_ photoUrl(String photoUrl) {
    onMutation();
    super.setPhotoUrl(photoUrl);
    return this;
  }

  public String photoUrl() {
    return super.getPhotoUrl();
  }

  @Override
  public ReviewModel_ orderNumber(String orderNumber) {
    onMutation();
    super.setOrderNumber(orderNumber);
    return this;
  }

  public String orderNumber() {
    return super.getOrderNumber();
  }

  @Override
  public ReviewModel_ customerId(int customerId) {
    onMutation();
    super.setCustomerId(customerId);
    return this;
  }

  public int customerId() {
    return super.getCustomerId();
  }

  @Override
  public ReviewModel_ reviewed(boolean reviewed) {
    onMutation();
    super.setReviewed(reviewed);
    return this;
  }

  public boolean reviewed() {
    return super.getReviewed();
  }

  @Override
  public ReviewModel_ ownerType(int ownerType) {
    onMutation();
    super.setOwnerType(ownerType);
    return this;
  }

  public int ownerType() {
    return super.getOwnerType();
  }

  @Override
  public ReviewModel_ reviewType(ReviewType reviewType) {
    onMutation();
    super.setReviewType(reviewType);
    return this;
  }

  public ReviewType reviewType() {
    return super.getReviewType();
  }

  /**
   * The id overloads skip onMutation. They pass the key on to EpoxyModel and only narrow the
   * return type so chaining keeps the ReviewModel_ type.
   */
  @Override
  public ReviewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ReviewModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ReviewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ReviewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ReviewModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public ReviewModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ReviewModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ReviewModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public ReviewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ReviewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ReviewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected ReviewModel.Holder createNewHolder() {
    // A fresh ReviewModel.Holder for each view the list creates.
    return new ReviewModel.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Layout used unless layout() sets another one.
    return R.layout.item_car_review;
  }

  @Override
  public ReviewModel_ reset() {
    // Clears both listeners and the click handler, then sets every property to an empty or zero
    // value. reviewType falls back to RENTER, and name to an empty SpannableString rather than
    // null, so getters return non-null values after a reset.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    this.onClick = null;
    super.setRating(0.0d);
    super.setMessage("");
    super.setReply("");
    super.setName(new SpannableString(""));
    super.setDate("");
    super.setSubTitle("");
    super.setPhotoUrl("");
    super.setOrderNumber("");
    super.setCustomerId(0);
    super.setReviewed(false);
    super.setOwnerType(0);
    super.setReviewType(ReviewType.RENTER);
    // The base model's own state is reset last, after this class's properties.
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ReviewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ReviewModel_ that = (ReviewModel_) o;
    // Listeners and onClick are compared by presence only. Two models with different click lambdas
    // still count as equal, so a new lambda alone does not make the diff rebind the row.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onClick == null) != (that.onClick == null)) {
      return false;
    }
    // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, unlike ==.
    if (Double.compare(that.getRating(), getRating()) != 0) {
      return false;
    }
    // Strings are compared by content, and null matches only null. name uses SpannableString's own
    // equals.
    if (getMessage() != null ? !getMessage().equals(that.getMessage()) : that.getMessage() != null) {
      return false;
    }
    if (getReply() != null ? !getReply().equals(that.getReply()) : that.getReply() != null) {
      return false;
    }
    if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null) {
      return false;
    }
    if (getDate() != null ? !getDate().equals(that.getDate()) : that.getDate() != null) {
      return false;
    }
    if (getSubTitle() != null ? !getSubTitle().equals(that.getSubTitle()) : that.getSubTitle() != null) {
      return false;
    }
    if (getPhotoUrl() != null ? !getPhotoUrl().equals(that.getPhotoUrl()) : that.getPhotoUrl() != null) {
      return false;
    }
    if (getOrderNumber() != null ? !getOrderNumber().equals(that.getOrderNumber()) : that.getOrderNumber() != null) {
      return false;
    }
    if (getCustomerId() != that.getCustomerId()) {
      return false;
    }
    if (getReviewed() != that.getReviewed()) {
      return false;
    }
    if (getOwnerType() != that.getOwnerType()) {
      return false;
    }
    // The last check gives the result directly. An enum compares by identity through equals.
    return getReviewType() != null ? getReviewType().equals(that.getReviewType()) : that.getReviewType() == null;
  }

  @Override
  public int hashCode() {
    // Mirrors equals field by field: presence bits for the listeners and onClick, and content
    // hashes for the rest. Models that are equal therefore hash alike, and the hash recorded at
    // add time changes whenever a compared property does.
    int result = super.hashCode();
    long temp;
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onClick != null ? 1 : 0);
    // Folds the 64 bits of the rating into an int by XOR of the high and low halves, as
    // Double.hashCode does.
    temp = Double.doubleToLongBits(getRating());
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    result = 31 * result + (getMessage() != null ? getMessage().hashCode() : 0);
    result = 31 * result + (getReply() != null ? getReply().hashCode() : 0);
    result = 31 * result + (getName() != null ? getName().hashCode() : 0);
    result = 31 * result + (getDate() != null ? getDate().hashCode() : 0);
    result = 31 * result + (getSubTitle() != null ? getSubTitle().hashCode() : 0);
    result = 31 * result + (getPhotoUrl() != null ? getPhotoUrl().hashCode() : 0);
    result = 31 * result + (getOrderNumber() != null ? getOrderNumber().hashCode() : 0);
    result = 31 * result + getCustomerId();
    // true adds 1 and false adds 0 at this step. For example, two models that differ only in
    // reviewed end up with different results from here on.
    result = 31 * result + (getReviewed() ? 1 : 0);
    result = 31 * result + getOwnerType();
    result = 31 * result + (getReviewType() != null ? getReviewType().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists every property except the two listeners, then appends the base model's own text.
    return "ReviewModel_{" +
        "onClick=" + onClick +
        ", rating=" + getRating() +
        ", message=" + getMessage() +
        ", reply=" + getReply() +
        ", name=" + getName() +
        ", date=" + getDate() +
        ", subTitle=" + getSubTitle() +
        ", photoUrl=" + getPhotoUrl() +
        ", orderNumber=" + getOrderNumber() +
        ", customerId=" + getCustomerId() +
        ", reviewed=" + getReviewed() +
        ", ownerType=" + getOwnerType() +
        ", reviewType=" + getReviewType() +
        "}" + super.toString();
  }
}
