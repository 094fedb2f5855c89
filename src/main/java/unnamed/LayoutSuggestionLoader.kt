/*
 * Resolves the keyboard layout for the current settings, locale, mode and action, and serves it
 * from the cache when it can. loadLayoutSuggestions picks a layout name and cache key, runs
 * loadLayoutFromFile on the IO dispatcher and caches what it returns. loadLayoutFromFile prunes
 * old failure records, returns a fallback at once for names that failed recently, and otherwise
 * parses the layout JSON, choosing a fallback loader when reading fails.
 */
package unnamed

import java.io.FileNotFoundException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun LayoutRepository.loadLayoutSuggestions(
    localeProvider: LocaleTag,
    mode: KeyboardMode,
    actionType: ActionType,
): Result<KeyboardLayout> {
    val cache = cache
    // Only the first emitted settings value is read, so a later settings change affects the next
    // call only.
    val current = layoutTypeOf(settingsRepository.settingsFlow.first())
    val layoutName =
        when (current) {
            // SYSTEM uses the locale tag as the layout name; every other type maps to a fixed
            // name.
            KeyboardLayoutType.SYSTEM -> localeProvider.get()
            KeyboardLayoutType.QWERTY -> "en"
            KeyboardLayoutType.AZERTY -> "azerty"
            KeyboardLayoutType.QWERTZ -> "qwertz"
            KeyboardLayoutType.DVORAK -> "dvorak"
            KeyboardLayoutType.COLEMAK -> "colemak"
            KeyboardLayoutType.WORKMAN -> "workman"
            KeyboardLayoutType.HCESAR -> "hcesar"
        }

    // The key carries mode and action as well as the name, so QWERTY yields "en_<mode>_<action>"
    // and each mode keeps its own entry.
    val cacheKey = "${layoutName}_${mode.name}_${actionType.name}"
    val cached = cache.get(cacheKey)
    if (cached != null) {
        return Result.success(cached)
    }
    return try {
        val layout = withContext(Dispatchers.IO) {
            loadLayoutFromFile(layoutName, mode, actionType, localeProvider)
        }
        cacheLayout(cacheKey, layout)
        Result.success(layout)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }
}

suspend fun LayoutRepository.loadLayoutFromFile(
    layoutName: String,
    mode: KeyboardMode,
    actionType: ActionType,
    localeProvider: LocaleTag,
): KeyboardLayout {
    val now = System.currentTimeMillis()
    // Every ten minutes, drop failure records older than the retention window.
    if (now - lastCleanupTime > 600000L) {
        val maxAge = failureRetentionMs
        // The lock guards the shared failure map while it is pruned, and the age check uses a time
        // read inside the lock.
        synchronized(failureTimestamps) {
            val checkTime = System.currentTimeMillis()
            val iterator = failureTimestamps.map.entries.iterator()
            while (iterator.hasNext()) {
                if (checkTime - iterator.next().value.timestamp > maxAge) {
                    iterator.remove()
                }
            }
        }
        val iterator = failedLayouts.iterator()
        while (iterator.hasNext()) {
            val name = iterator.next()
            val failedAt = failureTimestamps.timestampOf(name)
            if (failedAt > 0L && now - failedAt > failureRetentionMs) {
                iterator.remove()
            }
        }
        lastCleanupTime = now
    }
    // A name that failed recently skips the file read and goes straight to the fallback layout.
    if (isRecentlyFailed(layoutName)) {
        return buildFallback(mode, actionType)
    }
    return try {
        val json: JSONObject = readLayoutJson(context, layoutName)
        val layout = parseLayout(json, mode, actionType)
        // A successful parse clears this name from both failure records.
        synchronized(failureTimestamps) {
            failureTimestamps.map.remove(layoutName)
        }
        failedLayouts.remove(layoutName)
        layout
    } catch (exception: FileNotFoundException) {
        clearLayoutCache(layoutName)
        // These three names use the resource-based fallback; every other name, including locale
        // tags, uses the static fallback with the locale.
        if (layoutName in listOf("dvorak", "colemak", "workman")) {
            withContext(Dispatchers.IO) {
                loadFallbackWithResourcesAsync(this@loadLayoutFromFile, context, mode, actionType)
            }
        } else {
            withContext(Dispatchers.IO) {
                loadStaticFallbackAsync(this@loadLayoutFromFile, context, mode, localeProvider, actionType)
            }
        }
    } catch (exception: Exception) {
        clearLayoutCache(layoutName)
        buildFallback(mode, actionType)
    }
}
