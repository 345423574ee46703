/*
 * One period row for display: its id, balance, title, an emptiness flag and a selection highlight.
 */
package io.aldefen.spending.breakdown.ui

import io.aldefen.monetary_value.MonetaryValue

data class SpendingPeriod(
    val id: String,
    val balance: MonetaryValue,
    val title: String,
    val isEmpty: Boolean,
    val isSelected: Boolean = false
)
