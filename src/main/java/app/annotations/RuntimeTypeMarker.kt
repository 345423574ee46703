package app.annotations

/**
 * Marker annotation for classes, retained at runtime.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
public annotation class RuntimeTypeMarker
