/*
 * MviResult values in two families: summary results carry the period list plus a breakdown, while
 * breakdown results carry only a breakdown, and each family has its own error.
 */
package app.spending.breakdown

import io.aldefen.spending.breakdown.ui.SpendingPeriod
import mvi.MviResult as ViewAction

sealed class SpendingLoadResult : ViewAction{
    sealed class SummaryResult : SpendingLoadResult(){
        object Loading : SummaryResult()
        data class Success(val spendingPeriods: List<SpendingPeriod>, val breakdown: SpendingBreakdown) : SummaryResult()
        data class Error(val exception: Exception) : SummaryResult()
    } 

    sealed class BreakdownResult : SpendingLoadResult(){
        /**
         * The breakdown family starts at Idle and has no Loading case.
         */
        object Idle : BreakdownResult()
        data class Success(val breakdown: SpendingBreakdown) : BreakdownResult()
        data class Error(val exception: Exception) : BreakdownResult()
    }
}
