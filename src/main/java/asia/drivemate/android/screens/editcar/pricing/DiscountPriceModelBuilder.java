/*
 * Declares the chainable setters for the discount price row model: bind and unbind listeners, the
 * two text properties, the id overloads, layout and span size. Every method returns the builder
 * type so calls can be chained, and DiscountPriceModel_ implements all of them.
 */
package asia.drivemate.android.screens.editcar.pricing;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

/**
 * A builder interface to generate {@link DiscountPriceModel DiscountPriceModel} by {@link DiscountPriceModel_ DiscountPriceModel_}.
 */
public interface DiscountPriceModelBuilder {
    DiscountPriceModelBuilder onBind(OnModelBoundListener<DiscountPriceModel_, DiscountPriceModel.Holder> listener);

    DiscountPriceModelBuilder onUnbind(OnModelUnboundListener<DiscountPriceModel_, DiscountPriceModel.Holder> listener);

    /**
     * Text for the day range shown in the row; DiscountPriceModel_ resets it to an empty string
     * rather than null.
     */
    DiscountPriceModelBuilder rangeDays(String rangeDays);

    DiscountPriceModelBuilder pricePerDay(String pricePerDay);

    DiscountPriceModelBuilder id(long id);

    DiscountPriceModelBuilder id(Number... ids);

    DiscountPriceModelBuilder id(long id1, long id2);

    DiscountPriceModelBuilder id(CharSequence key);

    DiscountPriceModelBuilder id(CharSequence key, CharSequence... otherKeys);

    DiscountPriceModelBuilder id(CharSequence key, long id);

    DiscountPriceModelBuilder layout(int layoutRes);

    DiscountPriceModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
