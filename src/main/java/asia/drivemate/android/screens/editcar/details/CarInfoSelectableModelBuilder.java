/*
 * Declares the chain of setters for models built from CarInfoSelectableModel, and
 * CarInfoSelectableModel_ implements each of them. Every method returns the builder so calls can
 * be chained. The fields are a title and an icon string, a selected flag and a click callback,
 * alongside the usual id, layout, listener and span-size settings. The bound and unbound listeners
 * are typed to CarInfoSelectableModel_ and its Holder, so callbacks get the concrete model.
 */
package asia.drivemate.android.screens.editcar.details;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A builder interface to set attributes on models generated from {@link CarInfoSelectableModel}
 */
public interface CarInfoSelectableModelBuilder {
  /**
   * Replaces the default layout, item_edit_car_selectable, for this model.
   */
  CarInfoSelectableModelBuilder layout(int layoutRes);

  CarInfoSelectableModelBuilder id(CharSequence key);

  CarInfoSelectableModelBuilder id(CharSequence key, CharSequence... otherKeys);

  CarInfoSelectableModelBuilder id(CharSequence key, long id);

  CarInfoSelectableModelBuilder id(long id);

  /**
   * Each id overload is one way to form a stable identity from numbers or keys, and the base model
   * turns it into the row's id.
   */
  CarInfoSelectableModelBuilder id(long id1, long id2);
  CarInfoSelectableModelBuilder id(Number... ids);

  CarInfoSelectableModelBuilder onBind(
      OnModelBoundListener<CarInfoSelectableModel_, CarInfoSelectableModel.Holder> listener);

  CarInfoSelectableModelBuilder onUnbind(
      OnModelUnboundListener<CarInfoSelectableModel_, CarInfoSelectableModel.Holder> listener);

  /**
   * @param title Type: java.lang.String
   */
  CarInfoSelectableModelBuilder title(String title);

  /**
   * @param icon Type: java.lang.String
   */
  CarInfoSelectableModelBuilder icon(String icon);

  /**
   * @param selected Type: boolean
   */
  CarInfoSelectableModelBuilder selected(boolean selected);

  /**
   * @param onClick Type: kotlin.jvm.functions.Function0<kotlin.Unit>
   */
  CarInfoSelectableModelBuilder onClick(Function0<Unit> onClick);

  /**
   * The callback decides how many grid spans this row takes when the list uses a grid.
   */
  CarInfoSelectableModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
