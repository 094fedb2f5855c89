package unnamed

import android.content.Context
import android.os.Looper
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.room.Room
import com.milaro.keyboard.data.database.KeyboardDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import java.io.File
import java.util.concurrent.atomic.AtomicReference

/** Builds the real settings classes for tests, each on a settings file of its own. */
object SettingsTestSupport {
    fun context(): Context = RuntimeEnvironment.getApplication()

    /** A preferences store on [file] (no corruption handler, so a bad file fails the read). */
    fun store(file: File): DataStore<Preferences> = PreferenceDataStoreFactory.create(produceFile = { file })

    /** The real repository over [store], with an in-memory database and its caches. */
    fun repository(store: DataStore<Preferences>): SettingsRepository {
        val context = context()
        // In memory: each repository gets a fresh, empty database, and nothing is left on disk.
        val database = Room.inMemoryDatabaseBuilder(context, KeyboardDatabase::class.java).build()
        val cacheFactory = CacheFactory(context)
        val holder = DatabaseHolder(database, database.userWordFrequencyDao(), database.userWordBigramDao(), TextNormalizer(), cacheFactory)
        return SettingsRepository(context, database, cacheFactory, holder, store)
    }

    /**
     * The first value of [flow] that [predicate] accepts. View models share their state on the main
     * thread, so the main looper is run while waiting.
     */
    fun awaitValue(flow: Flow<*>, timeoutMillis: Long = 5000, predicate: (Any?) -> Boolean): Any? {
        // NONE marks "nothing found yet", so a flow that yields null still counts as a found
        // value.
        val found = AtomicReference<Any?>(NONE)
        // Unconfined starts collecting at once in this thread, up to the first suspension.
        val job = CoroutineScope(Dispatchers.Unconfined).launch { found.set(flow.first { predicate(it) }) }
        val end = System.currentTimeMillis() + timeoutMillis
        while (found.get() === NONE && System.currentTimeMillis() < end) {
            // Work posted to the main looper runs only when it is idled here; without this the
            // wait would time out.
            Shadows.shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // Stops the collection when the loop ended by timeout.
        job.cancel()
        check(found.get() !== NONE) { "no expected value within $timeoutMillis ms" }
        return found.get()
    }

    /**
     * A private object of its own, so no flow value can be identical to it.
     */
    private val NONE = Any()
}
