package unnamed;

import android.content.Context;
import android.view.View;

import com.milaro.keyboard.R;
import com.milaro.keyboard.UrikInputMethodService;

/**
 * tabType 0 describes the pinned tab, and any other value describes the recent tab.
 */
public final class TabAccessibilityDelegate extends AccessibilityDelegateWrapper {
  public final int tabType;

  public final UrikInputMethodService service;

  public final ClipboardAdapter tabHolder;

  public TabAccessibilityDelegate(UrikInputMethodService service, ClipboardAdapter tabHolder, int tabType) {
    super();
    this.tabType = tabType;
    this.service = service;
    this.tabHolder = tabHolder;
  }

  @Override
  public final void initializeNodeInfo(View host, AccessibilityHost info) {
    switch (this.tabType) {
      case 0:
        ClipboardAdapter tabHolderP = this.tabHolder;
        Context serviceP = this.service;
        View.AccessibilityDelegate delegateP = this.delegate;
        // The wrapped delegate fills defaults first, so the role and state set next replace them.
        delegateP.onInitializeAccessibilityNodeInfo(host, info.node);
        info.setRoleDescription(serviceP.getString(R.string.tab_role));
        // Reported as selected only while the adapter's current tab is PINNED.
        info.setStateDescription(tabHolderP.tab == ClipboardTab.PINNED ? serviceP.getString(R.string.state_selected) : serviceP.getString(R.string.state_not_selected));
        break;
      default:
        ClipboardAdapter tabHolderA = this.tabHolder;
        Context serviceA = this.service;
        View.AccessibilityDelegate delegateA = this.delegate;
        delegateA.onInitializeAccessibilityNodeInfo(host, info.node);
        info.setRoleDescription(serviceA.getString(R.string.tab_role));
        // Reported as selected only while the adapter's current tab is RECENT.
        info.setStateDescription(tabHolderA.tab == ClipboardTab.RECENT ? serviceA.getString(R.string.state_selected) : serviceA.getString(R.string.state_not_selected));
        break;
    }

  }
}
