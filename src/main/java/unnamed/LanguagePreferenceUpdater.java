/*
 * Preference-editing step that writes a language tag. Mode 0 stores it as the primary language;
 * any other mode stores it, or a replacement, as the primary layout language. invoke binds the
 * preferences being edited into a fresh copy and runs its body at once, returning Unit.
 */
package unnamed;

import androidx.datastore.preferences.core.MutablePreferences;

import java.util.ArrayList;
import java.util.List;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

public final class LanguagePreferenceUpdater extends SuspendLambda implements TwoArgFunction {
    public Object L$0;
    public final int mode;
    public final String $languageTag;

    public LanguagePreferenceUpdater(String languageTag, int mode, Continuation continuation) {
        super(2, continuation);
        this.mode = mode;
        this.$languageTag = languageTag;
    }

    @Override
    public final Continuation create(Continuation continuation, Object receiver) {
        // Any mode other than 0 is carried over as 1, which selects the same branch in
        // invokeSuspend.
        final LanguagePreferenceUpdater continuation2 = new LanguagePreferenceUpdater(this.$languageTag, this.mode == 0 ? 0 : 1, continuation);
        continuation2.L$0 = receiver;
        return continuation2;
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        final MutablePreferences preferences = (MutablePreferences) receiver;
        final Continuation completion = (Continuation) continuation;
        ((LanguagePreferenceUpdater) create(completion, preferences)).invokeSuspend(UnitValue.INSTANCE);
        return UnitValue.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        final MutablePreferences preferences = (MutablePreferences) this.L$0;
        switch (this.mode) {
            case 0: {
                ResultKt.throwOnFailure(obj);
                preferences.set(SettingsKeys.PRIMARY_LANGUAGE, this.$languageTag);
                return UnitValue.INSTANCE;
            }
            default: {
                ResultKt.throwOnFailure(obj);
                // The enabled languages are stored as one comma-separated string; null means none
                // was saved yet.
                String enabledLanguages = (String) preferences.get(SettingsKeys.ACTIVE_LANGUAGES);
                List languages;
                if (enabledLanguages != null) {
                    // Each part is trimmed, so a stored "de, fr" gives [de, fr]; with tag en, the
                    // first entry, de, is then written as the layout language.
                    Iterable parts = StringHelpers.split(enabledLanguages, new String[]{","}, 6);
                    ArrayList trimmed = new ArrayList<>(CollectionHelpers.sizeOrDefault(parts, 10));
                    languages = trimmed;
                    for (String part : (Iterable<String>) parts) {
                        trimmed.add(StringHelpers.trim(part).toString());
                    }
                } else {
                    // With no stored list, English is the only enabled language.
                    languages = ListHelpers.listOf("en");
                }
                // Keep the tag if it is enabled, otherwise fall back to the first enabled language.
                String selected = !languages.contains(this.$languageTag) ? (String) IterableHelpers.first(languages) : this.$languageTag;
                // In this branch the layout language is always written, even when it already holds the
                // selected tag.
                preferences.set(SettingsKeys.PRIMARY_LAYOUT_LANGUAGE, selected);
                return UnitValue.INSTANCE;
            }
        }
    }
}
