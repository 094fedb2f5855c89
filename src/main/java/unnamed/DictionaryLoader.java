package unnamed;

import android.content.ComponentCallbacks2;
import android.content.Context;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Per-language word-frequency dictionaries (word to frequency), read from the bundled
 * assets/dictionaries/<language>_symspell.txt and cached. The body of the load is
 * SuggestionCoroutine kind 1: a language whose load failed threshold times within maxAge is not
 * read again for a while and gets the fallback (the English dictionary, or an empty map) instead.
 */
public final class DictionaryLoader {
    public final WeakReference<Context> contextRef;
    public final LanguageStateHolder repositoryHolder;
    public final ComponentCallbacks2 service;

    /** Loaded dictionaries by language. */
    public final CacheMap<String, Map> cache = new CacheMap<>("dictionary_cache", 4);

    /** Failure records (UsageRecord: count and time of the last failure) by language. */
    public final CompatWrapper usage = new CompatWrapper(13);

    /** Languages whose last load failed. */
    public final Set<String> failed = ConcurrentHashMap.newKeySet();

    public final int threshold = 3;
    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
     */
    public final long maxAge = 5 * 60 * 1000L;

    public DictionaryLoader(Context context, LanguageStateHolder repositoryHolder, ComponentCallbacks2 service) {
        this.contextRef = new WeakReference<>(context);
        this.repositoryHolder = repositoryHolder;
        this.service = service;
    }

    /** The dictionary of language, loaded on the IO dispatcher when not cached (suspends). */
    public Object load(String language, Continuation<? super Map> continuation) {
        // The body runs on the IO dispatcher; this returns the map, or COROUTINE_SUSPENDED while
        // the load is pending.
        return BuildersKt.withContext(Dispatchers.getIO(), new SuggestionCoroutine(this, language, null, 1), (Continuation) continuation);
    }

    /** Reads the bundled dictionary of language: one "word frequency" pair a line. */
    public static Map<String, Long> loadDictionary(Context context, String language) throws IOException {
        Map<String, Long> words = new HashMap<>();
        // A missing asset makes open throw IOException; both streams are closed on every path.
        try (InputStream in = context.getAssets().open("dictionaries/" + language + "_symspell.txt");
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Split at the first space only: "hello 123" gives ["hello", "123"]. A line with
                // no space, or one starting with a space before trimming is undone, is skipped.
                String[] parts = line.trim().split(" ", 2);
                if (parts.length < 2 || parts[0].isEmpty()) {
                    continue;
                }
                try {
                    // A word repeated in the file keeps the frequency of its last line.
                    words.put(parts[0], Long.parseLong(parts[1].trim()));
                } catch (NumberFormatException e) {
                    // A line without a number is skipped.
                }
            }
        }
        return words;
    }

    /** Counts one more failure of language, now. */
    public void markFailed(String language) {
        failed.add(language);
        // The count is read and replaced under one lock, so two failures at the same time are both
        // counted.
        synchronized (usage) {
            LruMap records = (LruMap) usage.target;
            UsageRecord record = (UsageRecord) records.get(language);
            // The first failure gives count 1; each later one adds 1 and moves the time to now.
            records.put(language, new UsageRecord(record == null ? 1 : record.count + 1, System.currentTimeMillis()));
        }
    }

    /** What a language gets when its own dictionary cannot be read: the cached English one, if any. */
    public Map loadFallback(String language) {
        // English never falls back to itself, and an English dictionary is used only when already
        // cached; it is not loaded here.
        if (!"en".equals(language)) {
            Map english = cache.get("en");
            if (english != null) {
                return english;
            }
        }
        return Collections.emptyMap();
    }
}
