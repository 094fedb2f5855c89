/*
 * Drag callback for Material bottom and side sheets that switches on kind. tryCaptureView decides
 * whether a view may be dragged, and the two clamp methods bound each move. onViewPositionChanged
 * forwards the new position to the behavior. onViewReleased picks a state number and hands it with
 * the view back to the behavior.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.util.Iterator;
import java.util.Set;

/** Drag callback shared by both sheets: kind 0 drives a BottomSheetBehavior, any other kind a SideSheetBehavior. */
public final class SheetDragCallback extends DragCallback {
    /**
     * Set once at construction; every method casts sheet by it, so a kind that does not match the
     * behavior class fails with ClassCastException.
     */
    public final int kind;
    public final SheetBehaviorBase sheet;

    public SheetDragCallback(SheetBehaviorBase sheetBehaviorBase, int kind) {
        super();
        this.kind = kind;
        this.sheet = sheetBehaviorBase;
    }

    @Override
    public final int clampHorizontal(View view, int left) {
        switch (this.kind) {
            case 0:
                return view.getLeft();
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.sheet;
                return CoroutineBuilders.clamp(left, sideSheetBehavior.a.D(), sideSheetBehavior.a.C());
        }
    }

    @Override
    public final int clampVertical(View view, int top) {
        // The bottom sheet's top is clamped with C() and getSettledOffset(), while a side sheet
        // keeps its current top.
        switch (this.kind) {
            case 0:
                return CoroutineBuilders.clamp(top, ((BottomSheetBehavior) this.sheet).C(), getSettledOffset());
            default:
                return view.getTop();
        }
    }

    @Override
    public int getViewDragRange(View view) {
        // Only kind 1 reports its own range, the sum of l and o; kind 0 and any other value use
        // the base range.
        switch (this.kind) {
            case 1:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.sheet;
                return sideSheetBehavior.l + sideSheetBehavior.o;
            default:
                return super.getViewDragRange(view);
        }
    }

    @Override // unnamed.DragCallback
    public int getSettledOffset() {
        switch (this.kind) {
            case 0:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.sheet;
                return bottomSheetBehavior.I ? bottomSheetBehavior.V : bottomSheetBehavior.G;
            default:
                return super.getSettledOffset();
        }
    }

