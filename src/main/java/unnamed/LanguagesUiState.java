/*
 * Immutable UI snapshot of language settings: the active language list, the primary language, the
 * primary layout language and whether dictionaries are merged, with value equality over all four
 * fields.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class LanguagesUiState {
    public final List activeLanguages;
    public final String primaryLanguage;
    public final String primaryLayoutLanguage;
    public final boolean mergedDictionaries;

    public LanguagesUiState(List activeLanguages, String primaryLanguage, String primaryLayoutLanguage, boolean mergedDictionaries) {
        this.activeLanguages = activeLanguages;
        this.primaryLanguage = primaryLanguage;
        this.primaryLayoutLanguage = primaryLayoutLanguage;
        this.mergedDictionaries = mergedDictionaries;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LanguagesUiState)) {
            return false;
        }
        LanguagesUiState languagesUiState = (LanguagesUiState) obj;
        // Both strings go through Intrinsics.areEqual, so either may be null on both sides and
        // still match; the list is compared by its own equals.
        return Intrinsics.areEqual(this.activeLanguages, languagesUiState.activeLanguages) && Intrinsics.areEqual(this.primaryLanguage, languagesUiState.primaryLanguage) && Intrinsics.areEqual(this.primaryLayoutLanguage, languagesUiState.primaryLayoutLanguage) && this.mergedDictionaries == languagesUiState.mergedDictionaries;
    }

    public final int hashCode() {
        // Chains from the list's hash times 31 through MathUtils.mixString for the two language
        // strings, then adds the flag's hash; activeLanguages must be non-null here because its
        // hashCode is called directly.
        return Boolean.hashCode(this.mergedDictionaries) + MathUtils.mixString(this.primaryLayoutLanguage, MathUtils.mixString(this.primaryLanguage, this.activeLanguages.hashCode() * 31, 31), 31);
    }

    public final String toString() {
        return "LanguagesUiState(activeLanguages=" + this.activeLanguages + ", primaryLanguage=" + this.primaryLanguage + ", primaryLayoutLanguage=" + this.primaryLayoutLanguage + ", mergedDictionaries=" + this.mergedDictionaries + ")";
    }
}
