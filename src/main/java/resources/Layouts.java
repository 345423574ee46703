package resources;

import io.aldefen.R;

/**
 * Layout ids under the names the bindings use.
 */
public final class Layouts {
    public static final int lottie_loading = R.layout.lottie_loading;

    private Layouts() {
    }
}
