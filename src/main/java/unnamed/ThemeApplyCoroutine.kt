/*
 * Holds two coroutine bodies selected by branch. Branch 0 collects the activity's theme store and
 * passes each emitted value to activity.onThemeChanged. Any other branch hands a new branch 0
 * instance, which has no completion of its own, to LifecycleRunner.runWithActivity and finishes
 * when that call returns. The state field records whether the body has already suspended at its
 * single suspension point.
 */
package unnamed

import com.milaro.keyboard.MainActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class ThemeApplyCoroutine(
    val activity: MainActivity,
    completion: Continuation<Any?>?,
    val branch: Int,
) : SuspendLambda(2, completion),
    Function2<Any?, Any?, Any?> {
    /**
     * 0 before the first run, 1 after the body has suspended once.
     */
    var state = 0

    override fun invoke(
        coroutineScope: Any?,
        continuation: Any?,
    ): Any? {
        val coroutine =
            create(continuation as Continuation<*>, coroutineScope as CoroutineScope) as ThemeApplyCoroutine
        if (branch == 0) {
            // Collecting the theme flow never completes normally.
            coroutine.invokeSuspend(Result.success(Unit))
            return COROUTINE_SUSPENDED
        }
        return coroutine.invokeSuspend(Result.success(Unit))
    }

    /**
     * Copies activity and branch into a new instance bound to the given continuation; the scope
     * argument is not kept.
     */
    override fun create(
        continuation: Continuation<*>,
        obj: Any?,
    ): Continuation<Unit> = ThemeApplyCoroutine(activity, continuation as Continuation<Any?>, branch)

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val obj = CoroutineSupport.outcome(result)
        if (branch == 0) {
            when (state) {
                0 -> {
                    CoroutineSupport.throwOnFailure(obj)
                    val themeManager = activity.themeManager
                    val themeStore = themeManager.themeStore
                    // Each collected value is cast to KeyboardTheme, so the store must emit only
                    // themes.
                    val holder = FlowCollector<Any?> { activity.onThemeChanged(it as KeyboardTheme) }
                    state = 1
                    if (FlowCollect.collect(themeStore, holder, this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                // Branch 0 is not expected to be resumed after suspending in collect, so any
                // resume is raised as an error.
                1 -> throw CoroutineErrors.unexpectedResume(obj)
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            return COROUTINE_SUSPENDED
        }

        when (state) {
            0 -> {
                CoroutineSupport.throwOnFailure(obj)
                // The inner body is built without a completion; runWithActivity receives it
                // together with this coroutine as the caller.
                val wrapped = ThemeApplyCoroutine(activity, null, 0)
                state = 1
                if (LifecycleRunner.runWithActivity(activity, wrapped, this) == COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            // Resumed after runWithActivity: rethrow its failure if there is one, otherwise finish
            // with Unit.
            1 -> CoroutineSupport.throwOnFailure(obj)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
