/*
 * Builds the start section of an InputLayout: a horizontal row holding a checkable start icon and
 * a prefix text view, styled from the TypedArray held by a ConfigurationHandler. The row shows
 * only while the icon or the prefix does. Visibility changes go through updateVisibility, which
 * also asks the InputLayout to refresh its layout. updatePrefixPadding keeps the prefix's padding
 * in line with the EditText and runs after each measure, and getPrefixWidth reports how wide the
 * section is.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.internal.CheckableImageButton;
import com.milaro.keyboard.R;

public final class TextInputStartLayout extends LinearLayout {
  public final PrefixTextView prefixTextView;
  public final InputLayout inputLayout;
  public ColorStateList startIconTintList;
  public int startIconSize;
  public View.OnLongClickListener startIconLongClickListener;
  public boolean suppressed;
  public PorterDuff.Mode startIconTintMode;
  public CharSequence prefixText;
  public ImageView.ScaleType startIconScaleType;
  public final CheckableImageButton startIconView;

  public TextInputStartLayout(InputLayout inputLayout, ConfigurationHandler configDispatcher) {
    super(inputLayout.getContext());
    this.inputLayout = inputLayout;

    // Starts hidden; updateVisibility at the end of the constructor sets the real state.
    setVisibility(View.GONE);
    setOrientation(HORIZONTAL);
    setLayoutParams(
        new FrameLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START
            ));

    startIconView =
        (CheckableImageButton)
            LayoutInflater
                .from(getContext())
                .inflate(
                    R.layout.design_text_input_start_icon, this, false);
    prefixTextView = new PrefixTextView(getContext(), null);

    if (ResultUtils.isRtl(getContext())) {
      MarginLayoutParams lp = (MarginLayoutParams)
          startIconView.getLayoutParams();
      lp.setMarginEnd(0);
    }

    View.OnLongClickListener savedLongClickListener = startIconLongClickListener;
    startIconView.setOnClickListener(null);
    ActivityExtensions
        .setLongClickListener(startIconView, savedLongClickListener);
    startIconLongClickListener = null;
    startIconView.setOnLongClickListener(null);
    ActivityExtensions.setLongClickListener(startIconView, null);

    TypedArray a = configDispatcher.typedArray;
    // Tint list and mode are read before the drawable so setStartIconDrawable can apply them.
    if (a.hasValue(70)) {
      startIconTintList = ResultUtils.readColorStateList(getContext(), configDispatcher, 70);
    }

    if (a.hasValue(71)) {
      startIconTintMode = TintModeParser.parseMode(a.getInt(71, -1), null);
    }

    if (a.hasValue(67)) {
      setStartIconDrawable(configDispatcher.getDrawable(67));
      if (a.hasValue(66)) {
        CharSequence contentDescription =
            a.getText(66);
        if (startIconView.getContentDescription() != contentDescription) {
          startIconView.setContentDescription(contentDescription);
        }
      }
      startIconView.setCheckable(
          a.getBoolean(65, true));
    }

    int defaultSize =
        getResources()
            .getDimensionPixelSize(R.dimen.mtrl_min_touch_target_size);
    // When attribute 68 is absent, the size falls back to the minimum touch target dimension.
    int size = a.getDimensionPixelSize(68, defaultSize);
    if (size < 0) {
      Assertions.fail("startIconSize cannot be less than 0");
      throw null;
    }
    // Because startIconSize starts at 0, a size of 0 leaves the icon's minimum width and height
    // untouched.
    if (size != startIconSize) {
      startIconSize = size;
      startIconView.setMinimumWidth(size);
      startIconView.setMinimumHeight(size);
    }

    if (a.hasValue(69)) {
      startIconScaleType = ActivityExtensions.toScaleType(a.getInt(69, -1));
      startIconView.setScaleType(startIconScaleType);
    }

    prefixTextView.setVisibility(GONE);
    prefixTextView.setId(R.id.textinput_prefix_text);
    prefixTextView.setLayoutParams(
        new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

    prefixTextView.setAccessibilityLiveRegion(1);

    prefixTextView.setTextAppearance(
        a.getResourceId(61, 0));

    if (a.hasValue(62)) {
      prefixTextView.setTextColor(configDispatcher.getColorStateList(62));
    }

    CharSequence prefixTextStr = a.getText(60);
    // Empty text is stored as null so updateVisibility hides the prefix, while the view still
    // receives the raw text.
    this.prefixText = !TextUtils.isEmpty(prefixTextStr) ? prefixTextStr : null;
    prefixTextView.setText(prefixTextStr);

    updateVisibility();

    addView(startIconView);
    addView(prefixTextView);
  }

  /**
   * Adds the row's start padding, the prefix's start padding and, if the icon is visible, its
   * measured width plus end margin. With paddings of 8 and 4 and a 48 px icon with no margin the
   * result is 60, or 12 with the icon hidden.
   */
  public final int getPrefixWidth() {
    CheckableImageButton iconView = startIconView;
    int startIconWidth = 0;

    if (iconView.getVisibility() == View.VISIBLE) {
      int size = iconView.getMeasuredWidth();
      MarginLayoutParams lp = (MarginLayoutParams) iconView.getLayoutParams();
      startIconWidth = size + lp.getMarginEnd();
    }

    return getPaddingStart() + prefixTextView.getPaddingStart() + startIconWidth;
  }

  public final void setStartIconDrawable(Drawable icon) {
    CheckableImageButton stIcon = startIconView;
    stIcon.setImageDrawable(icon);

    // A non-null icon is tinted before it is shown, and its tint state is applied again once it is
    // visible.
    if (icon != null) {
      ColorStateList iconTintColorList = startIconTintList;
      PorterDuff.Mode iconTintMode = startIconTintMode;
      InputLayout parent = inputLayout;
      ActivityExtensions.applyIconTint(parent, stIcon, iconTintColorList, iconTintMode);
      setStartIconVisible(true);
      ActivityExtensions.applyIconTintState(parent, stIcon, startIconTintList);
    } else {
      // Clearing the icon hides it and drops its click and long-click listeners and its content
      // description.
      setStartIconVisible(false);

      View.OnLongClickListener savedLongClickListener = startIconLongClickListener;

      stIcon.setOnClickListener(null);
      ActivityExtensions.setLongClickListener(stIcon, savedLongClickListener);

      startIconLongClickListener = null;
      stIcon.setOnLongClickListener(null);
      ActivityExtensions.setLongClickListener(stIcon, null);

      if (stIcon.getContentDescription() != null) {
        stIcon.setContentDescription(null);
      }
    }
  }

  public final void setStartIconVisible(boolean visible) {
    CheckableImageButton iconView = startIconView;

    boolean currentlyVisible = iconView.getVisibility() == View.VISIBLE;
    // Nothing happens when the visibility is unchanged, so padding updates and layout refreshes
    // run only on real changes.
    if (currentlyVisible != visible) {

      iconView.setVisibility(visible ? View.VISIBLE : View.GONE);
      updatePrefixPadding();
      updateVisibility();
    }
  }

  public final void updatePrefixPadding() {
    EditText editText = inputLayout.editText;
    // Until the InputLayout has an EditText there is nothing to align with.
    if (editText == null) return;

    int paddingStart;
    // A visible icon already fills the start, so the prefix needs no start padding; otherwise the
    // prefix takes the EditText's start padding so it lines up with typed text.
    if (startIconView.getVisibility() == View.VISIBLE) {
      paddingStart = 0;
    } else {
      paddingStart = editText.getPaddingStart();
    }

    // Top and bottom use the EditText's compound padding so the prefix sits at the same height as
    // the text.
    int paddingTop = editText.getCompoundPaddingTop();

    int paddingEnd =
        getContext()
            .getResources()
            .getDimensionPixelSize(
                R.dimen.material_input_text_to_prefix_suffix_padding);

    int paddingBottom = editText.getCompoundPaddingBottom();

    prefixTextView.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom);
  }

  public final void updateVisibility() {
    CharSequence text = prefixText;
    // The prefix shows only with non-null text and suppressed false. The row shows if either the
    // icon or the prefix does, so a suppressed prefix with no icon hides the whole row.
    int prefixVisibility = (text != null && !suppressed) ? View.VISIBLE : View.GONE;

    int selfVisibility =
        startIconView.getVisibility() == View.VISIBLE || prefixVisibility == View.VISIBLE
            ? View.VISIBLE
            : View.GONE;

    setVisibility(selfVisibility);
    prefixTextView.setVisibility(prefixVisibility);
    inputLayout.refreshLayout();
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Re-applied after each measure so the prefix follows the EditText's current padding.
    updatePrefixPadding();
  }
}
