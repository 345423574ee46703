/*
 * Exposes an owner's scope by delegating to its lifecycle's coroutineScope.
 */
package androidx.lifecycle

@get:JvmName(name = "getLifecycleScope")
public val LifecycleOwner.lifecycleScope: LifecycleCoroutineScope
   public get() {
      return this.lifecycle.coroutineScope
   }
