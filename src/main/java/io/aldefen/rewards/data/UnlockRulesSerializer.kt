/*
 * Converts between the serialized form of an unlock rule and the UnlockRule variants. Decoding
 * first reads a flat private UnlockRuleRaw holding a type tag, one optional nested block per rule
 * kind and the progress text. It then picks the variant from the tag. Encoding builds the same raw
 * record from a variant and writes it. The nested private classes exist only as that intermediate
 * shape.
 */
package io.aldefen.rewards.data

import io.aldefen.monetary_value.MonetaryValue
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class UnlockRulesSerializer : KSerializer<UnlockRule> {

    /**
     * A missing type decodes as Unknown, but progress_statement has no default, so decoding fails
     * when it is absent, even for Unknown rules.
     */
    @Serializable
    private data class UnlockRuleRaw(
        val type: RuleType = RuleType.Unknown,
        @SerialName("transaction_count")
        val transactionCountRule: TransactionCountRule? = null,
        @SerialName("transaction_amount")
        val transactionAmountRule: TransactionAmountRule? = null,
        @SerialName("progress_statement")
        val progressStatement: String
    )

    @Serializable
    private data class TransactionCountRule(
        @SerialName("current_count")
        val currentCount: Int,
        @SerialName("target_count")
        val targetCount: Int
    )

    @Serializable
    private data class TransactionAmountRule(
        @SerialName("current_amount")
        val currentAmount: MonetaryValue,
        @SerialName("target_amount")
        val targetAmount: MonetaryValue
    )

    /**
     * Only the block matching the tag is read; for example, type TRANSACTION_COUNT with
     * current_count 3 and target_count 5 yields a CountRule with 3 and 5, and any
     * transaction_amount block is ignored.
     */
    override fun deserialize(decoder: Decoder): UnlockRule {
        val raw = decoder.decodeSerializableValue(UnlockRuleRaw.serializer())

        return when (raw.type) {
            RuleType.TRANSACTION_AMOUNT -> {
                // requireNotNull throws IllegalArgumentException when the tag says amount but the
                // transaction_amount block is absent.
                val transactionAmountRule = requireNotNull(raw.transactionAmountRule)

                UnlockRule.AmountRule(
                    type = raw.type,
                    currentAmount = transactionAmountRule.currentAmount,
                    targetAmount = transactionAmountRule.targetAmount,
                    progressStatement = raw.progressStatement
                )
            }
            RuleType.TRANSACTION_COUNT -> {
                // The same check applies to the count block: a missing transaction_count fails
                // decoding.
                val transactionCountRule = requireNotNull(raw.transactionCountRule)

                UnlockRule.CountRule(
                    type = raw.type,
                    currentCount = transactionCountRule.currentCount,
                    targetCount = transactionCountRule.targetCount,
                    progressStatement = raw.progressStatement
                )
            }
            // Unknown discards both blocks and the progress statement and returns the single
            // UnknownRule value.
            RuleType.Unknown -> UnlockRule.UnknownRule
        }
    }

    /**
     * Any other variant, including UnknownRule, is written as type Unknown with an empty progress
     * statement, so it decodes back to UnknownRule.
     */
    override fun serialize(encoder: Encoder, value: UnlockRule) {
        // Encoding writes the same flat raw shape that deserialize reads.
        val raw = when (value) {
            is UnlockRule.AmountRule -> UnlockRuleRaw(
                type = value.type,
                transactionAmountRule = TransactionAmountRule(
                    currentAmount = value.currentAmount,
                    targetAmount = value.targetAmount
                ),
                progressStatement = value.progressStatement
            )
            is UnlockRule.CountRule -> UnlockRuleRaw(
                type = value.type,
                transactionCountRule = TransactionCountRule(
                    currentCount = value.currentCount,
                    targetCount = value.targetCount
                ),
                progressStatement = value.progressStatement
            )
            else -> UnlockRuleRaw(type = RuleType.Unknown, progressStatement = "")
        }
        encoder.encodeSerializableValue(UnlockRuleRaw.serializer(), raw)
    }

    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("UnlockRule", PrimitiveKind.STRING)

}
