/*
 * Stores a Reviews object in a Parcel as an average-rating string followed by a list of Review
 * items, and reads both back in the same order. The list goes through a ListAdapter whose element
 * adapter hands each Review to its own Parcelable support.
 */
package asia.drivemate.android.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;

final class PaperParcelReviews {

  private PaperParcelReviews() {
  }

  static final TypeAdapter<Review> REVIEW_PARCELABLE_ADAPTER =
      new ParcelableAdapter<Review>(null);
  /**
   * Built from REVIEW_PARCELABLE_ADAPTER. Static fields initialise in declaration order, so that
   * element adapter must stay declared above this line.
   */
  static final TypeAdapter<List<Review>> REVIEW_LIST_ADAPTER =
      new ListAdapter<Review>(REVIEW_PARCELABLE_ADAPTER);
  static final Parcelable.Creator<Reviews> CREATOR =
      new Parcelable.Creator<Reviews>() {
        @Override
        public Reviews createFromParcel(Parcel source) {
          java.lang.String averageRating = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          // The list is read with the bare list adapter, not readNullable, matching the bare write
          // in writeToParcel.
          java.util.List<asia.drivemate.android.service.model.Review> reviewItems = REVIEW_LIST_ADAPTER.readFromParcel(source);
          return new Reviews(averageRating, reviewItems);
        }

        @Override
        public Reviews[] newArray(int size) {
          return new Reviews[size];
        }
      };

  static void writeToParcel(Reviews value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAverageRating(), dest, flags);
    REVIEW_LIST_ADAPTER.writeToParcel(value.getReviewItems(), dest, flags);
  }
}
