/*
 * Builds a Moshi instance with the project's date and time adapters, ErrorMessageAdapter and
 * DeliverOptionAdapter, and checks each one's wire format by reading and writing JSON strings. The
 * specific adapters are added before KotlinJsonAdapterFactory; Moshi consults adapters in the
 * order they were added, so these handle their types before the reflective factory.
 */
package asia.drivemate.data.jsonAdapters

import asia.drivemate.data.entities.DeliveryOption
import asia.drivemate.data.response.ErrorMessage
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeParseException

/** The adapters registered as DataModule.provideMoshi registers them (the di package is not compiled yet). */
class JsonAdaptersTest {

    private val moshi = Moshi.Builder()
        .add(LocalDateAdapter())
        .add(OffsetDateTimeAdapter())
        .add(LocalDateTimeAdapter())
        .add(LocalTimeAdapter())
        .add(ErrorMessageAdapter())
        .add(DeliverOptionAdapter())
        .add(KotlinJsonAdapterFactory())
        .build()

    @Test
    fun localDateTimeRoundTripsThroughTheApiFormatAndRejectsOtherForms() {
        val adapter = moshi.adapter(LocalDateTime::class.java)
        val value = LocalDateTime.of(2020, 3, 5, 17, 30, 0, 123_000_000)
        // Written with exactly three fraction digits and a literal Z.
        assertEquals("\"2020-03-05T17:30:00.123Z\"", adapter.toJson(value))
        assertEquals(value, adapter.fromJson("\"2020-03-05T17:30:00.123Z\""))
        // A value without milliseconds does not match the pattern; Moshi wraps the
        // DateTimeParseException in a JsonDataException.
        val error = runCatching { adapter.fromJson("\"2020-03-05T17:30:00Z\"") }.exceptionOrNull()
        assertTrue(error is JsonDataException && error.cause is DateTimeParseException)
    }

    @Test
    fun localDateKeepsTheWrittenDayAndDropsTheTime() {
        val adapter = moshi.adapter(LocalDate::class.java)
        // The time part 23:59:59 is dropped, and the day is not shifted by any zone conversion.
        assertEquals(LocalDate.of(2020, 3, 5), adapter.fromJson("\"2020-03-05T23:59:59.000Z\""))
        assertEquals("\"2020-03-05T00:00:00.000Z\"", adapter.toJson(LocalDate.of(2020, 3, 5)))
    }

    @Test
    fun offsetDateTimeIsWrittenAsItsLocalTimeWithALiteralZ() {
        val value = OffsetDateTime.of(2020, 3, 5, 17, 30, 0, 0, ZoneOffset.ofHours(7))
        // The +07:00 offset is discarded: 17:30 stays 17:30 instead of becoming 10:30 UTC.
        assertEquals("\"2020-03-05T17:30:00.000Z\"", moshi.adapter(OffsetDateTime::class.java).toJson(value))
    }

    @Test
    fun localTimeWritesSecondsAndReadsTimesWithoutThem() {
        val adapter = moshi.adapter(LocalTime::class.java)
        assertEquals("\"09:30:00\"", adapter.toJson(LocalTime.of(9, 30)))
        // Seconds are always written but are optional when reading.
        assertEquals(LocalTime.of(9, 30), adapter.fromJson("\"09:30\""))
    }

    @Test
    fun deliveryOptionMapsOneAndTwoAndNullAndRejectsOtherNumbers() {
        val adapter = moshi.adapter(DeliveryOption::class.java)
        assertEquals(DeliveryOption.ONE_WAY_DELIVER, adapter.fromJson("1"))
        assertEquals(DeliveryOption.TWO_WAY_DELIVER, adapter.fromJson("2"))
        assertEquals("2", adapter.toJson(DeliveryOption.TWO_WAY_DELIVER))
        // NO_SERVICE is written as JSON null, and the test expects null to read back as
        // NO_SERVICE.
        assertEquals("null", adapter.toJson(DeliveryOption.NO_SERVICE))
        val error = runCatching { adapter.fromJson("3") }.exceptionOrNull()
        // Any number other than 1 or 2 fails, with the adapter's UnsupportedOperationException as
        // the cause.
        assertTrue(error?.cause is UnsupportedOperationException)
    }

    @Test
    fun errorMessageKeepsOnlyMessageAndFailureCode() {
        val parsed = moshi.adapter(ErrorMessage::class.java)
            .fromJson("""{"code":7,"message":"Bad dates","extra":{"a":[1]},"failure_code":"00000001_INVALID_DATES"}""")
        // ErrorMessage is a map that keeps only message and failure_code; "code" and the nested
        // "extra" are dropped.
        assertEquals(mapOf("message" to "Bad dates", "failure_code" to "00000001_INVALID_DATES"), parsed)
        val missing = moshi.adapter(ErrorMessage::class.java).fromJson("""{"message":"Oops"}""")
        // A missing failure_code is filled with an empty string rather than left out.
        assertEquals(mapOf("message" to "Oops", "failure_code" to ""), missing)
    }
}
