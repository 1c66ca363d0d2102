package asia.drivemate.android.extensions

import java.text.DateFormatSymbols
import java.util.Locale

/**
 * Month number 1 to 12 to its full name in the default locale, e.g. 5 gives "May".
 */
fun Int.getMonthName(): String = DateFormatSymbols.getInstance(Locale.getDefault()).months[this - 1]

/**
 * Digits grouped by thousands with commas, e.g. 12345 gives "12,345".
 */
val Int.stringWithCommaFormat: String
    get() = String.format(Locale.US, "%,d", this)
