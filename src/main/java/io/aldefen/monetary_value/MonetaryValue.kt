/*
 * Money amount that can be parcelled and serialized; both fields are @Contextual, so serialization
 * needs a module supplying BigDecimal and Currency serializers.
 */
package io.aldefen.monetary_value

import android.os.Parcelable

import java.math.BigDecimal
import java.util.Currency

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class MonetaryValue(
    @Contextual @SerialName("amount_e5") val amount: BigDecimal,
    @Contextual val currency: Currency
) : Parcelable
