package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.emoji2.emojipicker.EmojiView;

import com.milaro.keyboard.MainActivity;
import com.milaro.keyboard.R;
import com.milaro.keyboard.settings.theme.ThemePickerActivity;

import java.util.List;
import java.util.Map;

/**
 * One listener class for several views; kind selects which branch runs and fixes the types that
 * target and payload are cast to.
 */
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
                popup.dismiss();
                break;
            case 1:
                EmojiCategoryBar emojiCategoryBar = (EmojiCategoryBar) this.target;
                View bidirectionalKey = (AppCompatImageView) this.payload;
                // Flips the reversed flag, then rebuilds every row after the first child of the
                // container.
                emojiCategoryBar.reversed = true ^ emojiCategoryBar.reversed;
                emojiCategoryBar.refreshSwitcher();
                emojiCategoryBar.container.removeViews(
                        1, emojiCategoryBar.rowCount() - 1);
                emojiCategoryBar.addRows();
                bidirectionalKey.announceForAccessibility(
                        emojiCategoryBar.context.getString(
                                R.string.emoji_bidirectional_switcher_clicked_desc));
                break;
            case 2:
                EmojiPickerController emojiPickerController = (EmojiPickerController) this.target;
                View existingSymbolView = (View) this.payload;
                // Assumes the clicked view is an EmojiView; any other view throws
                // ClassCastException.
                View v2 = v;
                v2.getClass();
                EmojiView clickedView = (EmojiView) v2;
                String emoji = String.valueOf(clickedView.getEmoji());
                emojiPickerController.emojiPickedListener.invoke(emojiPickerController, emoji);
                emojiPickerController.emojiItemListener.invoke(emojiPickerController, EmojiPickerController.toItem(emoji));
                StickyVariantStore viewModel = emojiPickerController.stickyVariantStore;
                EmojiItem selectedEmoji = emojiPickerController.emojiViewItem;
                if (selectedEmoji == null) {
                    RuntimeChecks.throwUninitialized("emojiViewItem");
                    throw null;
                }
                // The first variant is taken as the base emoji and keys the sticky variant map.
                String baseEmoji = (String) selectedEmoji.variants.get(0);
                viewModel.getClass();
                baseEmoji.getClass();
                Map map = (Map) viewModel.variantMap.getValue();
                // Choosing the base emoji clears its sticky variant
                if (baseEmoji.equals(emoji)) {
                    map.remove(baseEmoji);
                } else {
                    map.put(baseEmoji, emoji);
                }
                // Entries are joined with "|" and stored under pref_key_sticky_variant; commit
                // writes synchronously on the click thread.
                String str2 =
                        ListUtils
                                .join(map.entrySet(), "|", null, null, null, 62);
                SharedPreferences.Editor editorPutString =
                        viewModel.preferences.edit()
                                .putString("pref_key_sticky_variant", str2);
                editorPutString.commit();
                CompatWrapper emojiPickerPopupViewController =
                        emojiPickerController.emojiPickerPopupViewController;
                if (emojiPickerPopupViewController == null) {
                    RuntimeChecks.throwUninitialized(
                            "emojiPickerPopupViewController");
                    throw null;
                }
                PopupWindow popupWindow =
                        (PopupWindow)
                                emojiPickerPopupViewController.target;
                // Dismisses the variant popup only if it is still open.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // Event 128 is a hover-enter accessibility event sent to the existing symbol view.
                existingSymbolView.sendAccessibilityEvent(128);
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
                int index = enabledLocales.indexOf(activeLocale);
                // Cycle to the next enabled locale, wrapping to the first
                if (index != -1 && index != enabledLocales.size() - 1) {
                    activeLocale =
                            (String) enabledLocales.get(index + 1);
                } else {
                    Object obj = null;
                    if (!((List) enabledLocales).isEmpty()) {
                        obj = ((List) enabledLocales).get(0);
                    }
                    activeLocale = (String) obj;
                    if (activeLocale == null) {
                        activeLocale = "en";
                    }
                }
                languageButtonController.languageCallback.invoke(activeLocale);
                SettingsState.Companion.getClass();
                String str4 =
                        (String)
                                SettingsCompanion.languageNames()
                                        .get(activeLocale);
                Context context4 = languageButton.getContext();
                // The toast shows the display name when one is known, otherwise the raw locale
                // code.
                if (str4 != null) {
                    activeLocale = str4;
                }
                Toast.makeText(context4, activeLocale, 0).show();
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
                mainActivity
                        .startActivity(
                                new Intent(
                                        themeSettingsView.getContext(), ThemePickerActivity.class));
                break;
        }
    }
}
