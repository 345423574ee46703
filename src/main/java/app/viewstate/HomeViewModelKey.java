package app.viewstate;

public final class HomeViewModelKey implements yz.a_2 {
    /**
     * The key is computed from the class-name string on each call.
     */
    public static String getKey() {
        return vl.b_2.d(HomeViewModelClassName.getClassName());
    }
}
