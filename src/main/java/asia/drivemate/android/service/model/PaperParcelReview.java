/*
 * Carries a Review through an Android Parcel and back. writeToParcel emits eleven values: two
 * strings, two nested User objects, four strings, a Date, an int and another Date.
 * createFromParcel reads them back in exactly that order before calling the Review constructor.
 * Users go to their own Parcelable support and Dates go through Java serialization, using the two
 * adapters declared at the top.
 */
package asia.drivemate.android.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import paperparcel.TypeAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.SerializableAdapter;
import paperparcel.internal.StaticAdapters;

final class PaperParcelReview {

  private PaperParcelReview() {
  }

  /**
   * One User adapter serves both user and toUser, so the two nested users share one encoding.
   */
  static final TypeAdapter<User> USER_PARCELABLE_ADAPTER =
      new ParcelableAdapter<User>(null);
  /**
   * java.util.Date is Serializable, so it is stored through Java serialization rather than as a
   * raw number.
   */
  static final TypeAdapter<Date> DATE_SERIALIZABLE_ADAPTER = new SerializableAdapter<Date>();
  static final Parcelable.Creator<Review> CREATOR =
      new Parcelable.Creator<Review>() {
        @Override
        public Review createFromParcel(Parcel source) {
          java.lang.String rating = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          java.lang.String title = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          // user is read before toUser; exchanging these two reads would still compile and run but
          // swap the two User values.
          asia.drivemate.android.service.model.User user = USER_PARCELABLE_ADAPTER.readFromParcel(source);
          asia.drivemate.android.service.model.User toUser = USER_PARCELABLE_ADAPTER.readFromParcel(source);
          java.lang.String message = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          java.lang.String reviewComment = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          java.lang.String profilePicture = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          java.lang.String fullName = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          java.util.Date dateOfReview = DATE_SERIALIZABLE_ADAPTER.readFromParcel(source);
          // id is a primitive int between the two dates; it has no null marker, so it always takes
          // exactly one int slot.
          int id = source.readInt();
          java.util.Date createAt = DATE_SERIALIZABLE_ADAPTER.readFromParcel(source);
          // Eleven arguments are passed by position, and several share the String type, so a
          // misordering here compiles without error.
          return new Review(rating, title, user, toUser, message, reviewComment, profilePicture, fullName, dateOfReview, id, createAt);
        }

        @Override
        public Review[] newArray(int size) {
          return new Review[size];
        }
      };

  static void writeToParcel(Review value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getRating(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getTitle(), dest, flags);
    USER_PARCELABLE_ADAPTER.writeToParcel(value.getUser(), dest, flags);
    USER_PARCELABLE_ADAPTER.writeToParcel(value.getToUser(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMessage(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getReviewComment(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getProfilePicture(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFullName(), dest, flags);
    DATE_SERIALIZABLE_ADAPTER.writeToParcel(value.getDateOfReview(), dest, flags);
    dest.writeInt(value.getId());
    DATE_SERIALIZABLE_ADAPTER.writeToParcel(value.getCreateAt(), dest, flags);
  }
}
