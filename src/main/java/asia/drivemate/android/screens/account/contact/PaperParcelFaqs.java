/*
 * Reads and writes one page of FAQ results: the list of Faq entries first, then the four ints
 * page, total, limit and pages. CREATOR reads them back in the write order, and the ints carry no
 * tags, so swapping two on one side would silently exchange, say, total and limit.
 */
package asia.drivemate.android.screens.account.contact;

import android.os.Parcel;
import android.os.Parcelable.Creator;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.ParcelableAdapter;

final class PaperParcelFaqs {

  static final TypeAdapter<Faq> FAQ_PARCELABLE_ADAPTER =
      new ParcelableAdapter<Faq>(null);

  /**
   * Declared after FAQ_PARCELABLE_ADAPTER because static initialisers run top to bottom and this
   * needs that adapter.
   */
  static final TypeAdapter<List<Faq>> FAQ_LIST_ADAPTER =
      new ListAdapter<>(FAQ_PARCELABLE_ADAPTER);

  static final Creator<Faqs> CREATOR = new Creator<Faqs>() {
    @Override public Faqs createFromParcel(Parcel source) {
      List<Faq> paperPageData = FAQ_LIST_ADAPTER.readFromParcel(source);
      int paperPage = source.readInt();
      int paperTotal = source.readInt();
      int paperLimit = source.readInt();
      int paperPages = source.readInt();
      return new Faqs(paperPageData, paperPage, paperTotal, paperLimit, paperPages);
    }

    @Override public Faqs[] newArray(int size) {
      return new Faqs[size];
    }
  };

  private PaperParcelFaqs() {
  }

  static void writeToParcel(Faqs value, Parcel dest, int flags) {
    PaperParcelFaqs.FAQ_LIST_ADAPTER.writeToParcel(value.getPageData(), dest, flags);
    dest.writeInt(value.getPage());
    dest.writeInt(value.getTotal());
    dest.writeInt(value.getLimit());
    dest.writeInt(value.getPages());
  }
}
