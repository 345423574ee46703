package locale

import com.yariksoffice.lingver.Lingver

/**
 * The app's language as Lingver holds it, for views that lay out by language (Arabic is right to left).
 */
class LocaleManager private constructor() {

    /** ISO 639 code of the locale Lingver currently applies, for example "en" or "ar". */
    fun getLanguage(): String = Lingver.getInstance().getLocale().language

    companion object {
        private val instance = LocaleManager()

        @JvmStatic
        fun getInstance(): LocaleManager = instance
    }
}
