package io.aldefen.transaction_details.selreRo.confirmSelreRo

// What the split summary asks of its edit list as the view model's states arrive.

/** New shares: each row shows its amount, unless the user is still typing a smaller one there. */
fun ContactsListToEditLayout.updateAmounts(contacts: List<ConfirmSplitItem>) = updateAmountTexts(contacts)

/** Locked shares show their lock: a locked row's trailing icon is off. */
fun ContactsListToEditLayout.updateValidation(contacts: List<ConfirmSplitItem>) = updateEnabledStates(contacts)

/** Editing [contactId]'s share was allowed: its amount keeps the focus. */
fun ContactsListToEditLayout.enableEditing(contactId: String) = requestAmountFocus(contactId)

/**
 * Editing [contactId]'s share was refused: every other share is locked, and a locked share stays
 * locked, so this one can't be edited any more.
 */
fun ContactsListToEditLayout.lockContact(contactId: String) {
    val amountTv = findViewWithTag<ContactsListToEditLayout.ContactItemLayout>(contactId).binding.amountTv
    amountTv.isEnabled = false
    lockedAmounts[amountTv] = true
    clearAmountFocus(contactId)
}

/** While the split is committed no amount can be edited. */
fun ContactsListToEditLayout.showLoading() = setAmountsEnabled(false)

fun ContactsListToEditLayout.hideLoading() = setAmountsEnabled(true)

private val lockedAmounts = java.util.WeakHashMap<Any, Boolean>()

private fun ContactsListToEditLayout.setAmountsEnabled(enabled: Boolean) {
    for (i in 0 until childCount) {
        (getChildAt(i) as? ContactsListToEditLayout.ContactItemLayout)?.binding?.amountTv?.let {
            it.isEnabled = enabled && it !in lockedAmounts
        }
    }
}
