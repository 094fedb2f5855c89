package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Companion of SettingsState (also named KeyboardSettingsCompanion): the display names of the
 * supported keyboard languages, in their own language.
 */
public final class SettingsCompanion {
    private static final Map<String, String> LANGUAGE_NAMES;

    static {
        // LinkedHashMap keeps this insertion order (alphabetical by code) for any choice list
        // built from it; unmodifiableMap below stops callers from changing the map.
        Map<String, String> names = new LinkedHashMap<>();
        names.put("ar", "العربية");
        names.put("ca", "Català");
        names.put("cs", "Čeština");
        names.put("de", "Deutsch");
        names.put("el", "Ελληνικά");
        names.put("en", "English");
        names.put("es", "Español");
        names.put("fa", "فارسی");
        names.put("fr", "Français");
        names.put("it", "Italiano");
        names.put("nl", "Nederlands");
        names.put("pl", "Polski");
        names.put("pt", "Português");
        names.put("ru", "Русский");
        names.put("sk", "Slovenčina");
        names.put("sv", "Svenska");
        names.put("uk", "Українська");
        LANGUAGE_NAMES = Collections.unmodifiableMap(names);
    }

    /** Language code to display name, for every code in SettingsState.SUPPORTED_LANGUAGES. */
    public static Map<String, String> languageNames() {
        // Both accessors return the same instance, so a language added here shows up in both.
        return LANGUAGE_NAMES;
    }

    /** The labels shown for the language choices: the same display names by language code. */
    public static Map<String, String> labels() {
        return LANGUAGE_NAMES;
    }
}
