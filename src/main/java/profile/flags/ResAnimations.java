package profile.flags;

/**
 * Animations under the names the pick-up locations list uses.
 */
public final class ResAnimations {
    public static final int HIGHLIGHT = io.aldefen.R.anim.highlight;
}
