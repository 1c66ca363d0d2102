/*
 * Declares a chaining builder for a rule row model in an Epoxy list: each setter returns the
 * builder, covering the rule text, the row id, layout resource, span sizing and bind/unbind
 * callbacks typed to RuleModel_ and RuleModel.Holder.
 */
package asia.drivemate.android.screens.editcar.beforelisting;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

public interface RuleModelBuilder {
  /**
   * Corresponds to the {@code rule} property
   */
  RuleModelBuilder rule(String rule);

  /**
   * These overloads derive the row's identity from numbers, strings or both; Epoxy uses ids to
   * tell rows apart when the list changes.
   */
  RuleModelBuilder id(long id);

  RuleModelBuilder id(long id1, long id2);

  RuleModelBuilder id(CharSequence key);

  RuleModelBuilder id(CharSequence key, long id);

  RuleModelBuilder id(CharSequence key, CharSequence... otherKeys);

  RuleModelBuilder id(Number... ids);

  RuleModelBuilder layout(int layoutRes);

  RuleModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  RuleModelBuilder onBind(
      OnModelBoundListener<RuleModel_, RuleModel.Holder> listener);

  RuleModelBuilder onUnbind(
      OnModelUnboundListener<RuleModel_, RuleModel.Holder> listener);
}
