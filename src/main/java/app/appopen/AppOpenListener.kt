/*
 * Single-method callback, usable as a lambda, that receives a Context on app open.
 */
package app.appopen

import android.content.Context

fun interface AppOpenListener {
    fun onAppOpen(context: Context)
}
