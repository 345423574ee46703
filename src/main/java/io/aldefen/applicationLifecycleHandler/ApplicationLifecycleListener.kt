/*
 * Connects process lifecycle events to the handler. ON_START, when the app enters the foreground,
 * calls navigateToStart, and ON_DESTROY calls onTerminate.
 */
package io.aldefen.applicationLifecycleHandler

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class ApplicationLifecycleListener(
    private val applicationLifeCycleHandler: ApplicationLifecycleHandler
) : LifecycleObserver {


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onAppTerminated() = applicationLifeCycleHandler.onTerminate()


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() = applicationLifeCycleHandler.navigateToStart()
}
