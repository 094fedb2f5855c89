package unnamed;

import java.util.Locale;

/**
 * A keyboard language as a BCP 47 tag ("en", "de", "pt-BR"). The language manager keeps plain
 * codes; the layouts, the dictionaries and the service take this value. English is the default.
 */
public final class LocaleTag {
    public static final String DEFAULT_TAG = "en";

    public final String tag;

    public LocaleTag(String tag) {
        this.tag = tag;
    }

    /** Parses a tag or code; "_" is read as "-", and a blank text gives the default tag. */
    public static LocaleTag parse(String text) {
        // "pt_BR" becomes "pt-BR"; null and blank text both give "en".
        String trimmed = text == null ? "" : text.trim().replace('_', '-');
        if (trimmed.isEmpty()) {
            return new LocaleTag(DEFAULT_TAG);
        }
        // forLanguageTag drops what it cannot parse, so ill-formed text gives "und", not the
        // default. Case is normalized: "PT-br" gives "pt-BR".
        return new LocaleTag(Locale.forLanguageTag(trimmed).toLanguageTag());
    }

    /** The tag of a language code as the language manager keeps it. */
    public static LocaleTag fromCode(String code) {
        return parse(code);
    }

    /** The language code alone ("pt" for "pt-BR"): the name of its layout and dictionary. */
    public String get() {
        int dash = tag.indexOf('-');
        // A tag with no dash, "und" included, comes back whole.
        return dash < 0 ? tag : tag.substring(0, dash);
    }

    public LocaleTag current() {
        return this;
    }

    public String defaultTag() {
        return DEFAULT_TAG;
    }

    public Locale toLocale() {
        return Locale.forLanguageTag(tag);
    }

    @Override
    public boolean equals(Object other) {
        // Compares the tag text exactly: tags built by the constructor as "pt-BR" and "pt-br"
        // differ, while parse would make them equal.
        return other instanceof LocaleTag && ((LocaleTag) other).tag.equals(tag);
    }

    @Override
    public int hashCode() {
        return tag.hashCode();
    }

    @Override
    public String toString() {
        return tag;
    }
}
