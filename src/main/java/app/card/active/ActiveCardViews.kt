package app.card.active

import app.databinding.CardItemBinding2
import io.aldefen.ui_widgets.widget.OptionSwitchView

// The active card's views in the card_item layout: the lock switch with its progress, the settings
// button and the group shown when card controls are off, the lost-card link, and the active
// reward row with its loading shimmer, highlight badge, add button, title and expiry.
internal val CardItemBinding2.lockCardControlSwitch get() = optionSwitch
internal val CardItemBinding2.lockCardControlLoading get() = progressBar
internal val CardItemBinding2.cardSettingsBtn get() = actionButton
internal val CardItemBinding2.cardControlsDisabledGroup get() = contentGroup
internal val CardItemBinding2.lostCardBtn get() = labelText
internal val CardItemBinding2.rewardLayout get() = rowLayout
internal val CardItemBinding2.rewardLoadingProgress get() = previewBinding
internal val CardItemBinding2.rewardFeatureHighlightIv get() = badgeImage
internal val CardItemBinding2.addRewardBtn get() = trailingIcon
internal val CardItemBinding2.rewardSubtitleTv get() = subtitleText
internal val CardItemBinding2.rewardExpiryTv get() = captionText

internal var OptionSwitchView.isChecked: Boolean
    get() = isChecked()
    set(checked) = setChecked(checked)
