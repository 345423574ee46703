/*
 * Builds one colored alert view for an activity's window, lets the caller configure it through
 * chained setters, and adds it to the window's decor view on the main thread. Building an alert
 * first fades out and removes any alerts already attached to the activity's decor view. The target
 * container is kept in a companion weak reference that all instances share. As a result, the most
 * recently built Alerter decides where every later show() and setBackgroundColor() call lands.
 */
package alerter

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import java.lang.ref.WeakReference

class Alerter private constructor() {
    /**
     * Stays null when the activity has no window, and the null-safe setters then skip it.
     */
    private var alert: AlertView? = null

    /**
     * Resolves the color through the container's application context, so nothing is applied when
     * the weak reference was never set or has been cleared.
     */
    fun setBackgroundColor(colorRes: Int): Alerter {
        containerRef?.get()?.let { group ->
            alert?.setAlertBackgroundColor(ContextCompat.getColor(group.context.applicationContext, colorRes))
        }
        return this
    }

    /**
     * The view is added in a posted task, so the returned view is not yet in the hierarchy when
     * this method returns.
     */
    fun show(): AlertView? {
        containerRef?.get()?.let { group ->
            Handler(Looper.getMainLooper()).post(AddAlertTask(group, this))
        }
        return alert
    }

    val layoutContainer: View?
        get() = alert?.getLayoutContainer()

    fun setOnHideListener(listener: OnHideListener): Alerter {
        alert?.setOnHideListener(listener)
        return this
    }

    private class AddAlertTask(
        private val group: ViewGroup,
        private val alerter: Alerter
    ) : Runnable {
        /**
         * Posted to the main looper because views may only be added to the hierarchy from the UI
         * thread.
         */
        override fun run() {
            group.addView(alerter.alert)
        }
    }

    companion object {
        /**
         * Only buildAlerter overwrites it. The reference is weak so that a finished activity's
         * decor view can still be garbage collected.
         */
        private var containerRef: WeakReference<ViewGroup>? = null

        private fun buildAlerter(activity: Activity?, dialog: Dialog?, colorRes: Int): Alerter {
            val alerter = Alerter()
            // Runs before the new view exists, so the new alert is never among those faded out.
            hideExistingAlerts(activity, dialog)

            val alert: AlertView?

            val window = dialog?.window
            // A dialog window takes precedence over the activity. create() passes no dialog, so
            // only the activity branch runs through it.
            if (window != null) {
                containerRef = WeakReference(window.decorView as ViewGroup)
                alert = AlertView(window.decorView.context, colorRes)
            } else {
                alert = activity?.window?.let {
                    containerRef = WeakReference(it.decorView as ViewGroup)
                    AlertView(it.decorView.context, colorRes)
                }
            }

            alerter.alert = alert

            return alerter
        }

        private fun hideAlerts(group: ViewGroup) {
            for (index in 0..group.childCount) {
                val child = group.getChildAt(index) as? AlertView
                // Only views still attached to a window (non-null token) are animated; each fades
                // to zero alpha and is removed from its parent when the animation ends.
                if (child != null && child.windowToken != null) {
                    ViewCompat.animate(child)
                        .alpha(0f)
                        .withEndAction(removeAlertRunnable(child))
                }
            }
        }

        // Alerts are only cleared from the activity's window, and only when no dialog window is given
        fun hideExistingAlerts(activity: Activity?, dialog: Dialog?) {
            if (dialog != null && dialog.window?.decorView is ViewGroup) {
                return
            }

            (activity?.window?.decorView as? ViewGroup)?.let { group ->
                hideAlerts(group)
            }
        }

        private fun removeAlertRunnable(alertView: AlertView): Runnable {
            return RemoveAlertTask(alertView)
        }

        /**
         * Public entry point, which never supplies a dialog.
         */
        fun create(activity: Activity, colorRes: Int): Alerter {
            return buildAlerter(activity, null, colorRes)
        }
    }

    /**
     * Looks up the parent only when it runs, so a view that was already detached is left alone
     * instead of failing.
     */
    private class RemoveAlertTask(private val alertView: AlertView) : Runnable {
        override fun run() {
            (alertView.parent as? ViewGroup)?.run {
                removeView(alertView)
            }
        }
    }
}
