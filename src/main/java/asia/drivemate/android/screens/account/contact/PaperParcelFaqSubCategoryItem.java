/*
 * Reads and writes an FAQ sub-category through a Parcel: six strings, the active flag as an int 1
 * or 0, then its list of Faqs. writeToParcel writes them and CREATOR reads them back in that same
 * order, which both sides must keep in step. The list goes through a list adapter built once from
 * a per-element Parcelable adapter, so each Faqs entry is parceled through its own Parcelable
 * support rather than field by field here.
 */
package asia.drivemate.android.screens.account.contact;

import android.os.Parcel;
import android.os.Parcelable.Creator;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.ParcelableAdapter;

import static paperparcel.internal.StaticAdapters.STRING_ADAPTER;

final class PaperParcelFaqSubCategoryItem {

  static final TypeAdapter<Faqs> FAQS_PARCELABLE_ADAPTER =
      new ParcelableAdapter<Faqs>(null);

  /**
   * Built from FAQS_PARCELABLE_ADAPTER, so that field must be declared above it: static fields
   * initialise in textual order, and a later declaration would hand the list adapter null.
   */
  static final TypeAdapter<List<Faqs>> FAQS_LIST_ADAPTER =
      new ListAdapter<>(FAQS_PARCELABLE_ADAPTER);

  static final Creator<FaqSubCategoryItem> CREATOR = new Creator<FaqSubCategoryItem>() {
    @Override public FaqSubCategoryItem createFromParcel(Parcel source) {
      String paper__id = STRING_ADAPTER.readFromParcel(source);
      String paperName = STRING_ADAPTER.readFromParcel(source);
      String paperFaqCategoryId = STRING_ADAPTER.readFromParcel(source);
      String paperFaqCategoryName = STRING_ADAPTER.readFromParcel(source);
      String paperLanguageCode = STRING_ADAPTER.readFromParcel(source);
      String paperLanguageDisplayName = STRING_ADAPTER.readFromParcel(source);
      // Read after the six strings because that is where writeToParcel puts it, as 1 or 0; only 1
      // gives true.
      boolean paperActive = source.readInt() == 1;
      List<Faqs> paperFaqs = FAQS_LIST_ADAPTER.readFromParcel(source);
      return new FaqSubCategoryItem(paper__id, paperName, paperFaqCategoryId, paperFaqCategoryName, paperLanguageCode, paperLanguageDisplayName, paperActive, paperFaqs);
    }

    @Override public FaqSubCategoryItem[] newArray(int size) {
      return new FaqSubCategoryItem[size];
    }
  };

  private PaperParcelFaqSubCategoryItem() {
  }

  static void writeToParcel(FaqSubCategoryItem value, Parcel dest, int flags) {
    STRING_ADAPTER.writeToParcel(value.get_id(), dest, flags);
    STRING_ADAPTER.writeToParcel(value.getName(), dest, flags);
    STRING_ADAPTER.writeToParcel(value.getFaqCategoryId(), dest, flags);
    STRING_ADAPTER.writeToParcel(value.getFaqCategoryName(), dest, flags);
    STRING_ADAPTER.writeToParcel(value.getLanguageCode(), dest, flags);
    STRING_ADAPTER.writeToParcel(value.getLanguageDisplayName(), dest, flags);
    dest.writeInt(value.isActive() ? 1 : 0);
    PaperParcelFaqSubCategoryItem.FAQS_LIST_ADAPTER.writeToParcel(value.getFaqs(), dest, flags);
  }
}
