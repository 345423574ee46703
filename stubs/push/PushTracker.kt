// Stand-in for the MoEngage push module's notification-click activity, which no registry serves: a
// campaign notification's tap lands here, the click is logged (LogNotificationClickTask, which
// tracks it and opens the push's target) and the activity closes.
package push

import android.app.Activity
import android.os.Bundle
import core.async.TaskManager
import notification.LogNotificationClickTask

class PushTracker : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TaskManager.instance().startTask(LogNotificationClickTask(applicationContext, intent))
        finish()
    }
}
