package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps the layout's label, counter and placeholder in step with edits, and resets the minimum
 * height when the text loses lines.
 */
public final class LineCountWatcher implements TextWatcher {
    public final InputLayout inputLayout;
    public final EditText editText;
    public int previousLineCount;

    public LineCountWatcher(InputLayout inputLayout, EditText editText) {
        this.inputLayout = inputLayout;
        this.editText = editText;
        // Seeded from the current text so the first edit compares against real content.
        this.previousLineCount = editText.getLineCount();
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        InputLayout inputLayout = this.inputLayout;
        inputLayout.updateLabelState(!inputLayout.restoringSavedState, false);
        if (inputLayout.counterEnabled) {
            inputLayout.updateCounter(editable);
        }
        if (inputLayout.placeholderEnabled) {
            inputLayout.updatePlaceholderText(editable);
        }
        EditText editText = this.editText;
        int lineCount = editText.getLineCount();
        int previous = this.previousLineCount;
        if (lineCount != previous) {
            // Only a falling line count restores the original minimum height; growth just records
            // the new count.
            if (lineCount < previous) {
                int minimumHeight = editText.getMinimumHeight();
                int originalMinimumHeight = inputLayout.originalEditTextMinimumHeight;
                if (minimumHeight != originalMinimumHeight) {
                    editText.setMinimumHeight(originalMinimumHeight);
                }
            }
            this.previousLineCount = lineCount;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
