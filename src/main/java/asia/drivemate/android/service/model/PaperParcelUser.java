/*
 * Flattens a User into an Android Parcel and rebuilds it from one. writeToParcel writes the int
 * id, six strings and a ResponseRate, and CREATOR's createFromParcel reads them back in exactly
 * that order. Both directions share the ResponseRate adapter, which is built once when the class
 * loads, so the field order in the two methods must stay in step.
 */
package asia.drivemate.android.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.TypeAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;

final class PaperParcelUser {
  static final TypeAdapter<ResponseRate> RESPONSE_RATE_PARCELABLE_ADAPTER;

  static final Parcelable.Creator<User> CREATOR;

  static {
    RESPONSE_RATE_PARCELABLE_ADAPTER = new ParcelableAdapter<ResponseRate>(null);
    CREATOR = new Parcelable.Creator<User>() {
      @Override
      public User createFromParcel(final Parcel in) {
        // Reads must mirror writeToParcel field for field. Every string slot has the same type, so
        // swapping two reads would silently put, say, the token into userStatus.
        final int id = in.readInt();
        final String firstName = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
        final String lastName = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
        final String name = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
        final String profilePicture = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
        final String token = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
        final String userStatus = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
        final ResponseRate responseRate = PaperParcelUser.RESPONSE_RATE_PARCELABLE_ADAPTER.readFromParcel(in);
        
        return new User(id, firstName, lastName, name, profilePicture, token, userStatus, responseRate);
      }
      
      @Override
      public User[] newArray(final int size) {
        return new User[size];
      }
    };
  }

  /**
   * Private constructor, since only the static members are used.
   */
  private PaperParcelUser() {}

  /**
   * Writes the id first and the ResponseRate last. A new field must be added at the same position
   * in createFromParcel.
   */
  static void writeToParcel(final User data, final Parcel dest, final int flags) {
    dest.writeInt(data.getId());
    StaticAdapters.STRING_ADAPTER.writeToParcel(data.getFirstName(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(data.getLastName(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(data.getName(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(data.getProfilePicture(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(data.getToken(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(data.getUserStatus(), dest, flags);
    PaperParcelUser.RESPONSE_RATE_PARCELABLE_ADAPTER.writeToParcel(data.getResponseRate(), dest, flags);
  }
}
