/*
 * Edge geometry for a side sheet chosen by side: 0 gives one layout and any other value its mirror
 * image, and every override switches on that value. Offsets are built from the behavior's fields
 * l, m, n and o. The hidden and expanded offsets bound the sheet's range, and
 * getCalculatedSlideOffset scales a position between them to 0 through 1. The release check reads
 * the same offsets, so changing one offset also moves that threshold.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetEdgeHelper extends ResultUtils {
    public final int side;
    public final SideSheetBehavior behavior;

    public SideSheetEdgeHelper(SideSheetBehavior behavior, int side) {
        this.side = side;
        this.behavior = behavior;
    }

    @Override
    public final int getMaxViewPositionHorizontal() {
        switch (this.side) {
            case 0:
                // Side 0 caps positions at field o, the other side at field m.
                return this.behavior.o;
            default:
                return this.behavior.m;
        }
    }

    @Override
    public final int getMinViewPositionHorizontal() {
        switch (this.side) {
            case 0:
                // Side 0 allows positions down to minus field l; the other side stops at the
                // expanded offset.
                return -this.behavior.l;
            default:
                return getExpandedOffset();
        }
    }

    @Override
    public final int getOuterEdge(View view) {
        switch (this.side) {
            case 0:
                // The outer edge lies field o beyond the view, past its right edge on side 0 and
                // before its left edge otherwise.
                return view.getRight() + this.behavior.o;
            default:
                return view.getLeft() - this.behavior.o;
        }
    }

    @Override
    public final int getParentInnerEdge(CoordinatorLayout layout) {
        switch (this.side) {
            case 0:
                return layout.getLeft();
            default:
                return layout.getRight();
        }
    }

    @Override
    public final int getSheetEdge() {
        switch (this.side) {
            case 0:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public final boolean isExpandingOutwards(float velocity) {
        switch (this.side) {
            case 0:
                // Outward motion is positive velocity on side 0 and negative on the other side.
                return velocity > 0.0f;
            default:
                return velocity < 0.0f;
        }
    }

    @Override
    public final boolean isReleasedCloseToInnerEdge(View view) {
        switch (this.side) {
            case 0:
                // Uses the midpoint of the offsets: with l = 300 and n = o = 0, side 0 has hidden
                // -300 and expanded 0, so a right edge under 150 counts as near the inner edge.
                return view.getRight() < (getExpandedOffset() - getHiddenOffset()) / 2;
            default:
                // With m = 1000, l = 300 and o = 0 the expanded offset is 700, so a left edge past
                // 850 counts as near.
                return view.getLeft() > (getExpandedOffset() + this.behavior.m) / 2;
        }
    }

    @Override
    public final boolean isSwipeSignificant(float f, float f2) {
        switch (this.side) {
            case 0:
                // A swipe counts only when the first value outweighs the second in magnitude and
                // exceeds 500; both sides use the same rule.
                return Math.abs(f) > Math.abs(f2) && Math.abs(f) > 500.0f;
            default:
                return Math.abs(f) > Math.abs(f2) && Math.abs(f) > 500.0f;
        }
    }

    @Override
    public final boolean shouldHide(View view, float velocity) {
        switch (this.side) {
            case 0: {
                float left = view.getLeft();
                // Projects the edge by velocity times field k and hides when the result's
                // magnitude exceeds 0.5.
                return Math.abs((velocity * this.behavior.k) + left) > 0.5f;
            }
            default: {
                float right = view.getRight();
                return Math.abs((velocity * this.behavior.k) + right) > 0.5f;
            }
        }
    }

    @Override
    public final int getCoplanarSiblingAdjacentMargin(ViewGroup.MarginLayoutParams layoutParams) {
        switch (this.side) {
            case 0:
                return layoutParams.leftMargin;
            default:
                return layoutParams.rightMargin;
        }
    }

    @Override
    public final float getCalculatedSlideOffset(int position) {
        switch (this.side) {
            case 0: {
                float hidden = getHiddenOffset();
                // Maps hidden to 0 and expanded to 1: with hidden -300 and expanded 0, position
                // -150 gives 150 / 300 = 0.5.
                return (position - hidden) / (getExpandedOffset() - hidden);
            }
            default: {
                float parentWidth = this.behavior.m;
                // Measures from m: with m 1000 and expanded 700, position 850 gives 150 / 300 =
                // 0.5.
                return (parentWidth - position) / (parentWidth - getExpandedOffset());
            }
        }
    }

    @Override
    public final void updateCoplanarSiblingAdjacentMargin(ViewGroup.MarginLayoutParams layoutParams, int margin) {
        switch (this.side) {
            case 0:
                layoutParams.leftMargin = margin;
                return;
            default:
                layoutParams.rightMargin = margin;
                return;
        }
    }

    @Override
    public final void updateCoplanarSiblingLayoutParams(ViewGroup.MarginLayoutParams layoutParams, int position, int margin) {
        switch (this.side) {
            case 0:
                if (position <= this.behavior.m) {
                    layoutParams.leftMargin = margin;
                }
                return;
            default: {
                int parentWidth = this.behavior.m;
                if (position <= parentWidth) {
                    // The margin is the gap from position to m: position 700 with m 1000 gives
                    // 300.
                    layoutParams.rightMargin = parentWidth - position;
                }
                return;
            }
        }
    }

    @Override
    public final int calculateInnerMargin(ViewGroup.MarginLayoutParams layoutParams) {
        switch (this.side) {
            case 0:
                return layoutParams.leftMargin;
            default:
                return layoutParams.rightMargin;
        }
    }

    @Override
    public final int getExpandedOffset() {
        switch (this.side) {
            case 0:
                // Both sides floor the expanded offset at 0.
                return Math.max(0, this.behavior.n + this.behavior.o);
            default:
                return Math.max(0, this.behavior.m - this.behavior.l - this.behavior.o);
        }
    }

    @Override
    public final int getHiddenOffset() {
        switch (this.side) {
            case 0:
                return -this.behavior.l - this.behavior.o;
            default:
                return this.behavior.m;
        }
    }
}
