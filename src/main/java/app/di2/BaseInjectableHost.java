/*
 * Declares an abstract application-level component type that exposes builders for
 * activity-retained and service components, the fragment get-context flag, and
 * ApplicationInjector, which HiltInjectingApplication casts to for injection.
 */
package app.di2;

public abstract class BaseInjectableHost
        implements dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent, ApplicationInjector { }
