package profile.flags;

/**
 * Colours under the names the pick-up locations list uses.
 */
public final class ResColors {
    public static final int GREEN = io.aldefen.R.color.green;
    public static final int RED = io.aldefen.R.color.red;
}
