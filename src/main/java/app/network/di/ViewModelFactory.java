package app.network.di;

import a20.t_2;
import app.attribution.remote.AttributionApi;

public final class ViewModelFactory implements yz.a_2 {
    /**
     * Builds the API from client through ApiModule.INSTANCE, then passes it through vl.b_2.d.
     */
    public static AttributionApi create(t_2 client) {
        return vl.b_2.d(ApiModule.INSTANCE.provideApi(client));
    }
}
