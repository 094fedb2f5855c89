/*
 * Renders each item as a single-choice list row, restyling the platform's checked-text row with
 * the keyboard theme's item-text and accent colours and with padding scaled by density.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;

public final class ChoiceAdapter extends ArrayAdapter {
  public final float density;
  public final KeyboardTheme colorScheme;

  public ChoiceAdapter(
      ArrayList items,
      KeyboardTheme colorScheme,
      float density,
      Context context
      ) {
    super(context, android.R.layout.select_dialog_singlechoice, items);
    this.colorScheme = colorScheme;
    this.density = density;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    // Throws NullPointerException at once if parent is null.
    parent.getClass();
    View view = super.getView(position, convertView, parent);
    view.getClass();
    CheckedTextView textView = (CheckedTextView) view;

    KeyboardTheme theme = colorScheme;
    textView.setTextColor(theme.getPalette().itemText);
    textView.setTextSize(16.0f);

    int paddingHorizontal = (int) (24 * density);
    int paddingVertical = (int) (16 * density);
    textView.setPadding(
        paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);

    textView.setCheckMarkTintList(ColorStateList.valueOf(theme.getPalette().accent));
    return textView;
  }
}
