/*
 * Some names differ from their resources: pin_verification resolves to pin_verification_form, and
 * text_input_form resolves to text_input_toolbar_form.
 */
package resources;

import io.aldefen.R;

/**
 * Layout ids under the names the bindings use.
 */
public final class Layouts {
    public static final int lottie_loading = R.layout.lottie_loading;
    public static final int form_toolbar = R.layout.form_toolbar;
    public static final int pin_code = R.layout.pin_code;
    public static final int pin_verification = R.layout.pin_verification_form;
    public static final int text_input_form = R.layout.text_input_toolbar_form;
    public static final int passcode = R.layout.passcode;

    private Layouts() {
    }
}
