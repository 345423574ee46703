/*
 * Forwards both static calls unchanged to ViewModelFactories, which turns a KProvider creator,
 * with or without a ViewModelKey, into a LazyInstance.
 */
package app.viewmodel;

import providers.KProvider;

public final class ViewModelFactory extends ViewModelFactoryBase {
    public static LazyInstance create(final KProvider creator) {
        return ViewModelFactories.create(creator);
    }

    public static LazyInstance createWithKey(final ViewModelKey key, final KProvider creator) {
        return ViewModelFactories.createWithKey(key, creator);
    }
}
