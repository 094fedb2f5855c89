/*
 * Accessibility delegate for two clipboard tabs. It keeps the default node info, adds a tab role
 * description, and sets a selected or not-selected state depending on whether the holder's current
 * tab is the one this delegate stands for. tabType 0 stands for PINNED and any other value stands
 * for RECENT.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.milaro.keyboard.R;
import com.milaro.keyboard.UrikInputMethodService;

public final class TabAccessibilityDelegate extends AccessibilityDelegateCompat {
  /**
   * 0 means the pinned tab; every other value means the recent tab.
   */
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
  public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
    switch (this.tabType) {
      case 0:
        ClipboardAdapter tabHolderP = this.tabHolder;
        Context serviceP = this.service;
        // The superclass fills in the standard node info first; the role and state set next are
        // added on top.
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setRoleDescription(serviceP.getString(R.string.tab_role));
        // The state is read each time node info is built, so it follows tab switches without the
        // delegate being recreated.
        info.setStateDescription(tabHolderP.tab == ClipboardTab.PINNED ? serviceP.getString(R.string.state_selected) : serviceP.getString(R.string.state_not_selected));
        break;
      default:
        ClipboardAdapter tabHolderA = this.tabHolder;
        Context serviceA = this.service;
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setRoleDescription(serviceA.getString(R.string.tab_role));
        info.setStateDescription(tabHolderA.tab == ClipboardTab.RECENT ? serviceA.getString(R.string.state_selected) : serviceA.getString(R.string.state_not_selected));
        break;
    }

  }
}
