/*
 * Extends NormalNotificationItemModel with a chainable builder for an Epoxy list row that uses
 * R.layout.item_notification by default. Fluent setters call onMutation() before writing through
 * the superclass setters, and the no-argument accessors read back through its getters. Bind and
 * unbind listeners are stored here and called around the superclass's bind cycle. addTo records
 * the model's state when it joins a controller, the pre-bind and post-bind hooks check that
 * record, and equals and hashCode therefore cover every field. reset restores empty defaults for
 * reuse.
 */
package asia.drivemate.android.screens.notification;

import android.text.SpannableString;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class NormalNotificationItemModel_ extends NormalNotificationItemModel
        implements GeneratedModel<NormalNotificationItemModel.Holder>, NormalNotificationItemModelBuilder {
    /**
     * Bound listener, set through onBind, called in handlePostBind and cleared by reset; it counts
     * in equals and hashCode only as null or not null.
     */
    private OnModelBoundListener<NormalNotificationItemModel_, Holder> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<NormalNotificationItemModel_, Holder> onModelUnboundListener_epoxyGeneratedModel;

    /**
     * Adding comes first, and only then does addWithDebugValidation record the state later
     * compared in the bind hooks.
     */
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final Holder object, final int position) {
        // If any field changed between addTo and this bind, the hash no longer matches the record
        // and this message is reported.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final Holder object, int position) {
        // Calling the listener before the check means a listener that mutates the model is caught
        // in the same bind.
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public NormalNotificationItemModel_ onBind(OnModelBoundListener<NormalNotificationItemModel_, Holder> listener) {
        // onMutation runs before the field is replaced, so a change to an added model can be
        // rejected while the old value is still in place.
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void unbind(Holder object) {
        // The listener sees the holder only after the superclass has finished unbinding it.
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }

    @Override
    public NormalNotificationItemModel_ onUnbind(OnModelUnboundListener<NormalNotificationItemModel_, Holder> listener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    /**
     * Setters share one shape: onMutation, the superclass setter, return this; new
     * NormalNotificationItemModel_().type("x").read(true) leaves type() as "x" and read() as true.
     */
    @Override
    public NormalNotificationItemModel_ type(String type) {
        onMutation();
        super.setType(type);
        return this;
    }

    /**
     * Accessors delegate to the superclass getters and add no logic of their own.
     */
    public String type() {
        return super.getType();
    }

    @Override
    public NormalNotificationItemModel_ title(SpannableString title) {
        onMutation();
        super.setTitle(title);
        return this;
    }

    public SpannableString title() {
        return super.getTitle();
    }

    @Override
    public NormalNotificationItemModel_ content(SpannableString content) {
        onMutation();
        super.setContent(content);
        return this;
    }

    public SpannableString content() {
        return super.getContent();
    }

    @Override
    public NormalNotificationItemModel_ dateTime(String dateTime) {
        onMutation();
        super.setDateTime(dateTime);
        return this;
    }

    public String dateTime() {
        return super.getDateTime();
    }

    @Override
    public NormalNotificationItemModel_ thumbnail(String thumbnail) {
        onMutation();
        super.setThumbnail(thumbnail);
        return this;
    }

    public String thumbnail() {
        return super.getThumbnail();
    }

    @Override
    public NormalNotificationItemModel_ read(boolean read) {
        onMutation();
        super.setRead(read);
        return this;
    }

    public boolean read() {
        return super.getRead();
    }

    /**
     * Only the presence of a click handler counts in equals and hashCode, so replacing it with a
     * different non-null lambda leaves the model equal for diffing and for the bind checks.
     */
    @Override
    public NormalNotificationItemModel_ onClick(Function0<Unit> onClick) {
        onMutation();
        super.setOnClick(onClick);
        return this;
    }

    public Function0<Unit> onClick() {
        return super.getOnClick();
    }

    /**
     * These overrides forward to the superclass and narrow the return type so chaining stays on
     * this builder; they make no onMutation call here.
     */
    @Override
    public NormalNotificationItemModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public NormalNotificationItemModel_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public NormalNotificationItemModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public NormalNotificationItemModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public NormalNotificationItemModel_ id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public NormalNotificationItemModel_ id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public NormalNotificationItemModel_ layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public NormalNotificationItemModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public NormalNotificationItemModel_ show() {
        super.show();
        return this;
    }

    @Override
    public NormalNotificationItemModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public NormalNotificationItemModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    protected Holder createNewHolder() {
        // Creates an empty Holder each time the library needs one.
        return new Holder();
    }

    @Override
    public NormalNotificationItemModel_ reset() {
        // Restores all defaults so the instance can be reused: strings and spans empty, read false.
        // Listeners are cleared before super.reset().
        this.onModelBoundListener_epoxyGeneratedModel = null;
        this.onModelUnboundListener_epoxyGeneratedModel = null;
        // Defaults are written through the superclass setters, not the builder methods, so no
        // onMutation call is made during reset.
        super.setType("");
        // A new empty SpannableString is made on each reset, so reset instances never share a
        // title or content object.
        super.setTitle(new SpannableString(""));
        super.setContent(new SpannableString(""));
        super.setDateTime("");
        super.setThumbnail("");
        super.setRead(false);
        super.setOnClick(null);
        super.reset();
        return this;
    }

    /**
     * After superclass equality, the strings and the two SpannableString fields are compared with
     * equals, with null allowed on either side, read by value, and the listeners and onClick only
     * by whether they are null.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof NormalNotificationItemModel_)) return false;
        if (!super.equals(o)) return false;
        NormalNotificationItemModel_ that = (NormalNotificationItemModel_) o;
        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
            return false;
        }

        if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
            return false;
        }

        if (getContent() != null ? !getContent().equals(that.getContent()) : that.getContent() != null) {
            return false;
        }

        if (getDateTime() != null ? !getDateTime().equals(that.getDateTime()) : that.getDateTime() != null) {
            return false;
        }

        if (getThumbnail() != null ? !getThumbnail().equals(that.getThumbnail()) : that.getThumbnail() != null) {
            return false;
        }

        if (getRead() != that.getRead()) {
            return false;
        }
        if ((getOnClick() == null) != (that.getOnClick() == null)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same fields in the same order as equals, each step as 31 * previous + field
        // hash; a true read adds 1 at its step and false adds 0.
        int _result = super.hashCode();
        _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (getType() != null ? getType().hashCode() : 0);
        _result = 31 * _result + (getTitle() != null ? getTitle().hashCode() : 0);
        _result = 31 * _result + (getContent() != null ? getContent().hashCode() : 0);
        _result = 31 * _result + (getDateTime() != null ? getDateTime().hashCode() : 0);
        _result = 31 * _result + (getThumbnail() != null ? getThumbnail().hashCode() : 0);
        _result = 31 * _result + (getRead() ? 1 : 0);
        _result = 31 * _result + (getOnClick() != null ? 1 : 0);
        return _result;
    }

    @Override
    public String toString() {
        // onClick prints through the function object's toString, and the superclass text follows
        // the closing brace.
        return "NormalNotificationItemModel_{" +
                "type=" + getType() +
                ", title=" + getTitle() +
                ", content=" + getContent() +
                ", dateTime=" + getDateTime() +
                ", thumbnail=" + getThumbnail() +
                ", read=" + getRead() +
                ", onClick=" + getOnClick() +
                "}" + super.toString();
    }

    /**
     * The default row layout, replaced only when layout(int) sets another resource.
     */
    @Override
    protected int getDefaultLayout() {
        return asia.drivemate.android.R.layout.item_notification;
    }
}
