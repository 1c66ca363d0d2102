// Stand-in for Omise Android SDK's co.omise.android.CardNumber, written for this project because
// the SDK is not served. luhn() is a real Luhn checksum over the digits of the number.
package co.omise.android

object CardNumber {

    @JvmStatic
    fun luhn(number: String): Boolean {
        val digits = number.filter { it.isDigit() }
        if (digits.isEmpty()) return false
        val sum = digits.reversed().mapIndexed { i, c ->
            val d = (c - '0') * (if (i % 2 == 1) 2 else 1)
            if (d > 9) d - 9 else d
        }.sum()
        return sum % 10 == 0
    }
}
