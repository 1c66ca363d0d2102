/*
 * Chainable builder contract for CarInfoTitleModel_: every method returns the builder, so calls
 * such as id(...).title(...) can be strung together. It covers the id overloads, the title, the
 * bound and unbound listeners, a layout override and a span-size callback. CarInfoTitleModel_
 * implements each of these by returning itself.
 */
package asia.drivemate.android.screens.editcar.details;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

/**
 * Builder interface for {@link CarInfoTitleModel_}.
 */
public interface CarInfoTitleModelBuilder {
  CarInfoTitleModelBuilder id(CharSequence id);

  CarInfoTitleModelBuilder id(CharSequence key, CharSequence... otherKeys);

  CarInfoTitleModelBuilder id(long id);

  CarInfoTitleModelBuilder id(long key, long secondKey);

  CarInfoTitleModelBuilder id(Number... otherKeys);

  CarInfoTitleModelBuilder id(CharSequence key, long secondKey);

  CarInfoTitleModelBuilder title(String title);

  CarInfoTitleModelBuilder onBind(OnModelBoundListener<CarInfoTitleModel_, CarInfoTitleModel.Holder> listener);

  CarInfoTitleModelBuilder onUnbind(OnModelUnboundListener<CarInfoTitleModel_, CarInfoTitleModel.Holder> listener);

  CarInfoTitleModelBuilder layout(int layoutRes);

  CarInfoTitleModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
