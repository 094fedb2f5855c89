package unnamed

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Window width classes (Material breakpoints: below 600 dp, below 840 dp, wider). */
enum class WidthSizeClass { COMPACT, MEDIUM, EXPANDED }

/** Posture of a foldable: NORMAL for a plain screen or unknown, FLAT opened, HALF_OPENED like a book or laptop. */
enum class FoldingPosture { NORMAL, FLAT, HALF_OPENED }

/** What the keyboard needs to know about its window to pick its size and split. */
data class WindowState(
    @JvmField val widthSizeClass: WidthSizeClass,
    @JvmField val foldingPosture: FoldingPosture,
    @JvmField val hingeBounds: Rect?,
    @JvmField val screenWidthPx: Int,
    @JvmField val screenHeightPx: Int,
    @JvmField val isTablet: Boolean,
    @JvmField val windowOrientation: Int,
)

/**
 * The window state of the keyboard: size class, screen size, tablet or phone, orientation, and a
 * fold posture with its hinge, which androidx.window reports through [onFold]; without a folding
 * feature the posture stays NORMAL.
 */
class WindowLayoutRepository : KeyboardWindowManager {
    /** The keyboard window's context (null until [start]) and the application context. */
    @JvmField var windowContext: Context? = null
    lateinit var appContext: Context

    /** The job that turns the latest fold report into a state (BackgroundWorkCoroutine task 21). */
    @JvmField var job: Job? = null
    private var collectJob: Job? = null

    /**
     * The state before start: COMPACT, NORMAL, no hinge, zero size, phone, portrait.
     */
    @JvmField val state = MutableStateFlow(WindowState(WidthSizeClass.COMPACT, FoldingPosture.NORMAL, null, 0, 0, false, Configuration.ORIENTATION_PORTRAIT))

    val windowStateFlow: StateFlow<WindowState> = state.asStateFlow()

    override fun getWindowState(): StateFlow<WindowState> = windowStateFlow

    /**
     * Follows the window of [context]: computes the state now, then on every window layout report
     * (fold or unfold) recomputes it, hinge included (SuggestionCoroutine label 2 restarts task 21).
     */
    @Suppress("UNCHECKED_CAST")
    fun start(context: Context, scope: CoroutineScope) {
        windowContext = context
        appContext = context.applicationContext
        // Computed before collecting, so the size fields are set even when no layout report ever
        // arrives.
        update(context)
        // Cancels an earlier collector, so calling start again leaves only one running.
        collectJob?.cancel()
        val onLayout = SuggestionCoroutine(this, scope, null, 2) as suspend (WindowLayoutInfo) -> Any?
        collectJob =
            scope.launch {
                try {
                    // Collects until collectJob or the scope is cancelled.
                    WindowInfoTracker.getOrCreate(context).windowLayoutInfo(context).collect { info -> onLayout(info) }
                } catch (e: UnsupportedOperationException) {
                    // Not a window context: the size-only state from update stays.
                } catch (e: IllegalArgumentException) {
                    // Same as above on versions that reject the context this way.
                }
            }
    }

    fun stop() {
        collectJob?.cancel()
        collectJob = null
        // After stop the state keeps its last value.
        job?.cancel()
        job = null
    }

    /** Recomputes the state from the context's current configuration and display size. */
    fun update(context: Context) {
        val resources = context.resources
        val metrics = resources.displayMetrics
        val configuration = resources.configuration
        // A screenWidthDp of 0 means undefined, so pixels over density are used instead, e.g. 1080
        // px at density 3.0 gives 360 dp.
        val widthDp = if (configuration.screenWidthDp > 0) configuration.screenWidthDp else (metrics.widthPixels / metrics.density).toInt()
        // Uses the smallest width, so a rotated phone is not a tablet: 891 dp wide with a smallest
        // width of 411 is EXPANDED but not a tablet.
        val smallestDp = if (configuration.smallestScreenWidthDp > 0) configuration.smallestScreenWidthDp else widthDp
        // copy keeps the fold posture and hinge, and onFold in turn keeps the size fields.
        state.value =
            state.value.copy(
                widthSizeClass = sizeClassOf(widthDp),
                screenWidthPx = metrics.widthPixels,
                screenHeightPx = metrics.heightPixels,
                isTablet = smallestDp >= 600,
                windowOrientation = configuration.orientation,
            )
    }

    /** Takes a fold report: its posture and hinge (null when there is no separating hinge). */
    fun onFold(posture: FoldingPosture, hinge: Rect?) {
        // A NORMAL posture never keeps a hinge, whatever hinge was passed.
        state.value = state.value.copy(foldingPosture = posture, hingeBounds = if (posture == FoldingPosture.NORMAL) null else hinge)
    }

    companion object {
        @JvmStatic
        fun sizeClassOf(widthDp: Int): WidthSizeClass =
            when {
                // Bounds: 599 dp is COMPACT, 600 and 839 are MEDIUM, 840 is EXPANDED.
                widthDp < 600 -> WidthSizeClass.COMPACT
                widthDp < 840 -> WidthSizeClass.MEDIUM
                else -> WidthSizeClass.EXPANDED
            }
    }
}
