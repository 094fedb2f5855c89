package unnamed

/** What the layout mapper tells its screen after a change (LayoutMapperEventHandler shows a toast). */
sealed interface LayoutMapperEvent

/** A key mapping was saved. */
data object SavedEvent : LayoutMapperEvent

/** Saving a key mapping failed. */
data object SaveFailedEvent : LayoutMapperEvent

/** A key mapping was removed. */
data object RemovedEvent : LayoutMapperEvent

/** Removing a key mapping failed. */
data object RemoveFailedEvent : LayoutMapperEvent

/** Every key mapping was cleared. */
data object ClearedEvent : LayoutMapperEvent

/** Clearing the key mappings failed. */
data object ClearFailedEvent : LayoutMapperEvent

/** The layout mapper's state before the mappings are read: no key mapped. */
object DefaultPath {
    /**
     * A shared read-only empty map; it cannot be edited in place, so a mapping state is built as a
     * new map.
     */
    @JvmField val value: Map<String, String> = emptyMap()
}

/** LayoutMapperViewModel.Companion (holds nothing the callers read). */
class LayoutMapperCompanion
