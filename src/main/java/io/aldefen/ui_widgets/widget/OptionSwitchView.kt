/*
 * Wraps a code-created SwitchCompat in a FrameLayout. The switch cannot be clicked, so it changes
 * only through setChecked. The container forwards its enabled state to the switch.
 */
package io.aldefen.ui_widgets.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.SwitchCompat

class OptionSwitchView(context: Context, attrs: AttributeSet?): FrameLayout(context,attrs) {

    private val switchView = SwitchCompat(context)

    init {
        switchView.isClickable = false
        addView(switchView)
    }

    override fun setEnabled(enabled: Boolean) {
        switchView.isEnabled = enabled
        super.setEnabled(enabled)
    }

    fun isChecked(): Boolean = switchView.isChecked

    fun setChecked(checked: Boolean) {
        switchView.isChecked = checked
    }
}
