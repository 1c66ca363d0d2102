/*
 * Epoxy model for the loader row that adds bind and unbind callbacks, a listener setter and
 * chainable overrides on top of LoaderModel. Each setter that changes state calls onMutation
 * first. addTo, handlePreBind and handlePostBind use Epoxy's debug validation to check that the
 * model was not changed after it was added to a controller. equals and hashCode look only at
 * whether each callback is set, not at which callback it is. The view comes from
 * R.layout.layout_loader unless layout() sets another one.
 */
package asia.drivemate.android.ui.loadmore;

import asia.drivemate.android.R;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class LoaderModel_ extends LoaderModel
        implements GeneratedModel<LoaderModel.Holder>, LoaderModelBuilder {
    private OnModelBoundListener<LoaderModel_, LoaderModel.Holder> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<LoaderModel_, LoaderModel.Holder> onModelUnboundListener_epoxyGeneratedModel;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Registers the model for debug validation of later changes, once super.addTo has added
        // it.
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final LoaderModel.Holder object,
            int position) {
        // Fails if the model changed between addTo and binding; the message names this stage.
        validateStateHasNotChangedSinceAdded(
                "The model was changed between being added to the controller and being bound.",
                position);
    }

    @Override
    public void handlePostBind(final LoaderModel.Holder object, int position) {
        // The bound callback is optional; when it is null, nothing is notified.
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        // A second check catches a bound listener that changed the model while binding.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.",
                position);
    }

    @Override
    public LoaderModel_ onBind(
            OnModelBoundListener<LoaderModel_, LoaderModel.Holder> listener) {
        // onMutation runs before the assignment so Epoxy can reject changes to a model that is
        // already added to a controller.
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void unbind(LoaderModel.Holder object) {
        // Runs LoaderModel's unbind before notifying the unbound listener.
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }

    @Override
    public LoaderModel_ onUnbind(
            OnModelUnboundListener<LoaderModel_, LoaderModel.Holder> listener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public LoaderModel_ listener(Function0<Unit> listener) {
        onMutation();
        super.setListener(listener);
        return this;
    }

    /**
     * Getter with no argument that returns the value set by listener(Function0).
     */
    public Function0<Unit> listener() {
        return super.getListener();
    }

    @Override
    public LoaderModel_ id(long id) {
        // This id overload, like the others and layout, spanSizeOverride, show and hide, only
        // delegates and narrows the return type to LoaderModel_, so chained calls keep access to
        // the builder methods.
        super.id(id);
        return this;
    }

    @Override
    public LoaderModel_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public LoaderModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public LoaderModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public LoaderModel_ id(CharSequence key1, CharSequence... key2) {
        super.id(key1, key2);
        return this;
    }

    @Override
    public LoaderModel_ id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public LoaderModel_ layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public LoaderModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public LoaderModel_ show() {
        super.show();
        return this;
    }

    @Override
    public LoaderModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public LoaderModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    protected LoaderModel.Holder createNewHolder() {
        // Each call builds a new, empty Holder.
        return new LoaderModel.Holder();
    }

    @Override
    public LoaderModel_ reset() {
        // Clears both callbacks and the listener before super.reset runs, so none of them carries
        // over when the model is reused.
        this.onModelBoundListener_epoxyGeneratedModel = null;
        this.onModelUnboundListener_epoxyGeneratedModel = null;
        super.setListener(null);
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LoaderModel_)) return false;
        if (!super.equals(o)) return false;
        LoaderModel_ that = (LoaderModel_) o;
        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel
                == null))
            return false;
        if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel
                == null))
            return false;
        // Listeners are compared by presence only, so two models holding different non-null
        // lambdas are equal and a swapped lambda alone does not count as a change when Epoxy diffs
        // models.
        if ((getListener() == null) != (that.getListener() == null)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Mirrors equals: each callback adds 1 if set and 0 if not. For example, with only the
        // bound listener set, the result is ((h*31+1)*31+0)*31+0, where h is super.hashCode().
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (getListener() != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints the listener, then appends LoaderModel's own toString.
        return "LoaderModel_{" +
                "listener=" + getListener() +
                "}" + super.toString();
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.layout_loader;
    }
}
