/*
 * Declares chainable setters for an Epoxy model describing one review row. Each method sets one
 * attribute and returns the builder, so a whole row is configured in one call chain. The id
 * overloads give Epoxy the identity it uses to match models between list updates. The listener
 * methods attach hooks to the ReviewModel_ and its holder.
 */
package asia.drivemate.android.screens.reviewlist;

import android.text.SpannableString;

import asia.drivemate.data.entities.ReviewType;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ReviewModelBuilder {
  /**
   * @param layoutRes Layout resource id
   */
  ReviewModelBuilder layout(int layoutRes);

  ReviewModelBuilder name(SpannableString name);

  ReviewModelBuilder subTitle(String subTitle);

  ReviewModelBuilder rating(double rating);

  ReviewModelBuilder message(String message);

  ReviewModelBuilder reply(String reply);

  ReviewModelBuilder reviewType(ReviewType reviewType);

  ReviewModelBuilder photoUrl(String photoUrl);

  ReviewModelBuilder reviewed(boolean reviewed);

  ReviewModelBuilder customerId(int customerId);

  ReviewModelBuilder ownerType(int ownerType);

  ReviewModelBuilder orderNumber(String orderNumber);

  ReviewModelBuilder date(String date);

  /**
   * Takes a Kotlin lambda that receives a String and returns Unit. Which String it is called with
   * is decided by the implementing model.
   */
  ReviewModelBuilder onClick(Function1<? super String, Unit> onClick);

  ReviewModelBuilder id(CharSequence key);

  ReviewModelBuilder id(CharSequence key, CharSequence... otherKeys);

  ReviewModelBuilder id(Number... keys);

  ReviewModelBuilder id(long id);

  ReviewModelBuilder id(long key1, long key2);

  ReviewModelBuilder id(CharSequence key, long id);

  ReviewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  ReviewModelBuilder onBind(OnModelBoundListener<ReviewModel_, ReviewModel.Holder> listener);

  ReviewModelBuilder onUnbind(OnModelUnboundListener<ReviewModel_, ReviewModel.Holder> listener);
}
