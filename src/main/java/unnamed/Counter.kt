package unnamed

import kotlin.jvm.internal.Ref

/**
 * Stands for kotlin.jvm.internal.Ref.IntRef (an Int that a lambda can change): count is its
 * element.
 */
typealias Counter = Ref.IntRef

var Counter.count: Int
    get() = element
    set(value) {
        // Writes the shared ref, so every lambda holding this Counter sees the new value.
        element = value
    }
