/*
 * Pairs any non-null value with a selection flag; equality compares both fields.
 */
package io.aldefen.addmoney.addMoneyOptionDetails.bankTransferDemoSearch.ui

data class SelectableItem<DATA : Any>(val data: DATA, val isSelected: Boolean)
