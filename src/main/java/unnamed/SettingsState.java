/*
 * Holds the keyboard's settings as one immutable value and builds that value from a Preferences
 * store. fromPreferences starts from the no-argument defaults, cleans the language list, resolves
 * the primary and layout languages against it, and reads every other key through three helpers.
 * read takes plain values, readEnum and parseEnum take enum names, and a name that matches no
 * constant is reported and replaced by the default. equals, hashCode and toString cover all 36
 * fields, so a newly added field has to go into each of them, into the full constructor, and into
 * fromPreferences.
 */
package unnamed;

import androidx.datastore.preferences.core.Preferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsState {
    public static final SettingsCompanion Companion = new SettingsCompanion();
    /**
     * fromPreferences keeps only the codes in this set when it rebuilds activeLanguages, and it
     * matches them exactly after trimming.
     */
    public static final Set SUPPORTED_LANGUAGES = SetUtil.setOf(new String[]{"ar", "ca", "cs", "de", "el", "en", "es", "fa", "fr", "it", "nl", "pl", "pt", "ru", "sk", "sv", "uk"});

    public final boolean spellCheckEnabled;

    public final boolean showSuggestions;

    /**
     * The defaults constructor sets this to 3, and fromPreferences reads it without any range
     * check.
     */
    public final int suggestionCount;

    public final boolean learnNewWords;

    public final boolean clipboardEnabled;

    public final boolean clipboardConsentShown;

    /**
     * fromPreferences fills this with one to three distinct supported codes and wraps it
     * unmodifiable. The full constructor stores whatever list it is given.
     */
    public final List activeLanguages;

    public final String primaryLanguage;

    /**
     * getDisplayLanguage returns this value. fromPreferences ensures it is one of activeLanguages.
     */
    public final String primaryLayoutLanguage;

    public final boolean hapticFeedback;

    /**
     * Defaults to 128 and is read from the store unchanged.
     */
    public final int vibrationStrength;

    public final boolean doubleSpacePeriod;

    public final boolean autoCapitalizationEnabled;

    public final boolean swipeEnabled;

    public final boolean spacebarCursorControl;

    public final boolean backspaceSwipeDelete;

    public final PunctuationMode longPressPunctuationMode;

    public final LongPressDuration longPressDuration;

    public final boolean showNumberRow;

    public final SpaceBarSize spaceBarSize;

    public final KeySizeSetting keySize;

    public final KeyLabelSize keyLabelSize;

    /**
     * Its type is KeyboardSize even though the field is named cursorSpeed; the default is MEDIUM.
     */
    public final KeyboardSize cursorSpeed;

    public final String keyboardTheme;

    public final Set favoriteThemes;

    public final AlternativeLayout alternativeKeyboardLayout;

    public final boolean adaptiveKeyboardModesEnabled;

    /**
     * This is the only reference field that may be null: it is null by default, when its key is
     * missing, and when the stored name matches no constant.
     */
    public final KeyboardDisplayModeSetting keyboardDisplayMode;

    public final boolean oneHandedModeEnabled;

    public final boolean showLanguageSwitchKey;

    /**
     * getMultilingualEnabled returns this flag.
     */
    public final boolean mergedDictionaries;

    public final boolean pauseOnMisspelledWord;

    public final boolean autocorrectionEnabled;

    public final boolean showNumberHints;

    public final boolean resetToLettersOnDismiss;

    public final boolean keyPressHighlightEnabled;

    /** The default settings, with English as the only language. */
    public SettingsState() {
        // 448 is 64 + 128 + 256, so all three default bits are set and the three null arguments
        // are never used.
        this(null, null, null, 448);
    }

    /**
     * Bit 64 of i replaces activeLanguages with ["en"], bit 128 replaces primaryLanguage with
     * "en", and bit 256 replaces primaryLayoutLanguage with "en". A clear bit keeps the given
     * argument, which must then be non-null. Every other setting is fixed here, for example
     * suggestionCount 3, vibrationStrength 128, theme "default", no favorites, a null display
     * mode, and clipboardConsentShown, oneHandedModeEnabled, showLanguageSwitchKey,
     * autocorrectionEnabled and showNumberHints all false.
     */
    public SettingsState(List activeLanguages, String primaryLanguage, String primaryLayoutLanguage, int i) {
        this(true, true, 3, true, true, false, (i & 64) != 0 ? ResultUtils.listOf("en") : activeLanguages, (i & 128) != 0 ? "en" : primaryLanguage, (i & 256) != 0 ? "en" : primaryLayoutLanguage, true, 128, true, true, true, true, true, PunctuationMode.PERIOD, LongPressDuration.MEDIUM, true, SpaceBarSize.STANDARD, KeySizeSetting.MEDIUM, KeyLabelSize.MEDIUM, KeyboardSize.MEDIUM, "default", EmptySets.EMPTY, AlternativeLayout.DEFAULT, true, null, false, false, true, true, false, false, true, true);
    }

    public SettingsState(boolean spellCheckEnabled, boolean showSuggestions, int suggestionCount, boolean learnNewWords, boolean clipboardEnabled, boolean clipboardConsentShown, List activeLanguages, String primaryLanguage, String primaryLayoutLanguage, boolean hapticFeedback, int vibrationStrength, boolean doubleSpacePeriod, boolean autoCapitalizationEnabled, boolean swipeEnabled, boolean spacebarCursorControl, boolean backspaceSwipeDelete, PunctuationMode longPressPunctuationMode, LongPressDuration longPressDuration, boolean showNumberRow, SpaceBarSize spaceBarSize, KeySizeSetting keySize, KeyLabelSize keyLabelSize, KeyboardSize cursorSpeed, String keyboardTheme, Set favoriteThemes, AlternativeLayout alternativeKeyboardLayout, boolean adaptiveKeyboardModesEnabled, KeyboardDisplayModeSetting keyboardDisplayMode, boolean oneHandedModeEnabled, boolean showLanguageSwitchKey, boolean mergedDictionaries, boolean pauseOnMisspelledWord, boolean autocorrectionEnabled, boolean showNumberHints, boolean resetToLettersOnDismiss, boolean keyPressHighlightEnabled) {
        // The getClass calls make each of the 12 required reference arguments fail with
        // NullPointerException when null. keyboardDisplayMode is not checked, so it may be null.
        activeLanguages.getClass();
        primaryLanguage.getClass();
        primaryLayoutLanguage.getClass();
        longPressPunctuationMode.getClass();
        longPressDuration.getClass();
        spaceBarSize.getClass();
        keySize.getClass();
        keyLabelSize.getClass();
        cursorSpeed.getClass();
        keyboardTheme.getClass();
        favoriteThemes.getClass();
        alternativeKeyboardLayout.getClass();
        this.spellCheckEnabled = spellCheckEnabled;
        this.showSuggestions = showSuggestions;
        this.suggestionCount = suggestionCount;
        this.learnNewWords = learnNewWords;
        this.clipboardEnabled = clipboardEnabled;
        this.clipboardConsentShown = clipboardConsentShown;
        this.activeLanguages = activeLanguages;
        this.primaryLanguage = primaryLanguage;
        this.primaryLayoutLanguage = primaryLayoutLanguage;
        this.hapticFeedback = hapticFeedback;
        this.vibrationStrength = vibrationStrength;
        this.doubleSpacePeriod = doubleSpacePeriod;
        this.autoCapitalizationEnabled = autoCapitalizationEnabled;
        this.swipeEnabled = swipeEnabled;
        this.spacebarCursorControl = spacebarCursorControl;
        this.backspaceSwipeDelete = backspaceSwipeDelete;
        this.longPressPunctuationMode = longPressPunctuationMode;
        this.longPressDuration = longPressDuration;
        this.showNumberRow = showNumberRow;
        this.spaceBarSize = spaceBarSize;
        this.keySize = keySize;
        this.keyLabelSize = keyLabelSize;
        this.cursorSpeed = cursorSpeed;
        this.keyboardTheme = keyboardTheme;
        this.favoriteThemes = favoriteThemes;
        this.alternativeKeyboardLayout = alternativeKeyboardLayout;
        this.adaptiveKeyboardModesEnabled = adaptiveKeyboardModesEnabled;
        this.keyboardDisplayMode = keyboardDisplayMode;
        this.oneHandedModeEnabled = oneHandedModeEnabled;
        this.showLanguageSwitchKey = showLanguageSwitchKey;
        this.mergedDictionaries = mergedDictionaries;
        this.pauseOnMisspelledWord = pauseOnMisspelledWord;
        this.autocorrectionEnabled = autocorrectionEnabled;
        this.resetToLettersOnDismiss = resetToLettersOnDismiss;
        this.keyPressHighlightEnabled = keyPressHighlightEnabled;
        this.showNumberHints = showNumberHints;
    }

    public final boolean getDoubleSpacePeriod() {
        return this.doubleSpacePeriod;
    }

    /** The language whose layout the keyboard shows (the language manager's name for it). */
    public final String getDisplayLanguage() {
        return this.primaryLayoutLanguage;
    }

    /** Whether all active languages are typed at once (the language manager's name for it). */
    public final boolean getMultilingualEnabled() {
        return this.mergedDictionaries;
    }

    /**
     * Reads every setting from the store under the key its setter in SettingsRepository writes; a
     * missing key gives that setting's default. Active languages keep only supported codes, at most
     * three ("en" when none is left), and the primary and layout languages fall back to the first
     * of them when they are not active. An enum name that no constant has is reported and read as
     * the default.
     */
    public static SettingsState fromPreferences(Preferences preferences) {
        // d holds the defaults, and each read below falls back to the matching field of d.
        SettingsState d = new SettingsState();
        List<String> languages = new ArrayList<>();
        String stored = preferences.get(SettingsKeys.ACTIVE_LANGUAGES);
        // A missing key reads as "en". Otherwise the stored text is split on commas, so "de,
        // xx,de,fr,es,it" gives de (kept), xx (not supported), de (duplicate), fr and es (kept),
        // and it (dropped at the cap of three), leaving [de, fr, es].
        for (String part : stored != null ? stored.split(",") : new String[] {"en"}) {
            String tag = part.trim();
            if (SUPPORTED_LANGUAGES.contains(tag) && !languages.contains(tag) && languages.size() < 3) {
                languages.add(tag);
            }
        }
        // If every stored part was rejected, "en" is used so that the list is never empty and
        // languages.get(0) below always succeeds.
        if (languages.isEmpty()) {
            languages.add("en");
        }
        // A primary language that is missing or not active becomes the first active one: with [de,
        // fr, es] and no stored value, the default "en" is not active, so primary becomes "de".
        String primary = read(preferences, SettingsKeys.PRIMARY_LANGUAGE, d.primaryLanguage);
        if (!languages.contains(primary)) {
            primary = languages.get(0);
        }
        // The fallback here is the already resolved primary and not "en", so a missing layout key
        // follows the primary language. A stored layout that is not active becomes the first
        // active language.
        String layoutLanguage = read(preferences, SettingsKeys.PRIMARY_LAYOUT_LANGUAGE, primary);
        if (!languages.contains(layoutLanguage)) {
            layoutLanguage = languages.get(0);
        }
        Set favorites = read(preferences, SettingsKeys.FAVORITE_THEMES, d.favoriteThemes);
        // Read raw because there is no non-null default: a missing key stays null, and an unknown
        // name becomes null through parseEnum's null fallback.
        String displayMode = preferences.get(SettingsKeys.KEYBOARD_DISPLAY_MODE);
        // The arguments follow the full constructor's order exactly. The language list and
        // favorites set are wrapped unmodifiable, so the state's collections cannot be changed
        // through these views.
        return new SettingsState(
                read(preferences, SettingsKeys.SPELL_CHECK_ENABLED, d.spellCheckEnabled),
                read(preferences, SettingsKeys.SHOW_SUGGESTIONS, d.showSuggestions),
                read(preferences, SettingsKeys.SUGGESTION_COUNT, d.suggestionCount),
                read(preferences, SettingsKeys.LEARN_NEW_WORDS, d.learnNewWords),
                read(preferences, SettingsKeys.CLIPBOARD_ENABLED, d.clipboardEnabled),
                read(preferences, SettingsKeys.CLIPBOARD_CONSENT_SHOWN, d.clipboardConsentShown),
                Collections.unmodifiableList(languages),
                primary,
                layoutLanguage,
                read(preferences, SettingsKeys.HAPTIC_FEEDBACK, d.hapticFeedback),
                read(preferences, SettingsKeys.VIBRATION_STRENGTH, d.vibrationStrength),
                read(preferences, SettingsKeys.DOUBLE_SPACE_PERIOD, d.doubleSpacePeriod),
                read(preferences, SettingsKeys.AUTO_CAPITALIZATION, d.autoCapitalizationEnabled),
                read(preferences, SettingsKeys.SWIPE_ENABLED, d.swipeEnabled),
                read(preferences, SettingsKeys.SPACEBAR_CURSOR_CONTROL, d.spacebarCursorControl),
                read(preferences, SettingsKeys.BACKSPACE_SWIPE_DELETE, d.backspaceSwipeDelete),
                readEnum(preferences, SettingsKeys.LONG_PRESS_PUNCTUATION_MODE, d.longPressPunctuationMode),
                readEnum(preferences, SettingsKeys.LONG_PRESS_DURATION, d.longPressDuration),
                read(preferences, SettingsKeys.SHOW_NUMBER_ROW, d.showNumberRow),
                readEnum(preferences, SettingsKeys.SPACE_BAR_SIZE, d.spaceBarSize),
                readEnum(preferences, SettingsKeys.KEY_SIZE, d.keySize),
                readEnum(preferences, SettingsKeys.KEY_LABEL_SIZE, d.keyLabelSize),
                readEnum(preferences, SettingsKeys.CURSOR_SPEED, d.cursorSpeed),
                read(preferences, SettingsKeys.KEYBOARD_THEME, d.keyboardTheme),
                Collections.unmodifiableSet(favorites),
                readEnum(preferences, SettingsKeys.ALTERNATIVE_KEYBOARD_LAYOUT, d.alternativeKeyboardLayout),
                read(preferences, SettingsKeys.ADAPTIVE_KEYBOARD_MODES, d.adaptiveKeyboardModesEnabled),
                displayMode == null ? null : parseEnum(SettingsKeys.KEYBOARD_DISPLAY_MODE, displayMode, KeyboardDisplayModeSetting.class, null),
                read(preferences, SettingsKeys.ONE_HANDED_MODE, d.oneHandedModeEnabled),
                read(preferences, SettingsKeys.SHOW_LANGUAGE_SWITCH_KEY, d.showLanguageSwitchKey),
                read(preferences, SettingsKeys.MERGED_DICTIONARIES, d.mergedDictionaries),
                read(preferences, SettingsKeys.PAUSE_ON_MISSPELLED, d.pauseOnMisspelledWord),
                read(preferences, SettingsKeys.AUTOCORRECTION_ENABLED, d.autocorrectionEnabled),
                read(preferences, SettingsKeys.SHOW_NUMBER_HINTS, d.showNumberHints),
                read(preferences, SettingsKeys.RESET_TO_LETTERS, d.resetToLettersOnDismiss),
                read(preferences, SettingsKeys.KEY_PRESS_HIGHLIGHT, d.keyPressHighlightEnabled));
    }

    /**
     * Only a missing key gives the fallback; any stored value is returned unchanged, with no range
     * or content check.
     */
    private static <T> T read(Preferences preferences, Preferences.Key<T> key, T fallback) {
        T value = preferences.get(key);
        return value != null ? value : fallback;
    }

    /**
     * The enum class comes from fallback.getDeclaringClass, so fallback must be non-null here,
     * which is why the nullable display mode goes straight to parseEnum.
     */
    private static <E extends Enum<E>> E readEnum(Preferences preferences, Preferences.Key<String> key, E fallback) {
        String name = preferences.get(key);
        return name == null ? fallback : parseEnum(key, name, fallback.getDeclaringClass(), fallback);
    }

    /**
     * Enum.valueOf needs the exact constant name, case included. On a mismatch the key name and
     * the bad value go to ErrorReporter under the "SettingsRepository" tag with HIGH priority, and
     * the fallback is returned, so a bad value never makes the whole read fail.
     */
    private static <E extends Enum<E>> E parseEnum(Preferences.Key<String> key, String name, Class<E> type, E fallback) {
        try {
            return Enum.valueOf(type, name);
        } catch (IllegalArgumentException e) {
            ErrorReporter.logError("SettingsRepository", ErrorPriority.HIGH, e, Map.of("key", key.getName(), "value", name));
            return fallback;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SettingsState)) {
            return false;
        }
        SettingsState that = (SettingsState) other;
        if (this.spellCheckEnabled != that.spellCheckEnabled) {
            return false;
        }
        if (this.showSuggestions != that.showSuggestions) {
            return false;
        }
        if (this.suggestionCount != that.suggestionCount) {
            return false;
        }
        if (this.learnNewWords != that.learnNewWords) {
            return false;
        }
        if (this.clipboardEnabled != that.clipboardEnabled) {
            return false;
        }
        if (this.clipboardConsentShown != that.clipboardConsentShown) {
            return false;
        }
        if (!Intrinsics.areEqual(this.activeLanguages, that.activeLanguages)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.primaryLanguage, that.primaryLanguage)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.primaryLayoutLanguage, that.primaryLayoutLanguage)) {
            return false;
        }
        if (this.hapticFeedback != that.hapticFeedback) {
            return false;
        }
        if (this.vibrationStrength != that.vibrationStrength) {
            return false;
        }
        if (this.doubleSpacePeriod != that.doubleSpacePeriod) {
            return false;
        }
        if (this.autoCapitalizationEnabled != that.autoCapitalizationEnabled) {
            return false;
        }
        if (this.swipeEnabled != that.swipeEnabled) {
            return false;
        }
        if (this.spacebarCursorControl != that.spacebarCursorControl) {
            return false;
        }
        if (this.backspaceSwipeDelete != that.backspaceSwipeDelete) {
            return false;
        }
        if (this.longPressPunctuationMode != that.longPressPunctuationMode) {
            return false;
        }
        if (this.longPressDuration != that.longPressDuration) {
            return false;
        }
        if (this.showNumberRow != that.showNumberRow) {
            return false;
        }
        if (this.spaceBarSize != that.spaceBarSize) {
            return false;
        }
        if (this.keySize != that.keySize) {
            return false;
        }
        if (this.keyLabelSize != that.keyLabelSize) {
            return false;
        }
        if (this.cursorSpeed != that.cursorSpeed) {
            return false;
        }
        if (!Intrinsics.areEqual(this.keyboardTheme, that.keyboardTheme)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.favoriteThemes, that.favoriteThemes)) {
            return false;
        }
        if (this.alternativeKeyboardLayout != that.alternativeKeyboardLayout) {
            return false;
        }
        if (this.adaptiveKeyboardModesEnabled != that.adaptiveKeyboardModesEnabled) {
            return false;
        }
        if (this.keyboardDisplayMode != that.keyboardDisplayMode) {
            return false;
        }
        if (this.oneHandedModeEnabled != that.oneHandedModeEnabled) {
            return false;
        }
        if (this.showLanguageSwitchKey != that.showLanguageSwitchKey) {
            return false;
        }
        if (this.mergedDictionaries != that.mergedDictionaries) {
            return false;
        }
        if (this.pauseOnMisspelledWord != that.pauseOnMisspelledWord) {
            return false;
        }
        if (this.autocorrectionEnabled != that.autocorrectionEnabled) {
            return false;
        }
        if (this.showNumberHints != that.showNumberHints) {
            return false;
        }
        if (this.resetToLettersOnDismiss != that.resetToLettersOnDismiss) {
            return false;
        }
        return this.keyPressHighlightEnabled == that.keyPressHighlightEnabled;
    }

    @Override
    public final int hashCode() {
        int hash = MathUtils.mixBoolean(Boolean.hashCode(this.spellCheckEnabled) * 31, 31, this.showSuggestions);
        int hash1 = MathUtils.mixBoolean(MathUtils.mixBoolean(MathUtils.mixBoolean(MathUtils.mixInt(this.suggestionCount, hash, 31), 31, this.learnNewWords), 31, this.clipboardEnabled), 31, this.clipboardConsentShown);
        int hash2 = (this.activeLanguages.hashCode() + hash1) * 31;
        int hash3 = MathUtils.mixString(this.primaryLanguage, hash2, 31);
        int hash4 = MathUtils.mixBoolean(MathUtils.mixString(this.primaryLayoutLanguage, hash3, 31), 31, this.hapticFeedback);
        int hash5 = MathUtils.mixBoolean(MathUtils.mixBoolean(MathUtils.mixBoolean(MathUtils.mixBoolean(MathUtils.mixBoolean(MathUtils.mixInt(this.vibrationStrength, hash4, 31), 31, this.doubleSpacePeriod), 31, this.autoCapitalizationEnabled), 31, this.swipeEnabled), 31, this.spacebarCursorControl), 31, this.backspaceSwipeDelete);
        int hash6 = (this.longPressPunctuationMode.hashCode() + hash5) * 31;
        int hash7 = MathUtils.mixBoolean((this.longPressDuration.hashCode() + hash6) * 31, 31, this.showNumberRow);
        int hash8 = (this.spaceBarSize.hashCode() + hash7) * 31;
        int hash9 = (this.keySize.hashCode() + hash8) * 31;
        int hash10 = (this.keyLabelSize.hashCode() + hash9) * 31;
        int hash11 = (this.cursorSpeed.hashCode() + hash10) * 31;
        int hash12 = MathUtils.mixString(this.keyboardTheme, hash11, 31);
        int hash13 = (this.favoriteThemes.hashCode() + hash12) * 31;
        int hash14 = MathUtils.mixBoolean((this.alternativeKeyboardLayout.hashCode() + hash13) * 31, 31, this.adaptiveKeyboardModesEnabled);
        KeyboardDisplayModeSetting displayMode = this.keyboardDisplayMode;
        int hash15 = MathUtils.mixBoolean(MathUtils.mixBoolean(MathUtils.mixBoolean(MathUtils.mixBoolean(MathUtils.mixBoolean(MathUtils.mixBoolean(MathUtils.mixBoolean((hash14 + (displayMode == null ? 0 : displayMode.hashCode())) * 31, 31, this.oneHandedModeEnabled), 31, this.showLanguageSwitchKey), 31, this.mergedDictionaries), 31, this.pauseOnMisspelledWord), 31, this.autocorrectionEnabled), 31, this.showNumberHints), 31, this.resetToLettersOnDismiss);
        return Boolean.hashCode(this.keyPressHighlightEnabled) + hash15;
    }

    @Override
    public final String toString() {
        return "KeyboardSettings(spellCheckEnabled=" + this.spellCheckEnabled + ", showSuggestions=" + this.showSuggestions + ", suggestionCount=" + this.suggestionCount + ", learnNewWords=" + this.learnNewWords + ", clipboardEnabled=" + this.clipboardEnabled + ", clipboardConsentShown=" + this.clipboardConsentShown + ", activeLanguages=" + this.activeLanguages + ", primaryLanguage=" + this.primaryLanguage + ", primaryLayoutLanguage=" + this.primaryLayoutLanguage + ", hapticFeedback=" + this.hapticFeedback + ", vibrationStrength=" + this.vibrationStrength + ", doubleSpacePeriod=" + this.doubleSpacePeriod + ", autoCapitalizationEnabled=" + this.autoCapitalizationEnabled + ", swipeEnabled=" + this.swipeEnabled + ", spacebarCursorControl=" + this.spacebarCursorControl + ", backspaceSwipeDelete=" + this.backspaceSwipeDelete + ", longPressPunctuationMode=" + this.longPressPunctuationMode + ", longPressDuration=" + this.longPressDuration + ", showNumberRow=" + this.showNumberRow + ", spaceBarSize=" + this.spaceBarSize + ", keySize=" + this.keySize + ", keyLabelSize=" + this.keyLabelSize + ", cursorSpeed=" + this.cursorSpeed + ", keyboardTheme=" + this.keyboardTheme + ", favoriteThemes=" + this.favoriteThemes + ", alternativeKeyboardLayout=" + this.alternativeKeyboardLayout + ", adaptiveKeyboardModesEnabled=" + this.adaptiveKeyboardModesEnabled + ", keyboardDisplayMode=" + this.keyboardDisplayMode + ", oneHandedModeEnabled=" + this.oneHandedModeEnabled + ", showLanguageSwitchKey=" + this.showLanguageSwitchKey + ", mergedDictionaries=" + this.mergedDictionaries + ", pauseOnMisspelledWord=" + this.pauseOnMisspelledWord + ", autocorrectionEnabled=" + this.autocorrectionEnabled + ", showNumberHints=" + this.showNumberHints + ", resetToLettersOnDismiss=" + this.resetToLettersOnDismiss + ", keyPressHighlightEnabled=" + this.keyPressHighlightEnabled + ")";
    }
}
