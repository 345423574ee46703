/*
 * Declares an abstract activity-retained component type that joins Hilt's
 * ActivityRetainedComponent with the entry points for building activity components and reaching
 * the retained lifecycle.
 */
package app.di2;

public abstract class BaseComponent
        implements dagger.hilt.android.components.ActivityRetainedComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.internal.GeneratedComponent
{ }
