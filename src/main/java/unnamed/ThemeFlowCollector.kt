/*
 * Acts as a suspend function of a Boolean flag. With variant 0 it pairs the loaded value, or the
 * failure, with the flag. Any other variant fetches from the source and wraps the result instead.
 */
package unnamed

import kotlin.Pair as ResultPair

// Variant 0 loads a result and turns a failure into FailureResult; any other variant builds a StateSnapshot
class ThemeFlowCollector(val source: ThemeSourceFlow, val count: Int, val variant: Int) : suspend (Boolean) -> Any {
    override suspend operator fun invoke(flag: Boolean): Any {
        if (variant != 0) {
            return interceptSuspend(flag)
        }
        var count = this.count
        val result = try {
            source.load(flag)
        } catch (e: Throwable) {
            if (flag) {
                count = source.label().count()
            }

            FailureResult(e, count)
        }
        
        return ResultPair(result, flag)
    }
    
    suspend fun interceptSuspend(flag: Boolean): StateSnapshot {
        var count = this.count
        val result = source.fetch()
        
        if (flag) {
            count = source.label().count()
        }
        
        // A null fetch result gives a hash of 0. When flag is false, the count given to the
        // constructor is kept.
        return StateSnapshot(result?.hashCode() ?: 0, count, result)
    }
}
