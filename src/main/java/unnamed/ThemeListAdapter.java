package unnamed;

import android.view.Gravity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.milaro.keyboard.R;

import java.util.List;
import java.util.Objects;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

/**
 * Lists themes with a preview, a favourite toggle and a selected mark; rows come from
 * visibleThemes, not from themes directly.
 */
public final class ThemeListAdapter extends RecyclerView.Adapter {
    public static final ThemeListAdapterCompanion Companion = new ThemeListAdapterCompanion();
    public KeyboardLayout previewSettings;
    public KeyboardViewBuilder previewRenderer;
    public final List themes;
    public String selectedThemeId;
    public Set favoriteIds;
    public final ThemeCallback onThemeClick;
    public final ThemeCallback onFavoriteClick;
    public List visibleThemes;

    public ThemeListAdapter(List stringList, String selectedThemeId, Set favoriteIds, ThemeCallback onThemeClick, ThemeCallback onFavoriteClick) {
        stringList.getClass();
        selectedThemeId.getClass();
        favoriteIds.getClass();
        this.themes = stringList;
        this.onThemeClick = onThemeClick;
        this.onFavoriteClick = onFavoriteClick;
        List list = stringList;
        // The visible list is filtered once here using favoriteIds.
        this.visibleThemes = ListUtils.filter(list, new ThemeFilter(1, favoriteIds));
        this.selectedThemeId = selectedThemeId;
        this.favoriteIds = favoriteIds;
    }

