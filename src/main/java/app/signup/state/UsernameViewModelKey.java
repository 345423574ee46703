package app.signup.state;

public final class UsernameViewModelKey implements yz.a_2 {
    /**
     * Computed from UsernameViewModelClassName on each call, so both must change together.
     */
    public static String getKey() {
        return vl.b_2.d(UsernameViewModelClassName.getClassName());
    }
}
