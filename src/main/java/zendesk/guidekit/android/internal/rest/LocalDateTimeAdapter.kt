package zendesk.guidekit.android.internal.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/**
 * Reads the help-center's ISO-8601 timestamps (such as 2024-03-01T10:15:30Z) as UTC date-times and
 * writes them back the same way; a JSON null stays null.
 */
class LocalDateTimeAdapter : JsonAdapter<LocalDateTime>() {
    override fun fromJson(reader: JsonReader): LocalDateTime? =
        if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull()
        } else {
            // A timestamp without a zone, such as 2024-03-01T10:15:30, makes Instant.parse throw
            // DateTimeParseException.
            LocalDateTime.ofInstant(Instant.parse(reader.nextString()), ZoneOffset.UTC)
        }

    override fun toJson(writer: JsonWriter, value: LocalDateTime?) {
        if (value == null) {
            writer.nullValue()
        } else {
            // ISO_INSTANT omits a zero fraction, so 10:15:30 is written as 2024-03-01T10:15:30Z.
            writer.value(DateTimeFormatter.ISO_INSTANT.format(value.toInstant(ZoneOffset.UTC)))
        }
    }
}
