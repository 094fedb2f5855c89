/*
 * One click listener class serves several kinds of button; kind is fixed at construction and picks
 * the branch, and target and payload are cast to whatever that branch expects. Kind 0 passes the
 * chosen symbol to a popup's listener and closes the popup. Kind 3 moves to the next active
 * language and shows its name in a toast. Kinds 4 and 5 pass a key's text or a language code to a
 * callback. Any other kind, including 1 and 2, opens the theme picker. A kind paired with the
 * wrong target or payload types throws ClassCastException only when the button is clicked.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.milaro.keyboard.MainActivity;
import com.milaro.keyboard.R;
import com.milaro.keyboard.settings.theme.ThemePickerActivity;

import java.util.List;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ClickHandler(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                CharacterVariationPopup popup = (CharacterVariationPopup) this.target;
                String str = (String) this.payload;
                SingleArgFunction symbolSelectedCallback = popup.listener;
                if (symbolSelectedCallback != null) {
                    symbolSelectedCallback.invoke(str);
                }
                // The popup closes whether or not a listener is set.
                popup.dismiss();
                break;
            case 3:
                SearchListener languageButtonController =
                        (SearchListener) this.target;
                Button languageButton = (Button) this.payload;
                LanguageStateHolder localeManager =
                        languageButtonController.localeManager;
                List enabledLocales =
                        (List) localeManager.getActiveLanguages().getValue();
                String activeLocale =
                        (String) localeManager.getCurrentLanguage().getValue();
                // indexOf returns -1 when the current language is not in the active list, and that
                // case falls through to the first entry.
                int index = enabledLocales.indexOf(activeLocale);
                // Cycle to the next enabled locale, wrapping to the first
                if (index != -1 && index != enabledLocales.size() - 1) {
                    // With the list [en, de, fr] and the current language de, index 1 selects fr;
                    // with fr, index 2 is the last one, so the choice wraps to en.
                    activeLocale =
                            (String) enabledLocales.get(index + 1);
                } else {
                    Object obj = null;
                    if (!((List) enabledLocales).isEmpty()) {
                        obj = ((List) enabledLocales).get(0);
                    }
                    activeLocale = (String) obj;
                    // "en" is used only when the active list is empty or its first entry is null.
                    if (activeLocale == null) {
                        activeLocale = "en";
                    }
                }
                // The callback gets the locale code before the variable is replaced by a display
                // name for the toast.
                languageButtonController.languageCallback.invoke(activeLocale);
                SettingsState.Companion.getClass();
                String str4 =
                        (String)
                                SettingsCompanion.languageNames()
                                        .get(activeLocale);
                Context context4 = languageButton.getContext();
                // A code with no entry in languageNames is shown raw in the toast.
                if (str4 != null) {
                    activeLocale = str4;
                }
                Toast.makeText(context4, activeLocale, Toast.LENGTH_SHORT).show();
                break;
            case 4:
                DispatchFunction onEmojiClick =
                        (DispatchFunction) this.target;
                LetterKey emojiKey =
                        (LetterKey) this.payload;
                onEmojiClick.invoke(emojiKey.text);
                break;
            case 5:
                MultiLingualHelper multiLingualHelper =
                        (MultiLingualHelper) this.target;
                multiLingualHelper.languageSelected.invoke(
                        (String) this.payload);
                break;
            default:
                ThemeSettingsView themeSettingsView =
                        (ThemeSettingsView)
                                this.target;
                MainActivity mainActivity =
                        (MainActivity)
                                this.payload;
                MainActivityCompanion companion = MainActivity.Companion;
                // The intent is built from the theme view's context but started by the activity
                // passed as payload.
                mainActivity
                        .startActivity(
                                new Intent(
                                        themeSettingsView.getContext(), ThemePickerActivity.class));
                break;
        }
    }
}
