/*
 * Builds styled text for display by placing size, colour and bold spans at positions found by
 * searching for markers such as the year, the first space or a bracket. Most price and rating
 * helpers share one pattern: from the first space to the end is resized, everything before it is
 * coloured, and the whole string is bold. The remaining helpers append a currency-labelled total
 * chosen by UserInfo.languageLocale, parse HTML, round numbers, or colour a booking id placed
 * after a title.
 */
package asia.drivemate.android.utils

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface.BOLD
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

import androidx.core.content.ContextCompat

import asia.drivemate.android.R
import asia.drivemate.android.extensions.pixelFromDp

import java.util.Locale

object StringUtils {

    /**
     * Joins the parts with spaces and shrinks the text to 14dp from the first occurrence of year
     * to the end. For example, "Honda Jazz 2019" gets the span on "2019". Because indexOf finds
     * the first match, year text that also appears inside brand or model moves the span start
     * earlier.
     */
    fun formatCarName(context: Context, brand: String, model: String, year: String): SpannableString{
        val words = brand + " " + model + " " +year
        val blob = SpannableString(words)
        val sizeSubString = context.pixelFromDp(14F ).toInt()
        val startYear =
            words.indexOf(year)
        blob.setSpan(AbsoluteSizeSpan(sizeSubString), startYear, words.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return blob
    }

    /**
     * Same rule without a brand. The Int year is turned into text only to find it, so "Civic 2020"
     * is spanned from index 6.
     */
    fun formatCarModel(context: Context, model: String, year: Int): SpannableString{
        val words = model + " " + year
        val blob = SpannableString(words)
        val sizeSubString = context.pixelFromDp(14F ).toInt()
        val startYear =
            words.indexOf(year.toString())
        blob.setSpan(AbsoluteSizeSpan(sizeSubString), startYear, words.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return blob
    }

    /**
     * Same as formatCarModel but takes the year as a String.
     */
    fun formatName(context: Context, model: String, year: String): SpannableString{
        val words = "$model $year"
        val blob = SpannableString(words)
        val sizeSubString = context.pixelFromDp(14F ).toInt()
        val startYear =
            words.indexOf(year)
        blob.setSpan(AbsoluteSizeSpan(sizeSubString), startYear, words.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return blob
    }

    /**
     * Formats the price through total_price_format and splits the result at its first space. From
     * that space on, the text is 16dp. Before it, the text takes colorPrimary. All of it is bold.
     * Both indices come from the same search, and without a space indexOf gives -1, which setSpan
     * rejects.
     */
    fun formatCarPriceRed(context: Context, price: Double): SpannableString{
        val blob = SpannableString(context.getString(R.string.total_price_format, price))
        val sizeSubString = context.pixelFromDp(16F ).toInt()
        val startYear =
            blob.indexOf(" ")
        val startMoney =
            blob.indexOf(" ")
        blob.setSpan(AbsoluteSizeSpan(sizeSubString), startYear, blob.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        blob.setSpan(ForegroundColorSpan(ContextCompat.getColor(context,R.color.colorPrimary)), 0, startMoney, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        blob.setSpan(StyleSpan(BOLD), 0, blob.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return blob
    }

    /**
     * Same split as formatCarPriceRed, but uses car_detail_price_format and a 12dp size.
     */
    fun formatAirportCarPriceRed(context: Context, price: Double): SpannableString{
        val blob = SpannableString(context.getString(R.string.car_detail_price_format, price))
        val sizeSubString = context.pixelFromDp(12F ).toInt()
        val startYear =
            blob.indexOf(" ")
        val startMoney =
            blob.indexOf(" ")
        blob.setSpan(AbsoluteSizeSpan(sizeSubString), startYear, blob.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        blob.setSpan(ForegroundColorSpan(ContextCompat.getColor(context,R.color.colorPrimary)), 0, startMoney, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        blob.setSpan(StyleSpan(BOLD), 0, blob.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return blob
    }

    /**
     * Same split with a 12dp size, but the part before the first space is white instead of
     * colorPrimary.
     */
    fun formatCarPrice(context: Context, price: Double): SpannableString{
        val blob = SpannableString(context.getString(R.string.total_price_format, price))
        val sizeSubString = context.pixelFromDp(12F ).toInt()
        val startYear =
            blob.indexOf(" ")
        val startMoney =
            blob.indexOf(" ")
        blob.setSpan(AbsoluteSizeSpan(sizeSubString), startYear, blob.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        blob.setSpan(ForegroundColorSpan(Color.WHITE), 0, startMoney, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        blob.setSpan(StyleSpan(BOLD), 0, blob.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return blob
    }

    /**
     * Applies the white 12dp pattern to a Float rating filled into format_rating.
     */
    fun formatRating(context: Context, rating: Float): SpannableString{
        val blob = SpannableString(context.getString(R.string.format_rating, rating))
        val sizeSubString = context.pixelFromDp(12F ).toInt()
        val startYear =
            blob.indexOf(" ")
        val startMoney =
            blob.indexOf(" ")
        blob.setSpan(AbsoluteSizeSpan(sizeSubString), startYear, blob.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        blob.setSpan(ForegroundColorSpan(Color.WHITE), 0, startMoney, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        blob.setSpan(StyleSpan(BOLD), 0, blob.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return blob
    }

    fun Number.roundTo(numFractionDigits :Int): Double {
        val formatted = String.format(Locale.ENGLISH,"%.${numFractionDigits}f", this.toDouble())
        return formatted.toDouble()
    }

    /**
     * Applies the white 12dp pattern to text built from price_format.
     */
    fun formatCarPriceWhite(context: Context, price: Double): SpannableString{
        val blob = SpannableString(context.getString(R.string.price_format, price))
        val sizeSubString = context.pixelFromDp(12F ).toInt()
        val startYear =
            blob.indexOf(" ")
        val startMoney =
            blob.indexOf(" ")
        blob.setSpan(AbsoluteSizeSpan(sizeSubString), startYear, blob.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        blob.setSpan(ForegroundColorSpan(Color.WHITE), 0, startMoney, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        blob.setSpan(StyleSpan(BOLD), 0, blob.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return blob
    }

    /**
     * Fills price_sum_date_format with dateSize and appends the price to two decimals plus a Thai
     * currency word when the language is "th", or "THB" otherwise. No spans are added. Here
     * String.format uses the default locale, so the decimal separator follows the device.
     */
    fun formatSumDateLength(context: Context, price: Double, dateSize: Double): SpannableStringBuilder{
        val blob = SpannableStringBuilder(context.getString(R.string.price_sum_date_format, dateSize))
        if ( UserInfo.languageLocale == "th"){
            blob.insert(blob.length, String.format(" %.2f  บาท",
                price))
        }else{
            blob.insert(blob.length, String.format(" %.2f  THB",
                price))
        }
        return blob
    }

    fun formatPayment(mAcc: String): SpannableStringBuilder{
        val blob = SpannableStringBuilder(mAcc)
        // Bolds from the first colon to the end. For example, "Account: 123" bolds ": 123".
        blob.setSpan(StyleSpan(BOLD), blob.indexOf(":"), blob.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return blob
    }

    fun formatHighlightMessage(mMessage: String, mColor: Int): SpannableString{
        val blob = SpannableString(mMessage)
        // Colours from the first " (" to the end, so the leading space is included in the colour.
        blob.setSpan(ForegroundColorSpan(mColor), blob.indexOf(" ("), blob.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return blob
    }

    fun formatPaymentDes(mAcc: String): SpannableStringBuilder{
        val blob = SpannableStringBuilder(mAcc)
        // Bolds from " (" up to but not including ") ". For "Pay (card) now" that is indices 3 to
        // 9, covering " (card" and leaving the closing bracket plain.
        blob.setSpan(StyleSpan(BOLD), blob.indexOf(" ("), blob.indexOf(") "), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return blob
    }

    fun getHtmlString(str: String) : Spanned {
        // From API 24, parsing uses FROM_HTML_MODE_LEGACY. Older versions use the single-argument
        // fromHtml.
        val result: Spanned = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(str)
        }
        return result
    }

    /**
     * Records the length after the title as the start of the id, so only the upper-cased id is
     * coloured. With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at that start would take the colour.
     * The result is copied into an immutable SpannedString.
     */
    fun formatBookID(context: Context,id: String): SpannedString {
        val spannableString = SpannableStringBuilder()
        spannableString.length
        spannableString.append(context.getString(R.string.booking_id_title))
        val bookIDColor = ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary))
        val siteStart = spannableString.length
        spannableString.append(id.toUpperCase())
        spannableString.setSpan(bookIDColor, siteStart, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return SpannedString(spannableString)
    }
}
