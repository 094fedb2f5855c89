/*
 * Builds a view tree of keys from a KeyboardLayout and a KeyboardTheme, and shows toast messages
 * for settings events. buildKeyboard reads dimension resources once and derives shared key sizes
 * and a clamped text size. It then makes one horizontal LinearLayout per row, with a weighted
 * Button per key backed by a rounded GradientDrawable from createKeyBackground; action keys with
 * an icon get a tinted icon layered on top. The rows sit in a vertical container inside a
 * FrameLayout that gets a global-layout listener. showError maps each SettingEvent subtype to a
 * string resource and shows it in a short Toast.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.milaro.keyboard.R;
import unnamed.AutoCorrectionEvent.*;
import unnamed.LayoutInputImpulse.*;
import unnamed.TypingBehaviorEvent.*;

import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class KeyboardViewBuilder {
	public final Context context;

	/**
	 * Keeps the given Context itself; the byte argument only picks this overload and is not
	 * stored.
	 */
	public KeyboardViewBuilder(Context context, byte b) {
		this.context = context;
	}

	/**
	 * Stores the application context of the argument rather than the argument; the int only picks
	 * this overload.
	 */
	public KeyboardViewBuilder(Context context, int i) {
		this.context = context.getApplicationContext();
	}

	/* Library branch left out: the EmojiCompat.MetadataRepoLoader role (androidx.emoji2, not on the
	 * build path; nothing in the app calls it).
	@Override
	public void load(final LoadCallback result) {
		final NamedThreadFactory namedThreadFactory = new NamedThreadFactory(
				"EmojiCompatInitializer");

		// Zero core threads and at most one worker, with core timeout allowed, so the pool holds a
		// thread only while work is queued and lets it end after 15 idle seconds.
		ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
				0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(),
				namedThreadFactory);
		threadPoolExecutor.allowCoreThreadTimeOut(true);

		// The executor is handed to the task along with the callback.
		threadPoolExecutor.execute(new InitTask(
				this, result, threadPoolExecutor, 2));
	}
	*/

	public FrameLayout buildKeyboard(final KeyboardLayout keyboardLayout, final KeyboardTheme themeScheme) {
		// getClass() on each argument throws a NullPointerException for null before any view is
		// made.
		keyboardLayout.getClass();
		themeScheme.getClass();
		// Only the rows that CollectionUtils.take yields for the count 2 are turned into views
		// below.
		final Iterable keyRows = CollectionUtils.take(keyboardLayout.rows, 2);

		Context context = this.context;
		int keyMargin = context.getResources().getDimensionPixelSize(R.dimen.key_margin_horizontal);

		// With the scale fixed at 1.0, the products below keep their pixel sizes and change only
		// by int truncation.
		float keyHeightScale = 1.0F;
		int minimumTouchTarget = context.getResources().getDimensionPixelSize(R.dimen.minimum_touch_target);
		int key = context.getResources().getDimensionPixelSize(R.dimen.key_height);
		int keySpacing = context.getResources().getDimensionPixelSize(R.dimen.key_margin_horizontal);

		int keyHeight = (int) ((float) key * keyHeightScale);
		int horizontalPadding = (int) (keyMargin * keyHeightScale);
		// Vertical padding is half the horizontal padding, truncated: a 7 px margin gives 7 px
		// horizontal and 3 px vertical.
		int verticalPadding = (int) (keyMargin * 0.5F * keyHeightScale);
		int horizontalMargin = (int) (keySpacing * keyHeightScale);
		// Worked example: a key height of 40 px and a touch target of 48 px give an effective
		// height of 42 px and margins of (48 - 42) / 2 = 3 px above and below, so each key's slot
		// spans 48 px. A target smaller than the height plus 2 yields a negative margin.
		int effectiveTouchHeight = keyHeight + 2;
		// splits the rest of the minimum touch target between top and bottom margin
		int verticalTouchMargin = (((int) (minimumTouchTarget * keyHeightScale)) - effectiveTouchHeight) / 2;


		LinearLayout keyboardContainer = new LinearLayout(context);
		keyboardContainer.setOrientation(LinearLayout.VERTICAL);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the container fills its parent's width
		// and sizes its height to its rows.
		keyboardContainer.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));

		int paddingHorizontal = keyboardContainer.getContext().getResources().getDimensionPixelSize(R.dimen.keyboard_padding);
		int paddingVertical = keyboardContainer.getContext().getResources().getDimensionPixelSize(R.dimen.keyboard_padding_vertical);
		keyboardContainer.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);

		keyboardContainer.setBackgroundColor(themeScheme.colors().keyboardBackground);

		// The key height in pixels becomes a scaled-pixel size by dividing by density: 120 px at
		// density 3 gives 120 * 0.38 / 3 = 15.2.
		float baseTextSize = (keyHeight * 0.38F) / context.getResources().getDisplayMetrics().density;
		float minTextSize = 12.0F;

		float maxTextSize;
		// The upper bound depends on one fixed entry of the DisplayMode switch map: 16 when that
		// entry is 1, and 24 otherwise.
		switch (SwitchMaps.$SwitchMap$unnamed$DisplayMode[1]) {
			case 1:
				maxTextSize = 16.0F;
				break;
			default:
				maxTextSize = 24.0F;
				break;
		}

		// Continuing the example, 15.2 stays 15.2 within [12, 16], while 60 px at density 3 gives
		// 7.6, which is raised to 12.
		float actualTextSize = CommonUtils.clamp(baseTextSize, minTextSize, maxTextSize);

		// Each row becomes its own horizontal LinearLayout, kept apart from the next row by a
		// key_margin_vertical bottom margin.
		for (final List currentKeys : (Iterable<List>) keyRows) {
			LinearLayout rowLayout = new LinearLayout(context);
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);

			LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
			int verticalMarginBetweenRows = rowLayout.getContext().getResources().getDimensionPixelSize(R.dimen.key_margin_vertical);
			rowParams.setMargins(0, 0, 0, verticalMarginBetweenRows);
			rowLayout.setLayoutParams(rowParams);

			// a row of nine letters is centered with half-width spacers on both sides
			boolean rowContainsOnlyPotentialLetters = false;
			// Only rows of exactly nine keys are checked, and every key must be a LetterKey of
			// category LETTER; one other key cancels the spacers.
			if (currentKeys.size() == 9) {
				rowContainsOnlyPotentialLetters = !currentKeys.isEmpty() &&
						currentKeys.stream().allMatch(keyItem -> {
							return keyItem instanceof LetterKey &&
									((LetterKey) keyItem).category == CharCategory.LETTER;
						});
			} else {
				rowContainsOnlyPotentialLetters = false;
			}
			// The two 0.5-weight spacers add a total weight of 1, so nine keys of weight 1 each
			// get a tenth of the row width, the same share as in a ten-key row.
			if (rowContainsOnlyPotentialLetters) {
				View leftSpacer = new View(context);
				leftSpacer.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 0.5F));
				rowLayout.addView(leftSpacer);
			}

			for (KeyboardKey obj : (List<KeyboardKey>) currentKeys) {
				Button keyButton = new Button(context);

				boolean isActionKey = obj instanceof ActionKey;
				float flexWeight = 1.0F;

				// Weights are relative within the row. Action ordinals 0 and 1 take 1.5 shares,
				// and ordinal 2, which gets the space-bar icon below, takes 4. Other action keys
				// take 1.5 and non-action keys take 1.
				if (isActionKey) {
					switch (((ActionKey) obj).type.ordinal()) {
						case 0:
						case 1:
							flexWeight = 1.5F;
							break;
						case 2:
							flexWeight = 4.0F;
							break;
						default:
							flexWeight = 1.5F;
							break;
					}
				}

				// A width of 0 with a weight lets the row share out its width by weight; the
				// height is the fixed effective touch height, with the touch margins above and
				// below.
				LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(0, effectiveTouchHeight, flexWeight);
				keyParams.setMargins(horizontalMargin, verticalTouchMargin, horizontalMargin, verticalTouchMargin);
				keyButton.setLayoutParams(keyParams);
				String text = "";

				// Letter keys show their label, and action ordinals 10 to 12 show a mode label
				// from resources; other action keys and the EMPTY key show no text.
				if (obj instanceof LetterKey) {
					text = ((LetterKey) obj).label;
				} else if (obj instanceof ActionKey) {
					switch (((ActionKey) obj).type.ordinal()) {
						case 10:
							text = context.getString(R.string.letters_mode_label);
							text.getClass();
							break;
						case 11:
							text = context.getString(R.string.numbers_mode_label);
							text.getClass();
							break;
						case 12:
							text = context.getString(R.string.symbols_mode_label);
							text.getClass();
							break;
						case 7:
						case 8:
							text = "";
							break;
						default:
							text = "";
							break;
					}
				} else if (CommonUtils.areEqual(obj, KeyTypes.EMPTY)) {
					text = "";
				} else {
					// A key of any other kind ends the whole build with null, and the rows made so
					// far are dropped.
					WhenChecks.noBranchMatched();
					return null;
				}

				keyButton.setText(text);
				// The text appearance style is applied first, so the explicit size, typeface and
				// colour set afterwards take precedence over it.
				keyButton.setTextAppearance(R.style.KeyTextAppearance);
				keyButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, actualTextSize);
				keyButton.setMaxLines(1);
				keyButton.setGravity(Gravity.CENTER);
				keyButton.setTypeface(Typeface.DEFAULT);
				// Both minimum heights are cleared so the button's default minimum cannot grow the
				// key past effectiveTouchHeight.
				keyButton.setMinHeight(0);
				keyButton.setMinimumHeight(0);
				keyButton.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
				int textColor;
				// Action keys use the special text colour, which also tints their icon below; all
				// other keys use the normal key text colour.
				if (obj instanceof ActionKey) {
					textColor = themeScheme.colors().specialKeyText;
				} else {
					textColor = themeScheme.colors().keyText;
				}

				keyButton.setTextColor(textColor);

				if (obj instanceof ActionKey) {
					int drawableRes = 0;
					// Ordinals 7 and 8 share the forward arrow, and ordinals 10 to 12 get no icon,
					// so their mode label from above stays visible.
					switch (((ActionKey) obj).type.ordinal()) {
						case 0:
							drawableRes = R.drawable.shift_48px;
							break;
						case 1:
							drawableRes = R.drawable.backspace_48px;
							break;
						case 6:
							drawableRes = R.drawable.done_48px;
							break;
						case 3:
							drawableRes = R.drawable.keyboard_return_48px;
							break;
						case 5:
							drawableRes = R.drawable.send_48px;
							break;
						case 2:
							drawableRes = R.drawable.space_bar_48px;
							break;
						case 4:
							drawableRes = R.drawable.search_48px;
							break;
						case 7:
							drawableRes = R.drawable.arrow_forward_48px;
							break;
						case 9:
							drawableRes = R.drawable.arrow_back_48px;
							break;
						case 10:
						case 11:
						case 12:
							drawableRes = 0;
							break;
						case 8:
							drawableRes = R.drawable.arrow_forward_48px;
							break;
						default:
							drawableRes = 0;
							break;
					}

					boolean hasIcon = drawableRes != 0;

					// With an icon, the rounded background becomes layer 0 and the tinted icon
					// layer 1 of a LayerDrawable that replaces the plain background.
					if (hasIcon) {
						GradientDrawable background = createKeyBackground(obj, themeScheme);

						Drawable drawable = keyButton.getContext().getDrawable(drawableRes);
						if (drawable != null) {
							drawable.setTint(textColor);
						}

						Drawable[] layers = new Drawable[2];
						layers[0] = background;
						layers[1] = drawable;

						LayerDrawable layerDrawable = new LayerDrawable(layers);

						// The icon is inset 12 raw pixels on each side, not scaled by density, and
						// is centred in the key.
						layerDrawable.setLayerInset(1, 12, 12, 12, 12);

						layerDrawable.setLayerGravity(1, Gravity.CENTER);

						keyButton.setBackground(layerDrawable);
						keyButton.setText("");
					} else {
						keyButton.setBackground(createKeyBackground(obj, themeScheme));
					}
				} else {
					keyButton.setBackground(createKeyBackground(obj, themeScheme));
				}

				// The buttons handle no clicks and take no focus; they serve only as drawn views.
				keyButton.setClickable(false);
				keyButton.setFocusable(false);
				keyButton.setEnabled(true);

				rowLayout.addView(keyButton);
			}

			// The right spacer mirrors the left one and is added after all keys, so the keys sit
			// between the two.
			if (rowContainsOnlyPotentialLetters) {
				View rightSpacer = new View(context);
				rightSpacer.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 0.5F));
				rowLayout.addView(rightSpacer);
			}

			keyboardContainer.addView(rowLayout);
		}

		// The vertical container is wrapped in a full-width, wrap-height FrameLayout, and that
		// frame is what the caller receives.
		FrameLayout keyboardFrame = new FrameLayout(context);
		keyboardFrame.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
		keyboardFrame.addView(keyboardContainer);

		final FrameLayout finalKeyboardFrame = keyboardFrame;
		final LinearLayout finalKeyboardContainer = keyboardContainer;

		// A ScaleOnLayoutListener holding both the frame and the container is registered on the
		// frame's view tree observer, so it runs on global layout passes once the views are
		// attached.
		keyboardFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ScaleOnLayoutListener(finalKeyboardFrame, finalKeyboardContainer));

		return keyboardFrame;
	}



	/**
	 * Builds a fresh rounded, outlined background for each key, so no two keys share one
	 * drawable's state. Non-action keys use keyBackground. Action keys use accentKeyBackground
	 * when their ActionType maps to 3 in the switch map, and specialKeyBackground otherwise.
	 */
	public GradientDrawable createKeyBackground(final KeyboardKey obj, final KeyboardTheme colorScheme) {
		int colorType;
		if (obj instanceof ActionKey) {
			ActionType actionType = ((ActionKey) obj).type;
			switch (SwitchMaps.$SwitchMap$unnamed$ActionType[actionType.ordinal()]) {
				case 3:
					colorType = colorScheme.colors().accentKeyBackground;
					break;
				default:
					colorType = colorScheme.colors().specialKeyBackground;
					break;
			}
		} else {
			colorType = colorScheme.colors().keyBackground;
		}

		Context context = this.context;

		final float density = context.getResources().getDisplayMetrics().density;
		// Corners are 8 dp: a density of 2.75 gives 22 px.
		final float cornerRadius = 8.0F * density;

		GradientDrawable background = new GradientDrawable();
		background.setColor(colorType);
		background.setCornerRadius(cornerRadius);

		// The 1 dp stroke is truncated to whole pixels: a density of 2.75 gives 2 px, and a
		// density of 0.75 gives 0.
		int strokeWidth = (int) (1.0F * context.getResources().getDisplayMetrics().density);
		int strokeColor = colorScheme.colors().keyBorder;
		background.setStroke(strokeWidth, strokeColor);

		return background;
	}

	/**
	 * Tests the event's subtype in order and shows the matching string in a short Toast; the
	 * branches pick both error and success strings.
	 */
	public void showError(final SettingEvent settingEvent) {
		// A null event throws here through getClass() before any lookup.
		settingEvent.getClass();
		Context context = this.context;

		String message;
		if (settingEvent instanceof KeySizeChanged) {
			message = context.getString(R.string.error_update_key_size);
		} else if (settingEvent instanceof KeyLabelSizeChanged) {
			message = context.getString(R.string.error_update_key_label_size);
		} else if (settingEvent instanceof SpellCheckChanged) {
			message = context.getString(R.string.error_update_spell_check);
		} else if (settingEvent instanceof SuggestionsChanged) {
			message = context.getString(R.string.error_update_suggestions);
		} else if (settingEvent instanceof SuggestionCountChanged) {
			message = context.getString(R.string.error_update_suggestion_count);
		} else if (settingEvent instanceof WordLearningChanged) {
			message = context.getString(R.string.error_update_word_learning);
		} else if (settingEvent instanceof ClipboardChanged) {
			message = context.getString(R.string.error_update_clipboard);
		} else if (settingEvent instanceof LanguageChanged) {
			message = context.getString(R.string.error_update_language);
		} else if (settingEvent instanceof HapticFeedbackChanged) {
			message = context.getString(R.string.error_update_haptic_feedback);
		} else if (settingEvent instanceof VibrationStrengthChanged) {
			message = context.getString(R.string.error_update_vibration_strength);
		} else if (settingEvent instanceof DoubleSpacePeriodChanged) {
			message = context.getString(R.string.error_update_double_space_period);
		} else if (settingEvent instanceof AutoCapitalizationChanged) {
			message = context.getString(R.string.error_update_auto_capitalization);
		} else if (settingEvent instanceof SwipeChanged) {
			message = context.getString(R.string.error_update_swipe);
		} else if (settingEvent instanceof SpacebarCursorChanged) {
			message = context.getString(R.string.error_update_spacebar_cursor);
		} else if (settingEvent instanceof CursorSpeedChanged) {
			message = context.getString(R.string.error_update_cursor_speed);
		} else if (settingEvent instanceof BackspaceSwipeChanged) {
			message = context.getString(R.string.error_update_backspace_swipe);
		} else if (settingEvent instanceof LongPressPunctuationChanged) {
			message = context.getString(R.string.error_update_long_press_punctuation);
		} else if (settingEvent instanceof LongPressDurationChanged) {
			message = context.getString(R.string.error_update_long_press_duration);
		} else if (settingEvent instanceof NumberRowChanged) {
			message = context.getString(R.string.error_update_number_row);
		} else if (settingEvent instanceof SpaceBarSizeChanged) {
			message = context.getString(R.string.error_update_space_bar_size);
		} else if (settingEvent instanceof AlternativeLayoutChanged) {
			message = context.getString(R.string.error_update_alternative_layout);
		} else if (settingEvent instanceof ClearLearnedWords) {
			message = context.getString(R.string.error_clear_learned_words);
		} else if (settingEvent instanceof ResetToDefaults) {
			message = context.getString(R.string.error_reset_to_defaults);
		} else if (settingEvent instanceof ClearEvent) {
			message = context.getString(R.string.error_dictionary_export);
		} else if (settingEvent instanceof DictionaryImport) {
			message = context.getString(R.string.error_dictionary_import);
		} else if (settingEvent instanceof MergedDictionariesChanged) {
			message = context.getString(R.string.error_update_merged_dictionaries);
		} else if (settingEvent instanceof PauseOnMisspelledChanged) {
			message = context.getString(R.string.error_update_pause_on_misspelled);
		} else if (settingEvent instanceof AutocorrectionChanged) {
			message = context.getString(R.string.error_update_autocorrection);
		} else if (settingEvent instanceof NumberHintsChanged) {
			message = context.getString(R.string.error_update_number_hints);
		} else if (settingEvent instanceof ResetToLetters) {
			message = context.getString(R.string.error_update_reset_to_letters);
		} else if (settingEvent instanceof PressHighlightChanged) {
			message = context.getString(R.string.error_update_press_highlight);
		} else if (settingEvent instanceof DeleteWord) {
			message = context.getString(R.string.error_delete_word);
		} else if (settingEvent instanceof DeleteAllWords) {
			message = context.getString(R.string.error_delete_all_words);
		} else if (settingEvent instanceof LearnedWordsCleared) {
			message = context.getString(R.string.success_learned_words_cleared);
		} else if (settingEvent instanceof SettingsReset) {
			message = context.getString(R.string.success_settings_reset);
		} else if (settingEvent instanceof DictionaryExported) {
			// Export and import results pass counts from the event as format arguments: the word
			// count, or the imported and skipped counts.
			message = context.getString(R.string.success_dictionary_exported, ((DictionaryExported) settingEvent).wordCount);
		} else if (settingEvent instanceof DictionaryImported) {
			message = context.getString(R.string.success_dictionary_imported, ((DictionaryImported) settingEvent).importedCount,
					((DictionaryImported) settingEvent).skippedCount);
		} else if (settingEvent instanceof WordDeleted) {
			message = context.getString(R.string.success_word_deleted);
		} else {
			// AllWordsDeleted is the last subtype tested; any other event reaches noBranchMatched
			// and returns without showing a toast.
			if (!(settingEvent instanceof AllWordsDeleted)) {
				WhenChecks.noBranchMatched();
				return;
			}
			message = context.getString(R.string.success_all_words_deleted);
		}

		message.getClass();
		// The Toast uses the context this builder stored, which is the application context when
		// the int constructor was used.
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
