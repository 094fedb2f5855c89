package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * One class serves many unrelated roles; kind selects the role and fixes what type target holds,
 * so each method casts target and is only valid for the kinds that store that type.
 */
public class CompatWrapper implements MenuPresenterCallback, MenuCallback, ValueObserver, PageChangeListener, InsetsListener, MenuHoverListener, ContentBuilderCompat, ContentCompat, ListUpdateListener {
    public static final BasicInfoFactory defaultFactory = new BasicInfoFactory(1);
    public final int kind;
    public Object target;

    /**
     * Kind 8 holds an AtomicBoolean seeded with the given value.
     */
    public CompatWrapper(boolean initialValue) {
        kind = 8;
        target = new AtomicBoolean(initialValue);
    }

    public CompatWrapper(TextView textView) {
        kind = 25;
        target = new TextViewWrapper(textView);
    }

    /**
     * The call on context throws if it is null; the popup wraps content on both axes (-2) and is
     * not focusable.
     */
    public CompatWrapper(Context context, PopupContentView anchor, View targetAnchor) {
        kind = 24;
        context.getClass();
        target = new PopupWindow(anchor, -2, -2, false);
    }

    public CompatWrapper(ClipData clip, int source) {
        kind = 18;
        target = PlatformApi.newContentInfoBuilder(clip, source);
    }

    /**
     * Kind 19 wraps a built ContentInfo; a null argument fails here rather than on first use.
     */
    public CompatWrapper(ContentInfo contentInfo) {
        kind = 19;
        contentInfo.getClass();
        target = contentInfo;
    }

    public CompatWrapper(ObservedSource object, SourceObserver observer) {
        kind = 21;
        target = object;
    }

    /**
     * Links the output back to this wrapper so nested message writes route through it (see
     * writeMessage).
     */
    public CompatWrapper(ProtoOutput out) {
        kind = 16;
        ProtoInternal.checkNotNull(out, "output");
        target = out;
        out.wrapper = this;
    }

    /**
     * Kinds 29 and 15 leave target null; any unlisted kind builds the protobuf info factory.
     */
    public CompatWrapper(int kindParam) {
        kind = kindParam;
        switch (kindParam) {
            case 10:
                target = new AtomicReference(null);
                return;
            case 29:
                return;
            case 12:
                // Both caches pass this as their owner; kind 12 holds CacheEntry values and kind
                // 13 UsageRecord values, which getValue relies on.
                target = new LruMap(21, 0, this);
                return;
            case 13:
                target = new LruMap(16, 1, this);
                return;
            case 9:
                target = new AtomicInteger(0);
                return;
            case 15:
                return;
            case 22:
                target = new ConcurrentHashMap(16);
                return;
            default:
                // static field is read but its value is not used
                ProtoRuntime runtime = ProtoRuntime.INSTANCE;
                InfoFactory descriptorFactory;
                try {
                    // Loaded reflectively so the descriptor-based factory is used only when that
                    // class is present; any failure falls back to defaultFactory.
                    descriptorFactory = (InfoFactory) Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance", null).invoke(null, null);
                } catch (Exception e) {
                    descriptorFactory = defaultFactory;
                }
                // Order matters: the basic factory is consulted before the descriptor factory.
                InfoFactory[] factories = {BasicInfoFactory.DEFAULT, descriptorFactory};
                CompositeInfoFactory compositeFactory = new CompositeInfoFactory();
                compositeFactory.factories = factories;
                // static field is read but its value is not used
                Charset charset = ProtoInternal.UTF_8;
                this.target = compositeFactory;
                return;
        }
    }

    @Override
    public void onMenuClosed(MenuModel menu, boolean allMenusClosing) {
        // Closing a submenu also closes the whole menu tree from its root, before the presenter's
        // own callback is told.
        if (menu instanceof SubMenuModel) {
            ((SubMenuModel) menu).parentMenu.getRootMenu().close(false);
        }
        MenuPresenterCallback callback = ((MenuPresenterBase) target).callback;
        if (callback != null) {
            callback.onMenuClosed(menu, allMenusClosing);
        }
    }

    @Override
    public ClipData getClip2() {
        return ((ContentInfo) target).getClip();
    }

    @Override
    public ContentInfoHolder build() {
        // Each build returns a fresh kind 19 wrapper around the new ContentInfo.
        ContentInfo builtContentInfo = ((ContentInfo.Builder) target).build();
        return new ContentInfoHolder(new CompatWrapper(builtContentInfo));
    }

    @Override
    public void notifyRangeInserted(int position, int count) {
        ((AdapterUpdateCallback) target).adapter.notifyRangeInserted(position, count);
    }