    @Override
    public final int getItemCount() {
        return this.visibleThemes.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int i) {
        ColorSwatchHolder colorSwatchHolder = (ColorSwatchHolder) recyclerViewHolder;
        KeyboardTheme keyboardTheme = (KeyboardTheme) this.visibleThemes.get(i);
        boolean isSelected = keyboardTheme.getId().equals(this.selectedThemeId);
        boolean isFavorite = this.favoriteIds.contains(keyboardTheme.getId());
        KeyboardLayout keyboardLayout = this.previewSettings;
        KeyboardViewBuilder keyboardViewBuilder = this.previewRenderer;
        View view = colorSwatchHolder.root;
        ImageView imageView = colorSwatchHolder.arrowView;
        colorSwatchHolder.labelView.setText(keyboardTheme.getDisplayName());
        FrameLayout frameLayout = colorSwatchHolder.badgeContainer;
        // A recycled holder may still hold an earlier preview, so it is cleared before rebinding.
        frameLayout.removeAllViews();
        // Without both preview settings and a renderer, a flat background colour stands in for the
        // preview.
        if (keyboardLayout == null || keyboardViewBuilder == null) {
            frameLayout.setBackgroundColor(keyboardTheme.getColors().background);
        } else {
            frameLayout.addView(keyboardViewBuilder.buildKeyboard(keyboardLayout, keyboardTheme));
        }
        // 0 is VISIBLE and 8 is GONE.
        colorSwatchHolder.iconView.setVisibility(isSelected ? 0 : 8);
        imageView.setImageResource(isFavorite ? R.drawable.ic_heart_filled : R.drawable.ic_heart_outline);
        imageView.setContentDescription(view.getContext().getString(isFavorite ? R.string.theme_remove_favorite : R.string.theme_add_favorite, keyboardTheme.getDisplayName()));
        imageView.setOnClickListener(new ClickListener(7, new DelegatingRunnable(this, keyboardTheme, 1)));
        MaterialCardView swatchCardView = colorSwatchHolder.contentView;
        // The selected theme gets a 3 dp stroke, e.g. 6 px at density 2.0, and every other theme
        // gets none.
        swatchCardView.setStrokeWidth(isSelected ? (int) (swatchCardView.getResources().getDisplayMetrics().density * 3.0f) : 0);
        view.setContentDescription(view.getContext().getString(isSelected ? R.string.theme_description_selected : R.string.theme_description, keyboardTheme.getDisplayName()));
        view.setOnClickListener(new ClickListener(8, new DelegatingRunnable(this, keyboardTheme, 0)));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int i, List payloads) {
        ColorSwatchHolder colorSwatchHolder = (ColorSwatchHolder) recyclerViewHolder;
        payloads.getClass();
        // An empty payload list means a full rebind.
        if (payloads.isEmpty()) {
            onBindViewHolder(colorSwatchHolder, i);
            return;
        }
        KeyboardTheme keyboardTheme = (KeyboardTheme) this.visibleThemes.get(i);
        // Payloads other than "preview_update" are ignored, so the rest of the row keeps its
        // current state.
        for (Object payload : payloads) {
            // Only the preview area is refreshed for this payload
            if (Intrinsics.areEqual(payload, "preview_update")) {
                KeyboardLayout keyboardLayout = this.previewSettings;
                KeyboardViewBuilder keyboardViewBuilder = this.previewRenderer;
                keyboardTheme.getClass();
                FrameLayout frameLayout = colorSwatchHolder.badgeContainer;
                frameLayout.removeAllViews();
                if (keyboardLayout != null && keyboardViewBuilder != null) {
                    frameLayout.addView(keyboardViewBuilder.buildKeyboard(keyboardLayout, keyboardTheme));
                    continue;
                }
                frameLayout.setBackgroundColor(keyboardTheme.getColors().background);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The renderer is created lazily from the first parent's context and reused for all later
        // holders.
        if (this.previewRenderer == null) {
            this.previewRenderer = new KeyboardViewBuilder(Objects.requireNonNull(viewGroup.getContext()), (byte) 0);
        }
        ColorSwatchHolder.Companion.getClass();
        Context context = viewGroup.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(context);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
        root.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        // 12 dp serves as both corner radius and padding; at density 3.0 that is 36 px on the
        // sides and 18 px top and bottom.
        float cornerRadius = 12.0F * density;
        int padding = (int) cornerRadius;
        int halfPadding = padding / 2;
        root.setPadding(padding, halfPadding, padding, halfPadding);
        MaterialCardView card = new MaterialCardView(context);
        card.setId(1001);
        card.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        card.setRadius(cornerRadius);
        card.setCardElevation(4.0F * density);
        card.setStrokeColor(ColorSwatchHolder.BEIGE);
        card.setCardBackgroundColor(ColorSwatchHolder.LIGHT_CREAM);
        LinearLayout content = new LinearLayout(context);
        // 1 is vertical orientation.
        content.setOrientation(LinearLayout.VERTICAL);
        content.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        content.setPadding(padding, padding, padding, padding);
        View preview = new FrameLayout(context);
        preview.setId(1002);
        preview.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        LinearLayout row = new LinearLayout(context);
        // 0 is horizontal orientation, and gravity 16 centres children vertically.
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        row.setGravity(Gravity.CENTER_VERTICAL);
        int margin = (int) (8.0F * density);
        ViewGroup.LayoutParams rowParams = row.getLayoutParams();
        rowParams.getClass();
        ((LinearLayout.LayoutParams) rowParams).topMargin = margin;
        TextView nameView = new TextView(context);
        nameView.setId(1003);
        // Zero width with weight 1 lets the name take the remaining width, pushing both icons to
        // the end.
        nameView.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0F));
        nameView.setTextSize(16.0F);
        nameView.setTextColor(ColorSwatchHolder.DARK_NAVY);
        ImageView favoriteView = new ImageView(context);
        favoriteView.setId(1005);
        int iconSize = (int) (24.0F * density);
        ViewGroup.MarginLayoutParams favoriteParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        favoriteParams.setMarginEnd(margin);
        favoriteView.setLayoutParams(favoriteParams);
        favoriteView.setImageResource(R.drawable.ic_heart_outline);
        int iconTint = ColorSwatchHolder.BEIGE_ALT;
        favoriteView.setColorFilter(iconTint);
        ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
        favoriteView.setScaleType(scaleType);
        ImageView selectedView = new ImageView(context);
        selectedView.setId(1004);
        selectedView.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
        selectedView.setImageResource(R.drawable.done_48px);
        selectedView.setColorFilter(iconTint);
        selectedView.setScaleType(scaleType);
        // Starts hidden, and binding shows it only for the selected theme.
        selectedView.setVisibility(View.GONE);
        row.addView(nameView);
        row.addView(favoriteView);
        row.addView(selectedView);
        content.addView(preview);
        content.addView(row);
        card.addView(content);
        root.addView(card);
        return new ColorSwatchHolder(root);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder recyclerViewHolder) {
        ColorSwatchHolder colorSwatchHolder = (ColorSwatchHolder) recyclerViewHolder;
        colorSwatchHolder.getClass();
        // Preview views are dropped when the holder is recycled.
        colorSwatchHolder.badgeContainer.removeAllViews();
    }
}
