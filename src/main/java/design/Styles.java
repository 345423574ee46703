package design;

import io.aldefen.R;

/**
 * Text appearances the transaction screens apply in code.
 */
public final class Styles {
    public static final int confettiEmoji = R.style.confettiEmoji;

    private Styles() {
    }
}
