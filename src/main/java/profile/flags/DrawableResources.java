package profile.flags;

/**
 * Drawables under the names the card screens use.
 */
public final class DrawableResources {
    public static final int cameraIcon = io.aldefen.R.drawable.camera_icon;
    public static final int flashOff = io.aldefen.R.drawable.flash_off;
    public static final int flashOn = io.aldefen.R.drawable.flash_on;

    private DrawableResources() {
    }
}
