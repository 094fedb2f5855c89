/*
 * Handles the confirm click of a dialog that edits the mapping for one layout name. It reads the
 * text field, launches one of two tasks on the activity's view-model scope, chosen by whether the
 * text is blank, and then closes the dialog.
 */
package unnamed;

import android.text.Editable;
import android.view.View;

import com.milaro.keyboard.settings.layoutmapper.LayoutMapperActivity;
import com.milaro.keyboard.settings.layoutmapper.LayoutMapperViewModel;

public final class LayoutMappingSaveListener implements View.OnClickListener {
   public final android.app.Dialog dialog;
   public final android.widget.EditText input;
   public final LayoutMapperActivity activity;
   public final String layoutName;

   public LayoutMappingSaveListener(android.widget.EditText input, LayoutMapperActivity activity, String layoutName, android.app.Dialog dialog) {
      super();
      this.input = input;
      this.activity = activity;
      this.layoutName = layoutName;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      Editable editable = this.input.getText();
      // A null Editable or a null string leaves the empty string, which counts as blank below.
      String text = "";
      if (editable != null) {
         String value = editable.toString();
         if (value != null) {
            text = value;
         }
      }

      LayoutMapperViewModel model = this.activity.viewModel;
      // viewModel is set later by the activity; if it is still null the click throws through
      // throwUninitialized, and the dialog stays open.
      if (model == null) {
         Intrinsics.throwUninitialized("viewModel");
         throw null;
      } else {
         String layoutName = this.layoutName;

         // A blank entry removes the mapping, anything else stores it.
         if (StringUtils.isBlank(text)) {
            AndroidUtilsKt.launch(Intrinsics.viewModelScope(model), null, new SuspendingTask(model, layoutName, null, 3), 3);
         } else {
            AndroidUtilsKt.launch(Intrinsics.viewModelScope(model), null, new CoroutineWorker(model, layoutName, text, null, 4), 3);
         }

         // Closes the dialog right after launching, without waiting for the task to finish.
         this.dialog.dismiss();
      }
   }
}
