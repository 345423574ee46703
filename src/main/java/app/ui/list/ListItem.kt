/*
 * List rows: a titled header with a default id, or a permission row holding an enable callback.
 */
package app.ui.list

sealed class ListItem {
    data class HeaderItem(val id: String = "HEADER_ID", val title: String): ListItem()
    data class PermissionRequiredItem(val onEnableClickListener: () -> Unit): ListItem()
}