    @Override
    public final void onStateChanged(int state) {
        int kind = this.kind;
        SheetBehaviorBase sheetBehaviorBase = this.sheet;
        // Only state 1 is acted on: the bottom sheet calls I(1) when K is set, and the side sheet
        // calls w(1) when g is set.
        switch (kind) {
            case 0:
                if (state == 1) {
                    BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) sheetBehaviorBase;
                    if (bottomSheetBehavior.K) {
                        bottomSheetBehavior.I(1);
                        return;
                    }
                    return;
                }
                return;
            default:
                if (state == 1) {
                    SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) sheetBehaviorBase;
                    if (sideSheetBehavior.g) {
                        sideSheetBehavior.w(1);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void onViewPositionChanged(View view, int left, int top) {
        View siblingView;
        int kind = this.kind;
        SheetBehaviorBase sheetBehaviorBase = this.sheet;
        switch (kind) {
            // The bottom sheet only receives the new top through y.
            case 0:
                ((BottomSheetBehavior) sheetBehaviorBase).y(top);
                return;
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) sheetBehaviorBase;
                // When the side sheet's sibling reference is still alive and has margin params,
                // a.i0 rewrites them from the sheet's left and right edges, and setLayoutParams
                // applies them so the sibling follows the drag.
                Reference siblingRef = sideSheetBehavior.q;
                if (siblingRef != null) {
                    siblingView = (View) siblingRef.get();
                } else {
                    siblingView = null;
                }
                if (siblingView != null) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) siblingView.getLayoutParams();
                    if (marginLayoutParams != null) {
                        sideSheetBehavior.a.i0(marginLayoutParams, view.getLeft(), view.getRight());
                        siblingView.setLayoutParams(marginLayoutParams);
                    }
                }
                Set set = sideSheetBehavior.v;
                if (!set.isEmpty()) {
                    sideSheetBehavior.a.e(left);
                    Iterator it = set.iterator();
                    if (it.hasNext()) {
                        it.next();
                        Assertions.fail();
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void onViewReleased(View view, float xVelocity, float yVelocity) {
        int kind = this.kind;
        // State 3 is the fallback; the branches below change it to 4, 5 or 6 only when their
        // conditions hold.
        int targetState = 3;
        SheetBehaviorBase sheetBehaviorBase = this.sheet;
        switch (kind) {
            case 0: {
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) sheetBehaviorBase;
                if (!(yVelocity < 0.0F)) {
                    if (bottomSheetBehavior.I && bottomSheetBehavior.J(view, yVelocity)) {
                        if (!(Math.abs(xVelocity) < Math.abs(yVelocity)) || !(yVelocity > bottomSheetBehavior.d)) {
                            int top = view.getTop();
                            int hiddenOffset = bottomSheetBehavior.V;
                            // Example: C() of 0 and V of 1000 give midpoint 500, so top 600 yields
                            // 5; top 300 with E 400 and b unset yields 6, since 300 from C() is
                            // not below 100 from E.
                            if (top <= (bottomSheetBehavior.C() + hiddenOffset) / 2) {
                                if (!bottomSheetBehavior.b && Math.abs(view.getTop() - bottomSheetBehavior.C())
                                        >= Math.abs(view.getTop() - bottomSheetBehavior.E)) {
                                    targetState = 6;
                                }
                            } else {
                                targetState = 5;
                            }
                        } else {
                            targetState = 5;
                        }
                    } else if (yVelocity != 0.0F && !(Math.abs(xVelocity) > Math.abs(yVelocity))) {
                        int top;
                        if (!bottomSheetBehavior.b
                                && Math.abs((top = view.getTop()) - bottomSheetBehavior.E) < Math.abs(top - bottomSheetBehavior.G)) {
                            targetState = 6;
                        } else {
                            targetState = 4;
                        }
                    } else {
                        // With zero vertical speed or a mostly sideways release, position alone
                        // decides; with b set, top at least as close to G as to D gives 4, else 3.
                        int top = view.getTop();
                        if (bottomSheetBehavior.b) {
                            if (Math.abs(top - bottomSheetBehavior.D) >= Math.abs(top - bottomSheetBehavior.G)) {
                                targetState = 4;
                            }
                        } else {
                            int halfExpandedOffset = bottomSheetBehavior.E;
                            if (top < halfExpandedOffset) {
                                if (top >= Math.abs(top - bottomSheetBehavior.G)) {
                                    targetState = 6;
                                }
                            } else if (Math.abs(top - halfExpandedOffset) < Math.abs(top - bottomSheetBehavior.G)) {
                                targetState = 6;
                            } else {
                                targetState = 4;
                            }
                        }
                    }
                } else if (!bottomSheetBehavior.b) {
                    int top = view.getTop();
                    SystemClock.uptimeMillis();
                    if (top > bottomSheetBehavior.E) {
                        targetState = 6;
                    }
                }
                bottomSheetBehavior.K(view, targetState, true);
                return;
            }
            default: {
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) sheetBehaviorBase;
                // Side sheet: when a.J(xVelocity) holds, the state stays 3. Otherwise, if a.Z
                // accepts, a.O or a.M send it to 5. A zero or mostly vertical release picks 5 when
                // left is at least as close to a.y() as to a.w(). A clear horizontal release gives
                // 5.
                if (!sideSheetBehavior.a.J(xVelocity)) {
                    if (sideSheetBehavior.a.Z(view, xVelocity)) {
                        if (sideSheetBehavior.a.O(xVelocity, yVelocity) || sideSheetBehavior.a.M(view)) {
                            targetState = 5;
                        }
                    } else if (xVelocity == 0.0F || !(Math.abs(xVelocity) > Math.abs(yVelocity))) {
                        int left = view.getLeft();
                        if (Math.abs(left - sideSheetBehavior.a.w()) >= Math.abs(left - sideSheetBehavior.a.y())) {
                            targetState = 5;
                        }
                    } else {
                        targetState = 5;
                    }
                }
                sideSheetBehavior.y(view, targetState, true);
                return;
            }
        }
    }

    @Override
    public final boolean tryCaptureView(View view, int pointerId) {
        switch (this.kind) {
            case 0: {
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.sheet;
                int state = bottomSheetBehavior.N;
                // Capture is refused while N is 1 or d0 is set; when N is 3 and the pointer is b0,
                // it is also refused if the scrolling child can still scroll up, so that child
                // keeps the gesture.
                if (state != 1 && !bottomSheetBehavior.d0) {
                    if (state == 3 && bottomSheetBehavior.b0 == pointerId) {
                        Reference scrollingChildRef = bottomSheetBehavior.X;
                        View scrollingChild;
                        if (scrollingChildRef != null) {
                            scrollingChild = (View) scrollingChildRef.get();
                        } else {
                            scrollingChild = null;
                        }
                        if (scrollingChild != null && scrollingChild.canScrollVertically(-1)) {
                            return false;
                        }
                    }
                    SystemClock.uptimeMillis();
                    Reference viewRef = bottomSheetBehavior.W;
                    // Only the very view held in W can be captured; an empty or cleared reference
                    // refuses.
                    if (viewRef != null && viewRef.get() == view) {
                        return true;
                    }
                }
                return false;
            }
            default: {
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.sheet;
                // The side sheet refuses while h is 1 and otherwise captures only the view held in
                // p.
                if (sideSheetBehavior.h != 1) {
                    Reference viewRef = sideSheetBehavior.p;
                    if (viewRef != null && viewRef.get() == view) {
                        return true;
                    }
                }
                return false;
            }
        }
    }
}
