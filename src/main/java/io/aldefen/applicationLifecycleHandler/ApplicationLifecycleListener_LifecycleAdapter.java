/*
 * Routes lifecycle events to an ApplicationLifecycleListener: ON_START calls onMoveToForeground
 * and ON_DESTROY calls onAppTerminated. Any other event is ignored.
 */
package io.aldefen.applicationLifecycleHandler;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ApplicationLifecycleListener_LifecycleAdapter implements GeneratedAdapter {

    final ApplicationLifecycleListener listener;

    ApplicationLifecycleListener_LifecycleAdapter(ApplicationLifecycleListener listener) {
        this.listener = listener;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The onAny pass dispatches nothing; only the pass for a specific event calls the
        // listener.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // With a logger, approveCall can refuse a repeat of the same method in one dispatch;
            // without a logger the call always proceeds.
            if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
                listener.onMoveToForeground();
            }
            return;
        }
        // Any other event, such as ON_STOP, gets past both checks and returns without a call.
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onAppTerminated", 1)) {
                listener.onAppTerminated();
            }
            return;
        }
    }
}
