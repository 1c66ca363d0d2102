/*
 * Reads and writes an FAQ entry through an Android Parcel. The CREATOR rebuilds a Faq from a
 * parcel, and the static writeToParcel flattens one into it. The two share no state and agree only
 * on field order: eleven values from id to created-on, then the int version. A field added,
 * removed or reordered must change identically in both, or every later value is read from the
 * wrong slot.
 */
package asia.drivemate.android.screens.account.contact;

import android.os.Parcel;
import android.os.Parcelable.Creator;

import static paperparcel.internal.StaticAdapters.STRING_ADAPTER;

final class PaperParcelFaq {

  static final Creator<Faq> CREATOR = new Creator<Faq>() {
    @Override public Faq createFromParcel(Parcel source) {
      String paper__id = STRING_ADAPTER.readFromParcel(source);
      String paper__title = STRING_ADAPTER.readFromParcel(source);
      // The flag was written as 1 or 0, so only a stored 1 reads back as true; any other int gives
      // false.
      boolean paperActive = source.readInt() == 1;
      String paper__updated_on = STRING_ADAPTER.readFromParcel(source);
      String paper__faq_category_id = STRING_ADAPTER.readFromParcel(source);
      String paper__faq_sub_category_id = STRING_ADAPTER.readFromParcel(source);
      String paper__language_code = STRING_ADAPTER.readFromParcel(source);
      String paperLanguageDisplayName = STRING_ADAPTER.readFromParcel(source);
      String paperQuestion = STRING_ADAPTER.readFromParcel(source);
      String paperAnswer = STRING_ADAPTER.readFromParcel(source);
      String paper__created_on = STRING_ADAPTER.readFromParcel(source);
      int paper__v = source.readInt();
      return new Faq(paper__id, paper__title, paperActive, paper__updated_on, paper__faq_category_id, paper__faq_sub_category_id, paper__language_code, paperLanguageDisplayName, paperQuestion, paperAnswer, paper__created_on, paper__v);
    }

    @Override public Faq[] newArray(int size) {
      return new Faq[size];
    }
  };

  private PaperParcelFaq() {
  }

  /**
   * value must be non-null, since a getter is called on it for each field; flags is passed
   * unchanged to every string write.
   */
  static void writeToParcel(Faq value, Parcel dest, int flags) {
    STRING_ADAPTER.writeToParcel(value.get_id(), dest, flags);
    STRING_ADAPTER.writeToParcel(value.getTitle(), dest, flags);
    dest.writeInt(value.isActive() ? 1 : 0);
    STRING_ADAPTER.writeToParcel(value.getUpdatedOn(), dest, flags);
    STRING_ADAPTER.writeToParcel(value.get_faqCategoryId(), dest, flags);
    STRING_ADAPTER.writeToParcel(value.get_faqSubCategoryId(), dest, flags);
    STRING_ADAPTER.writeToParcel(value.getLanguageCode(), dest, flags);
    STRING_ADAPTER.writeToParcel(value.getLanguageDisplayName(), dest, flags);
    STRING_ADAPTER.writeToParcel(value.getQuestion(), dest, flags);
    STRING_ADAPTER.writeToParcel(value.getAnswer(), dest, flags);
    STRING_ADAPTER.writeToParcel(value.getCreatedOn(), dest, flags);
    dest.writeInt(value.get__v());
  }
}
