/*
 * Declares an abstract view-model component type that exposes Hilt's view-model factory entry
 * point.
 */
package app.di2;

public abstract class BaseLifecycleHost
        implements dagger.hilt.android.components.ViewModelComponent, dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent { }
