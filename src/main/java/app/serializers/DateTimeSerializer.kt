/*
 * Converts Joda DateTime to and from a string, parsing through the DateTime(Object) constructor
 * and writing UTC to whole seconds.
 */
package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

object DateTimeSerializer : KSerializer<DateTime> {
    override val descriptor = PrimitiveSerialDescriptor("Date", PrimitiveKind.STRING)
    override fun deserialize(decoder: Decoder): DateTime = DateTime(decoder.decodeString())
    /**
     * Converted to UTC first; milliseconds are dropped, so 10:15:30.250 at +02:00 is written as
     * 08:15:30 followed by Z.
     */
    override fun serialize(encoder: Encoder, value: DateTime) =
        encoder.encodeString(value.toDateTime(DateTimeZone.UTC).toString("yyyy-MM-dd'T'HH:mm:ss'Z"))
}
