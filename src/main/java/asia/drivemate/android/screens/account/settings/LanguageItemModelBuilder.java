/*
 * Declares the chainable setters for a language list row: the id overloads, layout and span size,
 * bind and unbind listeners, and the row's name, selected state, flag int and click callback.
 * Every method returns the builder, so calls chain in one expression; LanguageItemModel_
 * implements it, with each setter returning the concrete model.
 */
package asia.drivemate.android.screens.account.settings;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface LanguageItemModelBuilder {

  LanguageItemModelBuilder id(long id);

  LanguageItemModelBuilder id(CharSequence key);

  LanguageItemModelBuilder id(CharSequence key, long secondaryId);

  LanguageItemModelBuilder id(CharSequence key, CharSequence... others);

  LanguageItemModelBuilder id(Number... ids);

  LanguageItemModelBuilder id(long id1, long id2);

  LanguageItemModelBuilder layout(int layoutRes);

  LanguageItemModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback value);

  LanguageItemModelBuilder onBind(
      OnModelBoundListener<LanguageItemModel_, LanguageItemModel.Holder> listener);

  LanguageItemModelBuilder onUnbind(
      OnModelUnboundListener<LanguageItemModel_, LanguageItemModel.Holder> listener);

  LanguageItemModelBuilder name(String value);

  LanguageItemModelBuilder selected(boolean value);

  LanguageItemModelBuilder flag(int value);

  LanguageItemModelBuilder onClick(Function0<Unit> value);
}
