/*
 * Four unrelated coroutine bodies share this one suspend-lambda class, and kind chooses which one
 * runs. Kind 0 shows a character-variation popup for a key. Kind 1 loads and picks a keyboard
 * layout, with a default layout as fallback. Kind 2 writes the language settings into
 * MutablePreferences, and any other kind wires callbacks into a ClipboardAdapter and gives it two
 * lists. invoke casts the receiver and calls create, which builds a fresh instance from the same
 * captured fields and the caller's continuation; invokeSuspend then runs on that copy. The types
 * held in subject, first, second and third depend on kind.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import androidx.datastore.preferences.core.MutablePreferences;

import com.milaro.keyboard.UrikInputMethodService;

import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

public final class BundledLayoutLoader extends SuspendLambda implements SuspendFunction {
	/**
	 * Kinds 0, 1 and 2 each have their own case, and every other value falls through to the
	 * clipboard branch. The constructor at 33 fixes kind at 2, and the one at 41 fixes it at 3.
	 */
	public final int kind;
	/**
	 * Not final, because for kind 2 create stores the MutablePreferences receiver here after
	 * construction.
	 */
	public Object subject;
	public final Object third;
	public final Object first;
	public final Object second;

	/**
	 * create uses this constructor for kinds 0 and 1, passing the captured fields back in the same
	 * slots.
	 */
	public BundledLayoutLoader(Object subject, Object first, Object second, Object third, Continuation continuation, int kind) {
		super(2, continuation);
		this.kind = kind;
		this.subject = subject;
		this.first = first;
		this.second = second;
		this.third = third;
	}

	/**
	 * Leaves subject null; create fills it in from the receiver.
	 */
	public BundledLayoutLoader(List list, String s, String s1, Continuation continuation) {
		super(2, continuation);
		this.kind = 2;
		this.third = list;
		this.first = s;
		this.second = s1;
	}

	public BundledLayoutLoader(ClipboardAdapter adapter, List list, List list1, UrikInputMethodService service, Continuation continuation) {
		super(2, continuation);
		this.kind = 3;
		this.subject = adapter;
		this.third = list;
		this.first = list1;
		this.second = service;
	}

	@Override
	public final Object invoke(Object receiver, Object continuation) {
		Unit unit = Unit.INSTANCE;
		switch(this.kind) {
			case 0: {
				CoroutineScope scope = (CoroutineScope)receiver;
				((BundledLayoutLoader)this.create(((Continuation)continuation), scope)).invokeSuspend(unit);
				return unit;
			}
			// Only kind 1 hands invokeSuspend's result back to the caller, which is the chosen
			// layout; the other kinds drop it and return Unit.
			case 1: {
				CoroutineScope scope = (CoroutineScope)receiver;
				return ((BundledLayoutLoader)this.create(((Continuation)continuation), scope)).invokeSuspend(unit);
			}
			case 2: {
				MutablePreferences stateHolder = (MutablePreferences)receiver;
				((BundledLayoutLoader)this.create(((Continuation)continuation), stateHolder)).invokeSuspend(unit);
				return unit;
			}
		}
		// Reached for every kind other than 0, 1 and 2.
		CoroutineScope scope = (CoroutineScope)receiver;
		((BundledLayoutLoader)this.create(((Continuation)continuation), scope)).invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Continuation create(Continuation continuation, Object receiver) {
		switch(this.kind) {
			case 0: {
				return new BundledLayoutLoader(((SearchListener)this.subject), ((LetterKey)this.first), ((View)this.second), ((List)this.third), continuation, 0);
			}
			case 1: {
				return new BundledLayoutLoader(((LayoutRepository)this.subject), ((Context)this.first), ((KeyboardMode)this.second), ((ActionType)this.third), continuation, 1);
			}
			case 2: {
				BundledLayoutLoader loader = new BundledLayoutLoader(((List)this.third), ((String)this.first), ((String)this.second), continuation);
				// This is the MutablePreferences that the kind-2 body writes into.
				loader.subject = receiver;
				return loader;
			}
		}
		return new BundledLayoutLoader(((ClipboardAdapter)this.subject), ((List)this.third), ((List)this.first), ((UrikInputMethodService)this.second), continuation);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		Unit unit = Unit.INSTANCE;
		switch(this.kind) {
			case 0: {
				ResultUtils.throwOnFailure(result);
				SearchListener listener = (SearchListener)this.subject;
				LetterKey key = (LetterKey)this.first;
				View view = (View)this.second;
				List variations = (List)this.third;
				// If the view is detached or has no window token, nothing is shown and the method
				// just returns Unit.
				if(view.isAttachedToWindow() && view.getWindowToken() != null) {
					// Any existing popup and observerHolder are dismissed first, so the new
					// variation popup is not stacked on top of an old one.
					PopupWindow popupWindow = listener.popup;
					if(popupWindow != null) {
						popupWindow.dismiss();
					}
					PopupWindow observerHolder = listener.observerHolder;
					if(observerHolder != null) {
						observerHolder.dismiss();
					}
					listener.selectKey(key);
					view.setPressed(false);
					listener.popupKeyLabel = key.label;
					CharacterVariationPopup variationPopup = new CharacterVariationPopup(listener.context, listener.themeManager);
					variationPopup.populate(variations, listener.variationListener);
					variationPopup.showRelativeTo(view);
					listener.popup = variationPopup;
					listener.popupShowing = true;
					EmojiKeyboardView keyboardView = listener.emojiView;
					if(keyboardView != null) {
						keyboardView.setPopupActive(true);
					}
				}
				return unit;
			}
			case 1: {
				ActionType imeAction = (ActionType)this.third;
				KeyboardMode keyboardType = (KeyboardMode)this.second;
				LayoutRepository repository = (LayoutRepository)this.subject;
				// This placeholder is always replaced, either by the try block or by the catch
				// block.
				Object layout = repository;
				ResultUtils.throwOnFailure(result);
				try {
					// Loads the "en" layouts and then picks one by keyboard mode and IME action.
					// An Exception from either step falls back to a default layout built for the
					// same mode and action.
					layout = LayoutRepository.selectLayout(repository, LayoutRepository.loadLanguageLayouts(repository, ((Context)this.first), "en"), keyboardType, imeAction);
				}
				catch(Exception e) {
					layout = LayoutRepository.createDefaultLayout(repository, keyboardType, imeAction);
				}
				return layout;
			}
			case 2: {
				MutablePreferences stateHolder = (MutablePreferences)this.subject;
				ResultUtils.throwOnFailure(result);
				// The languages are joined with commas, so the list ["en", "de"] is stored as
				// "en,de".
				stateHolder.set(SettingsKeys.ACTIVE_LANGUAGES, ListUtils.joinToString(((List)this.third), ",", null, null, null, 62));
				stateHolder.set(SettingsKeys.PRIMARY_LANGUAGE, ((String)this.first));
				stateHolder.set(SettingsKeys.PRIMARY_LAYOUT_LANGUAGE, ((String)this.second));
				return unit;
			}
		}
		ResultUtils.throwOnFailure(result);
		ClipboardAdapter clipboardAdapter = (ClipboardAdapter)this.subject;
		List list = (List)this.third;
		List list1 = (List)this.first;
		UrikInputMethodService service = (UrikInputMethodService)this.second;
		// Each callback wraps the same service, and its integer picks the action it performs. The
		// adapter field each one is stored in shows its role.
		ClipboardCallback itemCallback1 = new ClipboardCallback(service, 14);
		ClipboardCallback itemCallback2 = new ClipboardCallback(service, 15);
		ClipboardCallback itemCallback3 = new ClipboardCallback(service, 16);
		ActionCallback actionCallback1 = new ActionCallback(service, 20);
		ActionCallback actionCallback2 = new ActionCallback(service, 21);
		// These getClass calls throw NullPointerException on a null adapter or list before any
		// field is assigned.
		clipboardAdapter.getClass();
		list.getClass();
		list1.getClass();
		clipboardAdapter.copyCallback = itemCallback1;
		clipboardAdapter.pinCallback = itemCallback2;
		clipboardAdapter.deleteCallback = itemCallback3;
		clipboardAdapter.clearCallback = actionCallback1;
		clipboardAdapter.deleteAllCallback = actionCallback2;
		// The title text takes its color from the theme value current at this moment.
		clipboardAdapter.titleView.setTextColor(((KeyboardTheme)clipboardAdapter.themeManager.themeState.getValue()).colors().textColor);
		// The empty view is hidden and the content shown before the lists are submitted.
		clipboardAdapter.emptyView.setVisibility(View.GONE);
		clipboardAdapter.contentView.setVisibility(View.VISIBLE);
		clipboardAdapter.setVisibility(View.VISIBLE);
		clipboardAdapter.submit(list, list1);
		return unit;
	}
}
