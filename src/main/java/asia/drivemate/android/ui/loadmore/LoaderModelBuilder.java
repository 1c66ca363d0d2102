/*
 * Fluent setter contract for the load-more loader item. Each method configures one aspect (id,
 * layout, bind and unbind callbacks, the listener, span size) and returns the builder, so calls
 * can be chained.
 */
package asia.drivemate.android.ui.loadmore;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface LoaderModelBuilder {

    LoaderModelBuilder id(long id);

    LoaderModelBuilder id(long id1, long id2);

    LoaderModelBuilder id(CharSequence key);

    LoaderModelBuilder id(CharSequence key, long id);

    /**
     * The id overloads let an item be keyed by numbers, strings or a mix of both. LoaderModel_
     * passes each of them on to the matching EpoxyModel id method.
     */
    LoaderModelBuilder id(CharSequence key1, CharSequence... key2);

    LoaderModelBuilder id(Number... ids);

    LoaderModelBuilder layout(int layoutRes);

    LoaderModelBuilder onBind(OnModelBoundListener<LoaderModel_, LoaderModel.Holder> listener);

    LoaderModelBuilder onUnbind(OnModelUnboundListener<LoaderModel_, LoaderModel.Holder> listener);

    /**
     * Takes a no-argument Kotlin callback that returns Unit.
     */
    LoaderModelBuilder listener(Function0<Unit> listener);

    LoaderModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
