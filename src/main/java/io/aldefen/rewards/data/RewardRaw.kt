/*
 * Holds one reward as decoded from serialized data, mapping snake_case keys to properties, and can
 * also travel between Android components as a Parcelable.
 */
package io.aldefen.rewards.data

import android.os.Parcelable
import io.aldefen.rewards.data.UnlockState as RewardState
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.joda.time.DateTime

/**
 * Keys state, both messages, activation_rules and eligible_places may be absent and fall back to
 * UNSPECIFIED or null; every other key is required, and expiryDate decodes only if the Json
 * instance registers a contextual DateTime serializer.
 */
@Serializable
@Parcelize
data class RewardRaw(
    val id: String,

    val state: RewardState = RewardState.UNSPECIFIED,

    @SerialName("merchant_name")
    val merchantName: String,

    @SerialName("short_description")
    val shortDescription: String,

    @SerialName("long_description")
    val longDescription: String,

    @SerialName("logo_url")
    val logoUrl: String,

    @SerialName("background_color")
    val backgroundColor: String,

    @SerialName("accent_color")
    val accentColor: String,

    @SerialName("min_purchase_message")
    val minPurchaseMessage: String? = null,

    @SerialName("max_discount_message")
    val maxDiscountMessage: String? = null,

    @Contextual
    @SerialName("expiry_date")
    val expiryDate: DateTime,

    @SerialName("activation_rules")
    val unlockRules: List<UnlockRule>? = null,

    @SerialName("eligible_places")
    val eligiblePlaces: String? = null,
): Parcelable
