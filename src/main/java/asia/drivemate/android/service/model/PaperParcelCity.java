/*
 * Moves City through a Parcel. The three strings are handled directly, the boxed sorting index and
 * active flag go through the nullable helpers, and the two list fields go through serializable
 * adapters. createFromParcel reads exactly the sequence that writeToParcel emits and then builds a
 * City.
 */
package asia.drivemate.android.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import paperparcel.TypeAdapter;
import paperparcel.internal.SerializableAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelCity {
  /**
   * Both list adapters are serializable adapters, so each list is handed to Java serialization as
   * a whole rather than written element by element.
   */
  static final TypeAdapter<ArrayList<Place>> PLACE_ARRAY_LIST_SERIALIZABLE_ADAPTER =
      new SerializableAdapter<>();

  static final TypeAdapter<ArrayList<CityTranslatedName>> CITY_TRANSLATED_NAME_ARRAY_LIST_SERIALIZABLE_ADAPTER =
      new SerializableAdapter<>();

  static final Parcelable.Creator<City> CREATOR = new Parcelable.Creator<City>() {
    @Override
    public City createFromParcel(Parcel source) {
      String id = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String name = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String code = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // sortingIndex and isActive are boxed and are read through readNullable to pair with the
      // writeNullable calls in writeToParcel. This lets an absent value come back as null.
      Integer sortingIndex = Utils.readNullable(source, StaticAdapters.INTEGER_ADAPTER);
      Boolean isActive = Utils.readNullable(source, StaticAdapters.BOOLEAN_ADAPTER);
      // places is read without the nullable wrapper, while cityName on the next line uses it. Each
      // read must mirror exactly how its write is wrapped in writeToParcel.
      ArrayList<Place> places = PLACE_ARRAY_LIST_SERIALIZABLE_ADAPTER.readFromParcel(source);
      ArrayList<CityTranslatedName> cityName = Utils.readNullable(source, CITY_TRANSLATED_NAME_ARRAY_LIST_SERIALIZABLE_ADAPTER);
      return new City(id, name, code, sortingIndex, isActive, places, cityName);
    }

    @Override
    public City[] newArray(int size) {
      return new City[size];
    }
  };

  private PaperParcelCity() {
  }

  /**
   * The write sequence mirrors createFromParcel one field at a time. A change on one side needs
   * the same change at the same position on the other side.
   */
  static void writeToParcel(City value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getId(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getName(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCode(), dest, flags);
    Utils.writeNullable(value.getSortingIndex(), dest, flags, StaticAdapters.INTEGER_ADAPTER);
    Utils.writeNullable(value.isActive(), dest, flags, StaticAdapters.BOOLEAN_ADAPTER);
    PLACE_ARRAY_LIST_SERIALIZABLE_ADAPTER.writeToParcel(value.getPlaces(), dest, flags);
    Utils.writeNullable(value.getCityName(), dest, flags, CITY_TRANSLATED_NAME_ARRAY_LIST_SERIALIZABLE_ADAPTER);
  }
}
