/*
 * Models reward unlock conditions as a sealed, parcelable hierarchy: progress toward a monetary
 * amount, progress toward a count, or an unknown case, with each case passing its rule type up to
 * the private base field.
 */
package io.aldefen.rewards.data

import android.os.Parcelable
import io.aldefen.monetary_value.MonetaryValue
import io.aldefen.rewards.data.RuleType as UnlockRuleType
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Serialization uses the custom UnlockRulesSerializer instead of the generated one.
 */
@Serializable(with = UnlockRulesSerializer::class)
sealed class UnlockRule(
    private val type: UnlockRuleType,
) : Parcelable {

    @Parcelize
    data class AmountRule(
        val type: UnlockRuleType,
        val currentAmount: MonetaryValue,
        val targetAmount: MonetaryValue,
        val progressStatement: String,
    ) : UnlockRule(type)

    @Parcelize
    data class CountRule(
        val type: UnlockRuleType,
        val currentCount: Int,
        val targetCount: Int,
        val progressStatement: String,
    ) : UnlockRule(type)

    /**
     * Singleton fallback whose type is always Unknown and which holds no progress values.
     */
    @Parcelize
    object UnknownRule : UnlockRule(UnlockRuleType.Unknown)
}
