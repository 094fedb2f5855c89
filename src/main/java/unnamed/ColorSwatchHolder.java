/*
 * Holds the child views of one RecyclerView item whose root is a FrameLayout, so binding code need
 * not look them up again. The constructor finds a card, a badge container, a label, an icon and an
 * arrow by the fixed IDs 1001 to 1005. Four shared colours are parsed once when the class loads.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

public final class ColorSwatchHolder extends RecyclerView.ViewHolder {
   public static final ColorSwatchCompanion Companion = new ColorSwatchCompanion();
   public static final int BEIGE;
   public static final int LIGHT_CREAM;
   public static final int DARK_NAVY;
   public static final int BEIGE_ALT;
   public final FrameLayout root;
   public final MaterialCardView contentView;
   public final FrameLayout badgeContainer;
   public final TextView labelView;
   public final ImageView iconView;
   public final ImageView arrowView;

   public ColorSwatchHolder(FrameLayout root) {
      super((View)root);
      this.root = root;
      // These IDs must match the ones given to the root's children; a missing ID leaves its field
      // null, since casting null does not throw.
      View view = root.findViewById(1001);
      this.contentView = (MaterialCardView)view;
      view = root.findViewById(1002);
      this.badgeContainer = (FrameLayout)view;
      view = root.findViewById(1003);
      this.labelView = (TextView)view;
      view = root.findViewById(1004);
      this.iconView = (ImageView)view;
      view = root.findViewById(1005);
      this.arrowView = (ImageView)view;
   }

   static {
      // Color.parseColor turns each six-digit hex string into a packed ARGB int with full alpha;
      // BEIGE_ALT is parsed from the same string as BEIGE.
      BEIGE = Color.parseColor("#d4d2a5");
      LIGHT_CREAM = Color.parseColor("#e9e6d5");
      DARK_NAVY = Color.parseColor("#1f2230");
      BEIGE_ALT = Color.parseColor("#d4d2a5");
   }
}
