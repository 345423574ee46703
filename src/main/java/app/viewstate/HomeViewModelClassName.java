/*
 * Returns a constant fully qualified class name string, read by HomeViewModelKey.
 */
package app.viewstate;

public final class HomeViewModelClassName {
    public static String getClassName() {
        return "io.aldefen.home.presentation.HomeViewModel";
    }
}
