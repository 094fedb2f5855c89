/*
 * One listener type serves three dialogs, picked by kind: 0 launches background work on a
 * LayoutMapperActivity's view model, 1 launches a QueryTask on a LearnedWordsFragment's view
 * model, and any other value calls onDismiss on a DismissCallback. The clicked button is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.milaro.keyboard.settings.layoutmapper.LayoutMapperActivity;
import com.milaro.keyboard.settings.layoutmapper.LayoutMapperViewModel;
import com.milaro.keyboard.settings.learnedwords.LearnedWordsViewModel;

public final class DialogClickListener implements DialogInterface.OnClickListener {
  public final int kind;
  public final Object target;

  public DialogClickListener(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // target must be the type that kind expects, or the cast throws ClassCastException.
    switch (kind) {
      case 0: {
        LayoutMapperActivity activity = (LayoutMapperActivity) target;
        LayoutMapperViewModel viewModel = activity.viewModel;
        if (viewModel == null) {
          // An unset view model ends the click in an exception, and nothing is launched.
          CommonHelpers.throwUninitialized("viewModel");
          throw null;
        }
        CoroutineBuilders.launch(CommonHelpers.viewModelScope(viewModel), null, new BackgroundWorkCoroutine(18, null, viewModel, 0), 3);
        break;
      }
      case 1: {
        LearnedWordsFragment fragment = (LearnedWordsFragment) target;
        LearnedWordsViewModel viewModel = fragment.viewModel;
        if (viewModel == null) {
          CommonHelpers.throwUninitialized("viewModel");
          throw null;
        }
        CoroutineBuilders.launch(CommonHelpers.viewModelScope(viewModel), null, new QueryTask(viewModel, null, null, 12), 3);
        break;
      }
      default: {
        DismissCallback callback = (DismissCallback) target;
        callback.onDismiss();
        break;
      }
    }
  }
}
