/*
 * On every primary clip change, launches a ClipboardSyncTask for the monitor in its scope and
 * returns without waiting.
 */
package unnamed;

import android.content.ClipboardManager;

public final class ClipboardChangeListener implements ClipboardManager.OnPrimaryClipChangedListener {

  public final ClipboardMonitor viewModel;

  public ClipboardChangeListener(ClipboardMonitor viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public final void onPrimaryClipChanged() {
    CoroutineBuilders.launch(viewModel.scope, null, new ClipboardSyncTask(viewModel, null), 3);
  }
}
