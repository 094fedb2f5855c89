package unnamed

import android.content.Context
import android.content.res.TypedArray

/**
 * Loads entry index of a TypedArray of resources (for example one emoji category of an array of
 * category resources); loadTypedArrayEntries runs one load per entry concurrently.
 */
fun interface ResourceLoader {
    /**
     * Called once per entry, and calls may run concurrently, so state shared between calls needs
     * care.
     */
    suspend fun load(
        index: Int,
        context: Context,
        typedArray: TypedArray,
        resourceIds: IntArray,
        names: Array<String>,
    ): Any?
}
