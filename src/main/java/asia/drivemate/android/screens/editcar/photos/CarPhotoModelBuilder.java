/*
 * Declares the fluent setup calls for one car-photo row in an Epoxy list. Each call returns the
 * builder itself, so a row's id, layout, listeners and photo data can be set in one chained
 * expression.
 */
package asia.drivemate.android.screens.editcar.photos;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface CarPhotoModelBuilder {

  CarPhotoModelBuilder id(long id);

  CarPhotoModelBuilder id(long id1, long id2);

  CarPhotoModelBuilder id(CharSequence idString);

  CarPhotoModelBuilder id(CharSequence idString, long id);

  /**
   * Combines one required key with any number of extra keys into a single id.
   */
  CarPhotoModelBuilder id(CharSequence idString1, CharSequence... idString2);

  CarPhotoModelBuilder id(Number... ids);

  CarPhotoModelBuilder layout(int layoutRes);

  /**
   * The listener receives the concrete generated model type and its Holder, so it can read the
   * row's fields after binding.
   */
  CarPhotoModelBuilder onBind(
      OnModelBoundListener<CarPhotoModel_, CarPhotoModel.Holder> listener);

  CarPhotoModelBuilder onUnbind(
      OnModelUnboundListener<CarPhotoModel_, CarPhotoModel.Holder> listener);

  CarPhotoModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  CarPhotoModelBuilder name(String name);

  CarPhotoModelBuilder url(String url);

  CarPhotoModelBuilder showCoverPhotoTag(boolean showCoverPhotoTag);

  /**
   * Takes a Kotlin no-argument function returning Unit, so a Kotlin lambda can be passed straight
   * in.
   */
  CarPhotoModelBuilder onClick(Function0<Unit> onClick);
}
