/*
 * Three view intents for adding money: Initial, Refresh and Close.
 */
package addmoney.state

import mvi.ViewIntent

interface AddMoneyAction : ViewIntent {
    object Initial : AddMoneyAction
    object Refresh : AddMoneyAction
    object Close : AddMoneyAction
}
