/*
 * Converts BigDecimal to and from a JSON string, so no digits are lost through a double.
 */
package app.serializers

import java.math.BigDecimal
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object BigDecimalSerializer : KSerializer<BigDecimal> {
    override val descriptor = PrimitiveSerialDescriptor("BigDecimal", PrimitiveKind.STRING)
    override fun deserialize(decoder: Decoder): BigDecimal = BigDecimal(decoder.decodeString())
    /**
     * Trailing zeros are dropped and no exponent is written: 1.500 becomes "1.5", 1E+3 becomes
     * "1000".
     */
    override fun serialize(encoder: Encoder, value: BigDecimal) =
        encoder.encodeString(value.stripTrailingZeros().toPlainString())
}
