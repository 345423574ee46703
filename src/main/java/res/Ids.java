package res;

/**
 * View ids under the names the transaction detail bindings use.
 */
public final class Ids {
    public static final int barrier1 = io.aldefen.R.id.barrier1;
    public static final int barrier2 = io.aldefen.R.id.barrier2;
    public static final int barrier5 = io.aldefen.R.id.barrier5;
    public static final int barrier6 = io.aldefen.R.id.barrier6;
    public static final int barrier7 = io.aldefen.R.id.barrier7;
    public static final int imageView1 = io.aldefen.R.id.imageView1;
    public static final int imageView4 = io.aldefen.R.id.imageView4;
    public static final int imageView5 = io.aldefen.R.id.imageView5;
    public static final int imageView6 = io.aldefen.R.id.imageView6;
    public static final int imageView7 = io.aldefen.R.id.imageView7;
    public static final int shimmerContent = io.aldefen.R.id.shimmerContent;
    public static final int text = io.aldefen.R.id.text;
    public static final int textView1 = io.aldefen.R.id.textView1;
    public static final int textView15 = io.aldefen.R.id.textView15;
    public static final int textView16 = io.aldefen.R.id.textView16;
    public static final int textView17 = io.aldefen.R.id.textView17;
    public static final int textView2 = io.aldefen.R.id.textView2;

    private Ids() {
    }
}
