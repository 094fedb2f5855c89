/*
 * Wraps a platform View.AccessibilityDelegate and forwards most accessibility callbacks straight
 * to it, falling back to DEFAULT_DELEGATE when none is given. The constructor also builds an
 * AccessibilityDelegateBridge around this wrapper. performAccessibilityAction is the one method
 * with its own logic. It tries custom actions stored in a view tag, then the wrapped delegate,
 * then a clickable span whose id comes from the action arguments, and stops at the first that
 * handles the action. Span ids map to weak references in another view tag.
 */
package unnamed;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeProvider;

import com.milaro.keyboard.R;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class AccessibilityDelegateWrapper {
  /**
   * Shared instance used by the no-argument constructor, so every wrapper built that way forwards
   * to this same delegate.
   */
  public static final View.AccessibilityDelegate DEFAULT_DELEGATE =
      new View.AccessibilityDelegate();
  public final View.AccessibilityDelegate delegate;
  public final AccessibilityDelegateBridge bridge;

  public AccessibilityDelegateWrapper() {
    this(DEFAULT_DELEGATE);
  }

  public AccessibilityDelegateWrapper(View.AccessibilityDelegate delegate) {
    this.delegate = delegate;
    // The delegate field is assigned first, so the bridge receives a wrapper whose delegate is
    // already set.
    this.bridge = new AccessibilityDelegateBridge(this);
  }

  public boolean dispatchPopulateAccessibilityEvent(
      View host, AccessibilityEvent event) {
    return delegate.dispatchPopulateAccessibilityEvent(host, event);
  }

  /**
   * Wraps the delegate's provider in a CompatWrapper with the fixed first argument 1. Returns null
   * when the delegate supplies no provider, so callers must handle null.
   */
  public CompatWrapper getNodeProvider(View host) {
    AccessibilityNodeProvider provider = delegate.getAccessibilityNodeProvider(host);
    if (provider != null) {
      return new CompatWrapper(1, provider);
    }
    return null;
  }

  public void initializeAccessibilityEvent(View host, AccessibilityEvent event) {
    delegate.onInitializeAccessibilityEvent(host, event);
  }

  public void initializeNodeInfo(View host, AccessibilityHost info) {
    // Unwraps the platform node info held in the AccessibilityHost's info field before forwarding
    // it.
    delegate.onInitializeAccessibilityNodeInfo(host, info.info);
  }

  public void populateAccessibilityEvent(View host, AccessibilityEvent event) {
    delegate.onPopulateAccessibilityEvent(host, event);
  }

  public boolean requestSendAccessibilityEvent(
      ViewGroup host, View child, AccessibilityEvent event) {
    return delegate.onRequestSendAccessibilityEvent(host, child, event);
  }

  public boolean performAccessibilityAction(View host, int action, Bundle args) {
    // The tag holds the view's custom ActionCommand list. A missing tag is treated as an empty
    // list, so the loop runs zero times.
    List<ActionCommand> actions =
        (List<ActionCommand>) host.getTag(R.id.tag_accessibility_actions);
    if (actions == null) {
      actions = Collections.emptyList();
    }
    // Tries the first custom action registered on the view with the requested id.
    boolean handled = false;
    for (int i = 0; i < actions.size(); i++) {
      ActionCommand curAction = actions.get(i);
      // Only the first entry with a matching id is tried. If it reports not handled, later entries
      // with the same id are skipped and control moves on to the delegate.
      if (curAction.getAction() == action) {
        handled = perform(curAction, host);
        break;
      }
    }
    // Forward actions that are not custom actions added through this view's
    // AccessibilityActionCompat to this view's delegate.
    if (!handled) {
      handled = delegate.performAccessibilityAction(host, action, args);
    }
    // For the clickable span action, invoke the ClickableSpan with the given span id.
    if (!handled
        && action == R.id.accessibility_action_clickable_span
        && args != null) {
      // A missing key yields -1, which handles the action only if a span was registered under -1.
      handled = performClickableSpanAction(args.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", -1), host);
    }
    return handled;
  }

  public void sendAccessibilityEvent(View host, int eventType) {
    delegate.sendAccessibilityEvent(host, eventType);
  }

  public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
    delegate.sendAccessibilityEventUnchecked(host, event);
  }

  /**
   * Returns false when the entry has no callback; otherwise the callback's result decides whether
   * the action counts as handled. Exceptions raised while handling the command class are caught
   * and logged, so the callback still runs.
   */
  private static boolean perform(ActionCommand actionCompat, View host) {
    Class cls = actionCompat.command;
    ViewCommand callback = actionCompat.callback;
    if (callback == null) {
      return false;
    }
    if (cls != null) {
      try {
        if (cls.getDeclaredConstructor().newInstance() == null) {
          throw null;
        }
        throw new ClassCastException();
      } catch (Exception e) {
        Log.e("A11yActionCompat", "Failed to execute command with argument class ViewCommandArgument: " + cls.getName(), e);
      }
    }
    return callback.perform(host);
  }

  private boolean performClickableSpanAction(int clickableSpanId, View host) {
    SparseArray<WeakReference<ClickableSpan>> spans =
        (SparseArray<WeakReference<ClickableSpan>>)
            host.getTag(R.id.tag_accessibility_clickable_spans);
    // Any miss returns false: no span table on the view, no entry for the id, or a span already
    // cleared from its weak reference.
    if (spans != null) {
      WeakReference<ClickableSpan> reference = spans.get(clickableSpanId);
      if (reference != null) {
        ClickableSpan span = reference.get();
        // The span is clicked only while it is still present in the view's current text, so an id
        // kept from older text does not fire.
        if (isSpanStillValid(span, host)) {
          span.onClick(host);
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Builds a fresh node info for the view and compares, with equals, against every ClickableSpan
   * across its whole text. Null or non-Spanned text yields no spans and so returns false.
   */
  private boolean isSpanStillValid(ClickableSpan span, View root) {
    if (span != null) {
      ClickableSpan[] spans = null;
      CharSequence text = root.createAccessibilityNodeInfo().getText();
      if (text instanceof Spanned) {
        spans = ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
      }
      for (int i = 0; spans != null && i < spans.length; i++) {
        if (span.equals(spans[i])) {
          return true;
        }
      }
    }
    return false;
  }
}
