/*
 * Declares the chain of setters for models built from CarInfoSelectableTitleModel. It takes the
 * same fields as the selectable row builder: a title and an icon string, a selected flag and a
 * click callback. Each method returns the builder so setters chain. The listener types tie
 * callbacks to CarInfoSelectableTitleModel_ and its Holder, so a bound or unbound listener
 * receives that concrete model and holder.
 */
package asia.drivemate.android.screens.editcar.details;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A builder interface to set attributes on models generated from {@link
 * CarInfoSelectableTitleModel}
 */
public interface CarInfoSelectableTitleModelBuilder {
  /**
   * Overrides the model's default layout.
   */
  CarInfoSelectableTitleModelBuilder layout(int layoutRes);

  CarInfoSelectableTitleModelBuilder id(CharSequence key);

  CarInfoSelectableTitleModelBuilder id(CharSequence key, CharSequence... otherKeys);

  CarInfoSelectableTitleModelBuilder id(CharSequence key, long id);

  CarInfoSelectableTitleModelBuilder id(long id);

  /**
   * The id overloads give different ways to form a stable row identity from numbers or keys.
   */
  CarInfoSelectableTitleModelBuilder id(long id1, long id2);
  CarInfoSelectableTitleModelBuilder id(Number... ids);

  /**
   * The listener runs after this model is bound to its holder.
   */
  CarInfoSelectableTitleModelBuilder onBind(
      OnModelBoundListener<CarInfoSelectableTitleModel_, CarInfoSelectableTitleModel.Holder> listener);

  /**
   * The listener runs when this model is unbound from its holder.
   */
  CarInfoSelectableTitleModelBuilder onUnbind(
      OnModelUnboundListener<CarInfoSelectableTitleModel_, CarInfoSelectableTitleModel.Holder> listener);

  /**
   * @param title Type: java.lang.String
   */
  CarInfoSelectableTitleModelBuilder title(String title);

  /**
   * @param icon Type: java.lang.String
   */
  CarInfoSelectableTitleModelBuilder icon(String icon);

  /**
   * @param selected Type: boolean
   */
  CarInfoSelectableTitleModelBuilder selected(boolean selected);

  /**
   * @param onClick Type: kotlin.jvm.functions.Function0<kotlin.Unit>
   */
  CarInfoSelectableTitleModelBuilder onClick(Function0<Unit> onClick);

  /**
   * The callback sets how many grid spans the row occupies in a grid layout.
   */
  CarInfoSelectableTitleModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
