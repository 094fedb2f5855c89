/*
 * Collects flows for the layout mapper screen, with kind choosing which value type it handles. A
 * settings change redraws the layout only when showNumberRow differs from the stored flag. A theme
 * change always redraws. A mapping change relabels the existing key buttons in place. Events show
 * a toast. Redraws pass buildLayout's result to showLayout and are skipped while currentLayout is
 * null. emit returns Unit.INSTANCE directly and never suspends.
 */
package unnamed;

import android.widget.Button;
import android.widget.Toast;

import com.milaro.keyboard.R;
import com.milaro.keyboard.settings.layoutmapper.LayoutMapperActivity;
import com.milaro.keyboard.settings.layoutmapper.LayoutMapperViewModel;

import java.util.Map;
import java.util.Set;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;

public final class LayoutMapperEventHandler implements FlowCollector<Object>
{
    /**
     * Selects which flow value type emit handles: 0 for key mappings, 1 for theme, 2 for settings,
     * anything else for events.
     */
    public final int                  kind;
    /**
     * Host activity whose layout, renderer, view model and theme fields each branch reads.
     */
    public final LayoutMapperActivity activity;
    
    public LayoutMapperEventHandler(final LayoutMapperActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    
    @Override
    public final Object emit(final Object o, final Continuation continuation) {
        switch (this.kind) {
            case 2: {
                final SettingsState settingsState = (SettingsState)o;
                final LayoutMapperActivity host = this.activity;
                // The new flag is stored before rebuilding, so a repeated emission of the same
                // value causes no further redraw.
                if (host.layoutFlag != settingsState.showNumberRow) {
                    host.layoutFlag = settingsState.showNumberRow;
                    final LayoutMapperActivity renderHost = this.activity;
                    if (renderHost.currentLayout != null) {
                        renderHost.showLayout(renderHost.buildLayout(renderHost.currentLayout));
                        return Unit.INSTANCE;
                    }
                    return Unit.INSTANCE;
                }
                else {
                    return Unit.INSTANCE;
                }
            }
            case 1: {
                final KeyboardTheme keyboardTheme = (KeyboardTheme)o;
                // Rebuilds from currentLayout instead of patching buttons.
                if (this.activity.currentLayout != null) {
                    this.activity.showLayout(this.activity.buildLayout(this.activity.currentLayout));
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }
            case 0: {
                final Map map = (Map)o;
                // Mappings come from the view model's current uiState, and the theme from the
                // theme store's current value. Every rendered key button is then updated without
                // rebuilding the layout.
                if (this.activity.currentLayout != null) {
                    final KeyboardRenderer renderer = this.activity.keyboardRenderer;
                    if (renderer == null) {
                        // These lateinit fields throw UninitializedPropertyAccessException if read
                        // before the activity assigns them; the throw null after it never runs.
                        Intrinsics.throwUninitializedPropertyAccessException("keyboardRenderer");
                        throw null;
                    }
                    final LayoutMapperViewModel viewModel = this.activity.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    final Map mappings = (Map)viewModel.uiState.getValue();
                    final ThemeHolder themeManager = this.activity.themeManager;
                    if (themeManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("themeManager");
                        throw null;
                    }
                    final KeyboardTheme theme = (KeyboardTheme)themeManager.themeStore.getValue();
                    for (Map.Entry entry : renderer.keyButtons.entrySet()) {
                        final String key = (String)entry.getKey();
                        // A key with no mapping gets null from the map, and that null is passed on
                        // to updateKeyButton.
                        renderer.updateKeyButton((Button)entry.getValue(), key, (String)mappings.get(key), theme);
                    }
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }
            // Shows one short toast for each event type. An event type not listed here throws
            // NoWhenBranchMatchedException without a toast.
            default: {
                final LayoutMapperEvent layoutMapperEvent = (LayoutMapperEvent)o;
                if (!(layoutMapperEvent instanceof SavedEvent)) {
                    int messageId;
                    if (layoutMapperEvent instanceof RemovedEvent) {
                        messageId = R.string.layout_mapper_removed;
                    }
                    else if (layoutMapperEvent instanceof ClearedEvent) {
                        messageId = R.string.layout_mapper_cleared;
                    }
                    else if (layoutMapperEvent instanceof SaveFailedEvent) {
                        messageId = R.string.layout_mapper_save_failed;
                    }
                    else if (layoutMapperEvent instanceof RemoveFailedEvent) {
                        messageId = R.string.layout_mapper_remove_failed;
                    }
                    else {
                        if (!(layoutMapperEvent instanceof ClearFailedEvent)) {
                            throw new NoWhenBranchMatchedException();
                        }
                        messageId = R.string.layout_mapper_clear_failed;
                    }
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(this.activity, messageId, 0).show();
                    return Unit.INSTANCE;
                }
                Toast.makeText(this.activity, R.string.layout_mapper_saved, 0).show();
                return Unit.INSTANCE;
            }
        }
    }
}
