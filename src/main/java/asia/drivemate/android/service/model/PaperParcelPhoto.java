/*
 * Carries a Photo through an Android Parcel and back. writeToParcel emits the id, tag id, name, an
 * optional order, the nested ImagePaths and the tag name. The CREATOR reads the same six values in
 * that order and passes them to the Photo constructor. The nested ImagePaths is handled by its own
 * Parcelable support through the shared adapter declared here.
 */
package asia.drivemate.android.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.TypeAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelPhoto {

  private PaperParcelPhoto() {
  }

  /**
   * One adapter instance serves both directions for the nested ImagePaths.
   */
  static final TypeAdapter<ImagePaths> IMAGE_PATHS_PARCELABLE_ADAPTER =
      new ParcelableAdapter<ImagePaths>(null);
  static final Parcelable.Creator<Photo> CREATOR =
      new Parcelable.Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel source) {
          java.lang.String _id = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          java.lang.String _tagId = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          java.lang.String name = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          // order is a boxed Integer that may be null, so a missing order reads back as null, not
          // 0.
          java.lang.Integer order = Utils.readNullable(source, StaticAdapters.INTEGER_ADAPTER);
          asia.drivemate.android.service.model.ImagePaths imagePaths = IMAGE_PATHS_PARCELABLE_ADAPTER.readFromParcel(source);
          java.lang.String tagName = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          return new Photo(_id, _tagId, name, order, imagePaths, tagName);
        }

        @Override
        public Photo[] newArray(int size) {
          return new Photo[size];
        }
      };

  static void writeToParcel(Photo value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.get_id(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.get_tagId(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getName(), dest, flags);
    Utils.writeNullable(value.getOrder(), dest, flags, StaticAdapters.INTEGER_ADAPTER);
    // ImagePaths is written between order and tagName; moving it here requires the same move in
    // createFromParcel.
    IMAGE_PATHS_PARCELABLE_ADAPTER.writeToParcel(value.getImagePaths(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getTagName(), dest, flags);
  }
}
