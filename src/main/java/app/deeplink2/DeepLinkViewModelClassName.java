/*
 * Supplies the fully qualified class name of a deep-link view model as a constant string.
 */
package app.deeplink2;

public final class DeepLinkViewModelClassName {
    public static String className() {
        return "io.aldefen.actions.deeplinks.presentation.DeepLinkViewModel";
    }
}
