/*
 * Dagger factory that produces the attribution API. get() takes a Retrofit from the injected
 * provider on every call and passes it to create, so nothing is cached here. create can also be
 * called directly with a Retrofit already in hand.
 */
package app.network.di;

import retrofit2.Retrofit;
import app.attribution.remote.AttributionApi;

public final class ViewModelFactory implements dagger.internal.Factory {
    private final javax.inject.Provider<Retrofit> client;

    public ViewModelFactory(javax.inject.Provider<Retrofit> client) {
        this.client = client;
    }

    @Override
    public AttributionApi get() {
        return create(client.get());
    }

    /**
     * Builds the API from client through ApiModule.INSTANCE, then passes it through Preconditions.checkNotNullFromProvides.
     */
    public static AttributionApi create(Retrofit client) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideApi(client));
    }
}
