/*
 * Pins down the date and number extensions under a fixed default zone. setUp switches the JVM
 * default to Asia/Bangkok (UTC+7), so every conversion below has a known offset. tearDown puts
 * back the zone and locale that were captured when the test instance was created.
 */
package asia.drivemate.android.extensions

import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.time.Instant
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateNumberExtensionsTest {

    /**
     * This is read when JUnit creates the instance, which happens before setUp changes the
     * default, so tearDown restores the real zone.
     */
    private val zone = TimeZone.getDefault()
    private val locale = Locale.getDefault()

    @Before
    fun setUp() = TimeZone.setDefault(TimeZone.getTimeZone("Asia/Bangkok"))

    @After
    fun tearDown() {
        TimeZone.setDefault(zone)
        Locale.setDefault(locale)
    }

    private fun date(iso: String) = Date.from(Instant.parse(iso))

    @Test
    fun datesAreReadInTheDefaultZone() {
        // 10:30:15.500Z plus seven hours is 17:30:15. Because the expected value has no
        // milliseconds, the conversion drops the half second.
        assertEquals(LocalDateTime(2020, 3, 5, 17, 30, 15), date("2020-03-05T10:30:15.500Z").toLocalDateTime())
        // 20:00Z is 03:00 on the next day in Bangkok, so the date rolls over to the 6th.
        assertEquals(LocalDate(2020, 3, 6), date("2020-03-05T20:00:00Z").toLocalDate())
    }

    @Test
    fun threeTenValuesBecomeInstantsOfTheDefaultZone() {
        // 10:00 in Bangkok is 03:00Z. A bare date becomes Bangkok midnight, which is 17:00Z on the
        // day before.
        assertEquals(date("2020-03-05T03:00:00Z"), org.threeten.bp.LocalDateTime.of(2020, 3, 5, 10, 0).toDate())
        assertEquals(date("2020-03-04T17:00:00Z"), org.threeten.bp.LocalDate.of(2020, 3, 5).toDate())
    }

    @Test
    fun defaultFormatsOfSearchAndApi() {
        assertEquals("05-03-2020", LocalDate(2020, 3, 5).defaultFormat())
        assertEquals("17:30", LocalTime(17, 30, 45).defaultFormat())
        // The API format writes the local 17:30 followed by a literal Z, without shifting it to
        // UTC.
        assertEquals("2020-03-05T17:30:00.000Z", defaultFormat(LocalDateTime(2020, 3, 5, 17, 30)))
    }

    @Test
    fun numberFormats() {
        // The US locale fixes the separators: a point for decimals and commas for grouping.
        Locale.setDefault(Locale.US)
        assertEquals("1.50", 1.5.format(2))
        assertEquals(listOf("999", "12,345", "-1,234,567"), listOf(999, 12345, -1234567).map { it.stringWithCommaFormat })
        // 3.2 gives 3.0, 3.3 gives 3.5, and the ties 3.25 and 3.75 go up to 3.5 and 4.0.
        assertEquals(listOf(3.0f, 3.5f, 3.5f, 4.0f), listOf(3.2f, 3.25f, 3.3f, 3.75f).map { it.roundHalf() })
    }
}
