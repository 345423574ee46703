/*
 * Lazily builds one LifecycleCoroutineScopeImpl per Lifecycle, running on a SupervisorJob with
 * Dispatchers.Main.immediate. The scope is published in internalScopeRef by compare-and-set, so
 * concurrent callers end up sharing the same instance.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.lifecycle

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@get:JvmName(name = "getCoroutineScope")
public val Lifecycle.coroutineScope: LifecycleCoroutineScope
   public get() {
      // Retries until exactly one scope is stored for this lifecycle
      while (true) {
         val existing = this.internalScopeRef.get() as LifecycleCoroutineScopeImpl?
         if (existing != null) {
            return existing
         }

         val newScope = LifecycleCoroutineScopeImpl(this, SupervisorJob().plus(Dispatchers.Main.immediate))
         // Only the thread that wins the compare-and-set registers and returns its scope. A losing
         // thread drops its unregistered scope and loops again to read the winner's.
         if (this.internalScopeRef.compareAndSet(null, newScope)) {
            newScope.register()
            return newScope
         }
      }
   }
