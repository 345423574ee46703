/*
 * Lists layout ids from io.aldefen's R under the names the transaction detail bindings use: one
 * constant per layout and no behaviour. Names mix styles. editText points at edit_text and
 * formList at form_list, while dual_buttons keeps the resource's own name, so trace a layout by
 * the right-hand side.
 */
package res;

/**
 * Layout ids under the names the transaction detail bindings use.
 */
public final class Layouts {
    public static final int editText = io.aldefen.R.layout.edit_text;
    public static final int imageText = io.aldefen.R.layout.image_text;
    public static final int content_button = io.aldefen.R.layout.content_button;
    public static final int details = io.aldefen.R.layout.details;
    public static final int dual_buttons = io.aldefen.R.layout.dual_buttons;
    public static final int enter_amount = io.aldefen.R.layout.enter_amount;
    public static final int form_fields = io.aldefen.R.layout.form_fields;
    public static final int header_button = io.aldefen.R.layout.header_button;
    public static final int number_pad_layout = io.aldefen.R.layout.number_pad_layout;
    public static final int search_input = io.aldefen.R.layout.search_input;
    public static final int status_icon = io.aldefen.R.layout.status_icon;
    public static final int summary = io.aldefen.R.layout.summary;
    public static final int formList = io.aldefen.R.layout.form_list;
    public static final int mediaPicker = io.aldefen.R.layout.media_picker;
    public static final int selreRo = io.aldefen.R.layout.selre_ro;

    private Layouts() {
    }
}