    @Override
    public void notifyRangeRemoved(int position, int count) {
        ((AdapterUpdateCallback) target).adapter.notifyRangeRemoved(position, count);
    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public boolean dispatchMenuItemSelected(MenuModel menu, MenuItem menuItem) {
        MenuItemClickListener clickListener = ((ActionMenuView) target).mOnMenuItemClickListener;
        boolean handled = false;
        if (clickListener != null) {
            Toolbar toolbar = ((ToolbarMenuClickListener) clickListener).toolbar;
            // Menu providers get the item first, in registration order; the first that returns
            // true stops the search.
            Iterator it = ((CopyOnWriteArrayList) toolbar.mMenuHostHelper.mMenuProviders).iterator();
            boolean consumed = false;
            while (true) {
                if (it.hasNext()) {
                    if (((MenuItemProvider) it.next()).onMenuItemSelected(menuItem)) {
                        consumed = true;
                        break;
                    }
                } else {
                    // Only when no provider consumed it does the toolbar's own listener forward it
                    // to the window callback with feature id 0.
                    ToolbarItemClickListener itemClickListener = toolbar.mOnMenuItemClickListener;
                    consumed = itemClickListener != null ? ((ActionBarMenuClicker) itemClickListener).actionBar.windowCallback.onMenuItemSelected(0, menuItem) : false;
                    break;
                }
            }
            if (consumed) {
                handled = true;
            }
        }
        return handled;
    }

    @Override
    public void cancelPending(MenuModel menu, MenuItem menuItem) {
        ((CascadingMenu) target).hoverHandler.removeCallbacksAndMessages(menu);
    }

    @Override
    public InsetsCompat onApplyWindowInsets(View view, InsetsCompat insets) {
        // Kind 11 targets a sheet dialog; every other kind here expects a CoordinatorLayout.
        switch (kind) {
            case 11:
                SheetDialog dialog = (SheetDialog) target;
                // The old insets callback is removed before a new one is made, so only one
                // callback for the latest insets stays registered.
                InsetsSheetCallback oldCallback = dialog.insetsCallback;
                if (oldCallback != null) {
                    dialog.behavior.callbacks.remove(oldCallback);
                }
                dialog.insetsCallback = new InsetsSheetCallback(dialog.bottomSheet, insets);
                dialog.insetsCallback.setWindow(dialog.getWindow());
                BottomSheetBehavior bottomSheetBehavior = dialog.behavior;
                InsetsSheetCallback newCallback = dialog.insetsCallback;
                ArrayList callbacks = bottomSheetBehavior.callbacks;
                // Guards against adding the same callback twice.
                if (!callbacks.contains(newCallback)) {
                    callbacks.add(newCallback);
                }
                return insets;
            default:
                InsetsImpl impl = insets.impl;
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) target;
                // Unchanged insets skip all work, including the relayout.
                if (!Objects.equals(coordinatorLayout.mLastInsets, insets)) {
                    coordinatorLayout.mLastInsets = insets;
                    boolean hasTopInset = insets.getTopInset() > 0;
                    coordinatorLayout.mDrawStatusBarBackground = hasTopInset;
                    // Drawing is needed only for a status bar background or a view background.
                    coordinatorLayout.setWillNotDraw(!hasTopInset && coordinatorLayout.getBackground() == null);
                    if (!impl.isConsumed()) {
                        int childCount = coordinatorLayout.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View childAt = coordinatorLayout.getChildAt(i);
                            WeakHashMap viewMap = ViewAccessibilityUtils.viewMap;
                            if (childAt.getFitsSystemWindows() && ((CoordinatorParams) childAt.getLayoutParams()).behavior != null && impl.isConsumed()) {
                                break;
                            }
                        }
                    }
                    coordinatorLayout.requestLayout();
                }
                return insets;
        }
    }

    @Override
    public int getFlags2() {
        return ((ContentInfo) target).getFlags();
    }

    @Override
    public void postMenuUpdate(MenuModel menu, MenuItemModel item) {
        ShowingMenuInfo nextInfo;
        CascadingMenu cascadingMenu = (CascadingMenu) target;
        // Clears every pending hover action before scheduling a new one.
        cascadingMenu.hoverHandler.removeCallbacksAndMessages(null);
        ArrayList showingMenus = cascadingMenu.showingMenus;
        int size = showingMenus.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                i = -1;
                break;
            } else if (menu == ((ShowingMenuInfo) showingMenus.get(i)).menu) {
                break;
            } else {
                i++;
            }
        }
        // Nothing is posted if the menu is not currently showing.
        if (i != -1) {
            int nextIndex = i + 1;
            if (nextIndex < showingMenus.size()) {
                nextInfo = (ShowingMenuInfo) showingMenus.get(nextIndex);
            } else {
                nextInfo = null;
            }
            // The hover action runs 200 ms later and is tagged with the menu as token so
            // cancelPending can drop it.
            cascadingMenu.hoverHandler.postAtTime(new SubMenuHoverRunnable(this, nextInfo, item, menu), menu, SystemClock.uptimeMillis() + 200);
        }
    }

    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo) target;
    }

    @Override
    public void notifyItemRangeChanged(int position, int count) {
        ((AdapterUpdateCallback) target).adapter.notifyItemRangeChanged(position, count);
    }

    @Override
    public void forwardMenuOpen(MenuModel menu) {
        MenuCallback menuCallback = ((ActionMenuView) target).mMenuBuilderCallback;
        if (menuCallback != null) {
            menuCallback.forwardMenuOpen(menu);
        }
    }

    @Override
    public void onChildSelected(int index) {
    }

    @Override
    public void setLinkUri(Uri uri) {
        PlatformApi.setLinkUri((ContentInfo.Builder) target, uri);
    }

    @Override
    public int getSource2() {
        return ((ContentInfo) target).getSource();
    }

    @Override
    public void notifyRangeUpdated(int position, int count, Object payload) {
        ((AdapterUpdateCallback) target).adapter.notifyRangeUpdated(position, count, payload);
    }

    @Override
    public void onScrolled(int position, float offset) {
    }

    @Override
    public boolean dispatchOpenSubMenu(MenuModel menu) {
        MenuPresenterBase presenter = (MenuPresenterBase) target;
        // The root menu is not opened as a submenu; returns false to leave it unhandled.
        if (menu == presenter.menu) {
            return false;
        }
        ((SubMenuModel) menu).item.getClass();
        MenuPresenterCallback callback = presenter.callback;
        if (callback != null) {
            return callback.dispatchOpenSubMenu(menu);
        }
        return false;
    }

    @Override
    public void setExtras(Bundle bundle) {
        PlatformApi.setExtras((ContentInfo.Builder) target, bundle);
    }

    @Override
    public void setContentView(Object value) {
        DialogFragmentBase dialogFragment;
        LifecycleOwner owner = (LifecycleOwner) value;
        dialogFragment = (DialogFragmentBase) target;
        // Only acts when the owner is non-null and the fragment shows as a dialog.
        if (owner != null && dialogFragment.showsDialog) {
            View view = dialogFragment.requireView();
            // A view with a parent is already in a container, which a dialog fragment rejects; a
            // missing dialog leaves the view unplaced.
            if (view.getParent() == null) {
                if (dialogFragment.dialog != null) {
                    if (FragmentLogging.isLoggable(3)) {
                        Log.d("FragmentManager", "DialogFragment " + this + " setting the content view on " + dialogFragment.dialog);
                    }
                    dialogFragment.dialog.setContentView(view);
                    return;
                }
                return;
            }
            ErrorLogger.fail("DialogFragment can not be attached to a container view");
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 19:
                return "ContentInfoCompat{" + ((ContentInfo) target) + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public void setFlags(int flags) {
        PlatformApi.setFlags((ContentInfo.Builder) target, flags);
    }

    public CompatWrapper(int kindValue, Object targetValue) {
        this.kind = kindValue;
        this.target = targetValue;
    }

    /**
     * Synchronized so lookups do not race with removeKey on the shared cache; a null key throws
     * and a missing key yields 0.
     */
    public long getValue(String key) {
        int kind = this.kind;
        long result;
        synchronized (this) {
            result = 0;
            switch (kind) {
                // Kind 12 stores CacheEntry values; all other kinds read UsageRecord values.
                case 12:
                    key.getClass(); // null pointer check
                    CacheEntry cacheEntry = (CacheEntry) ((LruMap) this.target).get(key);
                    if (cacheEntry != null) {
                        result = cacheEntry.value;
                    }
                    return result;
                default:
                    key.getClass(); // null pointer check
                    UsageRecord valueEntry = (UsageRecord) ((LruMap) this.target).get(key);
                    if (valueEntry != null) {
                        result = valueEntry.value;
                    }
            }
        }
        return result;
    }

    public void refresh() {
        ((RefreshHost) target).inner.refresh();
    }

    public synchronized void removeKey(String key) {
        key.getClass(); // null pointer check
        ((LruMap) target).remove(key);
    }

    /**
     * Writes a group: start tag (wire type 3), the message body through the linked wrapper, then
     * end tag (wire type 4) with the same field number.
     */
    public void writeMessage(int fieldNumber, Object value, MessageSchema schema) {
        ProtoOutput output = (ProtoOutput) target;
        ProtoMessage message = (ProtoMessage) value;
        output.writeTag(fieldNumber, 3);
        schema.writeTo(message, output.wrapper);
        output.writeTag(fieldNumber, 4);
    }
}
