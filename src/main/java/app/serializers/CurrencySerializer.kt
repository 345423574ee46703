/*
 * Serializes java.util.Currency as a single string holding its ISO 4217 code. deserialize turns
 * that code back into the shared Currency instance, so a value round-trips through any
 * kotlinx.serialization format.
 */
package app.serializers

import java.util.Currency
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CurrencySerializer : KSerializer<Currency> {
    /**
     * PrimitiveKind.STRING tells each format to write the value as a plain string, not as a
     * structure.
     */
    override val descriptor = PrimitiveSerialDescriptor("Currency", PrimitiveKind.STRING)
    /**
     * An unknown ISO 4217 code throws IllegalArgumentException.
     */
    override fun deserialize(decoder: Decoder): Currency = Currency.getInstance(decoder.decodeString())
    /**
     * Written as the ISO 4217 code, e.g. "EGP".
     */
    override fun serialize(encoder: Encoder, value: Currency) = encoder.encodeString(value.currencyCode)
}
