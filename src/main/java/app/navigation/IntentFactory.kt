/*
 * Builds ACTION_VIEW intents: explicit ones aimed at a ScreenTarget's class name, and URI ones
 * parsed from a string with source and bypass extras.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri

fun ScreenTarget.createIntentFor(context: Context): Intent {
    return Intent(
        Intent.ACTION_VIEW
    ).setClassName(context, className)
}

fun String.createUriIntent(
    context: Context,
    bypassInterceptors: Boolean = false,
    source: StartSource?
): Intent {
    val intent = Intent(Intent.ACTION_VIEW).apply {
        data = Uri.parse(this@createUriIntent)
        putExtra("EXTRA_BYPASS_INTERCEPTORS", bypassInterceptors)
        putExtra("EXTRA_SOURCE", source)
        // Setting the package keeps this implicit intent resolving only to components of the
        // calling app.
        `package` = context.packageName
    }

    return intent
}

/**
 * Gives the same result as createIntentFor but takes the target as an argument; the screen objects
 * call this form.
 */
fun createIntent(context: Context, addressableActivity: ScreenTarget): Intent {
    return Intent(
        Intent.ACTION_VIEW
    ).setClassName(context, addressableActivity.className)
}
