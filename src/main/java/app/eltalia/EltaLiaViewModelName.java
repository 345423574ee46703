package app.eltalia;

public final class EltaLiaViewModelName {
    public static String name() {
        // Fully qualified name as a literal; EltaLiaViewModelKey passes it to
        // ViewModelKeys.decode.
        return "io.aldefen.signup.referrer.presentation.EltaLiaViewModel";
    }
}
