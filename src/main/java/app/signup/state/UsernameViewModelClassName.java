/*
 * Returns a constant fully qualified class name string, read by UsernameViewModelKey.
 */
package app.signup.state;

public final class UsernameViewModelClassName {
    public static String getClassName() {
        return "io.aldefen.signup.username.presentaion.UsernameViewModel";
    }
}
