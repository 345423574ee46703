/*
 * Supplies one fixed row of quick actions to a list. Binding wires the add-money, send-money and
 * spending groups, so a tap on a group or on any of its direct children fires that group's
 * callback. The pay-bills group gets no callback and is dimmed, with its children disabled.
 */
package home.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.aldefen.home.R
import kotlinx.android.synthetic.main.quick_actions.view.*

class QuickActionsAdapter(
    private val onAddMoneyClicked: () -> Unit,
    private val onSendMoneyClicked: () -> Unit,
    private val onSpendingClicked: () -> Unit
) : RecyclerView.Adapter<QuickActionsAdapter.QuickActionsViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickActionsViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.quick_actions, parent, false)
        return QuickActionsViewHolder(view)
    }

    override fun onBindViewHolder(holder: QuickActionsViewHolder, position: Int) {
        holder.bindClicks(onAddMoneyClicked, onSendMoneyClicked, onSpendingClicked)
    }

    // There is exactly one row, so onBindViewHolder never reads position.
    override fun getItemCount() = 1

    class QuickActionsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        fun bindClicks(onAddMoneyClicked: () -> Unit, onSendMoneyClicked: () -> Unit, onSpendingClicked: () -> Unit){
            with (itemView){
                add_money_view.run { setOnClickForAll { onAddMoneyClicked() } }
                send_money_view.run { setOnClickForAll { onSendMoneyClicked() } }
                spending_view.run { setOnClickForAll { onSpendingClicked() } }
                // The pay-bills group is faded to 40% and only its direct children are disabled.
                pay_bills_view.run { dimAndDisable() }
            }
        }
    }
}
