package app.bootstrap

/**
 * The drawable MoEngage shows as both the small and the large icon of its notifications. The
 * application declares no icon of its own, so this is the one Android gives it, the framework's
 * default application icon.
 */
object BootstrapConfig {
    val value: Int = android.R.drawable.sym_def_app_icon
}
