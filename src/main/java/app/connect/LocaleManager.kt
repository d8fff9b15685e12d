/*
 * Lists the languages the app offers and switches a Context to one of them. languages and
 * languageCodes are parallel: the entry at index i in one matches index i in the other, so both
 * must change together. setLocale takes one of those codes or the word system and returns a
 * Context whose configuration uses that locale.
 */
package app.connect

import android.content.Context
import android.content.res.Resources
import app.ui.listeners.LanguageModel
import com.beldato.screencastforandroid.R
import java.util.Locale

object LocaleManager {

   val languages= arrayListOf(
        LanguageModel("English", R.drawable.us_flag),
        LanguageModel("Arabic", R.drawable.arabic_flag),
        LanguageModel("Russian", R.drawable.russian_flag),
        LanguageModel("Indonesian", R.drawable.indonesian_flag),
        LanguageModel("Bengali", R.drawable.bengali_flag),
        LanguageModel("Hindi", R.drawable.hindi_flag),
        LanguageModel("Ukrainian", R.drawable.ukrainian_flag),
        LanguageModel("Vietnamese", R.drawable.vietnamese_flag),
        LanguageModel("Korean", R.drawable.korean_flag),
        LanguageModel("Japanese", R.drawable.japanese_flag),
        LanguageModel("Chinese", R.drawable.chinese_flag),
        LanguageModel("Swedish", R.drawable.swedish_flag),
        LanguageModel("Polish", R.drawable.polish_flag),
        LanguageModel("Malay", R.drawable.malay_flag),
        LanguageModel("French", R.drawable.french_flag),
        LanguageModel("Italian", R.drawable.italian_flag),
        LanguageModel("Persian", R.drawable.persian_flag),
        LanguageModel("Turkish", R.drawable.turkish_flag),
        LanguageModel("Thai", R.drawable.thai_flag),
        LanguageModel("Portuguese", R.drawable.portuguese_flag),
        LanguageModel("Spanish", R.drawable.spanish_flag),
        LanguageModel("German", R.drawable.german_flag),
        LanguageModel("Dutch", R.drawable.dutch_flag),
        LanguageModel("Tamil", R.drawable.tamil_flag),
        LanguageModel("Urdu", R.drawable.urdu_flag)
    )

   /**
    * Index 3 pairs Indonesian with in, the older code Java's Locale uses for it; both arrays hold
    * 25 entries.
    */
   var languageCodes = arrayOf("en", "ar", "ru", "in", "bn", "hi", "uk", "vi", "ko", "ja",
                               "zh", "sv", "pl", "ms", "fr", "it", "fa", "tr", "th", "pt",
                               "es", "de", "nl", "ta", "ur")


    fun setLocale(context: Context, localeSpec: String): Context {
        val lc: Locale = if ("system" == localeSpec) {
            // Resources.getSystem() holds the device configuration, not the app's, so an earlier
            // override does not leak in; locales[0] is the user's first choice.
            Resources.getSystem().configuration.locales[0]
        } else {
            Locale(localeSpec)
        }
        // Changing the JVM default also changes locale-sensitive formatting done without an
        // explicit Locale, across the whole process.
        Locale.setDefault(lc)

        val config = context.resources.configuration
        config.setLocale(lc)
        // Layout direction follows the locale, so ar, fa and ur lay views out right to left.
        config.setLayoutDirection(lc)
        // Resources in the chosen language come from the returned Context, so callers must use it.
        return context.createConfigurationContext(config)
    }
}
