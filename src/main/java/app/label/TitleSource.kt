package app.label

import android.content.Context
import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

/**
 * Provides a representation of a title agnostic of its implementation. This means that the data
 * may be resolved from an Android Resource or as a raw String. It is Parcelable so it may be
 * passed around and/or persisted in a Parcel or Bundle.
 */
sealed class TitleSource : Parcelable {

    /**
     * Implement to enable the [TitleSource] to be returned as a String.
     */
    abstract fun resolve(context: Context): String

    /**
     * Creates a [TitleSource] that represents a raw String.
     * @param title the String of the title
     */
    @Parcelize
    data class StringTitle(private val title: String) : TitleSource() {
        /**
         * The context is unused, so the raw string comes back unchanged whatever the locale or
         * configuration.
         */
        override fun resolve(context: Context): String {
            return title
        }
    }

    /**
     * Creates a [TitleSource] that represents an Android String Resource.
     * @param title the Resource ID of the String to be resolved.
     */
    @Parcelize
    open class ResourceTitle(@StringRes private val title: Int) : TitleSource() {
        override fun resolve(context: Context): String {
            // Looked up on every call from the given context's resources, so the text follows that
            // context's current locale and configuration.
            return context.getString(title)
        }
    }
}
