package app.annotations

/**
 * Marks a deep-link destination any user may open: it skips the login and the lock screen.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class PublicAccess
