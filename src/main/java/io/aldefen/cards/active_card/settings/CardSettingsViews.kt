package io.aldefen.cards.active_card.settings

import app.databinding.SwitchListBinding

// The card settings screen's rows in the shared switch_list layout: online payments, payments
// abroad and contactless first, cash withdrawals below, then the reset-PIN and new-card rows.
internal val SwitchListBinding.onlinePaymentSwitch get() = firstSwitch
internal val SwitchListBinding.onlinePaymentProgressBar get() = firstProgress
internal val SwitchListBinding.paymentAbroadSwitch get() = secondSwitch
internal val SwitchListBinding.paymentAbroadProgressBar get() = secondProgress
internal val SwitchListBinding.contactlessPaymentSwitch get() = thirdSwitch
internal val SwitchListBinding.contactlessPaymentProgressBar get() = thirdProgress
internal val SwitchListBinding.cashWithdrawSwitch get() = sixthSwitch
internal val SwitchListBinding.cashWithdrawProgressBar get() = sixthProgress
internal val SwitchListBinding.resetPinBtn get() = seventhLabel
internal val SwitchListBinding.orderNewCardBtn get() = eighthLabel

internal var io.aldefen.ui_widgets.widget.OptionSwitchView.isChecked: Boolean
    get() = isChecked()
    set(checked) = setChecked(checked)
