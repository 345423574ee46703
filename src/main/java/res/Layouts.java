package res;

/**
 * Layout ids under the names the transaction detail bindings use.
 */
public final class Layouts {
    public static final int editText = io.aldefen.R.layout.edit_text;
    public static final int imageText = io.aldefen.R.layout.image_text;

    private Layouts() {
    }
}
