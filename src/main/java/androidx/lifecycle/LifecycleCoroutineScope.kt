/*
 * Defines a coroutine scope tied to a Lifecycle; launchWhenCreated launches a coroutine in that
 * scope, and the coroutine hands its block to lifecycle.whenCreated.
 */
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract public class LifecycleCoroutineScope : CoroutineScope {
   @Suppress("INAPPLICABLE_JVM_NAME") @get:JvmName("getLifecycle\$lifecycle_common") abstract public val lifecycle: Lifecycle

   public fun launchWhenCreated(block: suspend CoroutineScope.() -> Unit): Job {
      return this.launch {
         lifecycle.whenCreated(block)
      }
   }
}
