/*
 * Abstract text boundary iterator whose `getInstance` finds a breaker for a locale and mode,
 * checking a per-mode soft-reference cache first. When factory count equals the service default,
 * `BreakerProvider.createBreaker` builds it directly. Otherwise the locale service is searched
 * under its read lock, building keys from mode and locale id and dropping '_' segments until a
 * cache entry or factory matches. Results are cached under every key tried. The per-mode slot
 * receives a copy, and callers feed text via `setText` or `setCharacterIterator`.
 */
package unnamed;

import java.lang.ref.SoftReference;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class TextBreaker implements Cloneable {

    /**
     * Created on the first call that misses the per-mode cache, then reused by every later call.
     */
    public static BreakerProvider serviceProvider;
    public static final boolean DEBUG;
    /**
     * One slot per mode, indexed directly by mode, so mode must be 0 to 4.
     */
    public static final CacheSlot[] cache;

    static {
        DEBUG = DebugFlags.isEnabled("breakiterator");
        cache = new CacheSlot[5];
    }

    public static TextBreaker getInstance(LocaleTag locale, int mode) {
        // A null locale fails before any cache or provider work.
        if (locale == null) {
            throw new NullPointerException("Specified locale is null");
        }

        // A hit needs the soft reference to still hold the entry and its locale to equal the
        // requested one. The cached breaker itself is never returned, only a copy.
        CacheSlot cacheEntry = cache[mode];
        if (cacheEntry != null) {
            CachedBreaker cached = (CachedBreaker) cacheEntry.get();

            if (cached != null && cached.locale.equals(locale)) {
                return cached.breaker.copy();
            }
        }

        // `MissingResourceException` is rethrown as is. Any other failure is wrapped in a
        // `RuntimeException` that keeps only the message, and the stack trace is printed first
        // when `DEBUG` is set.
        if (serviceProvider == null) {
            try {
                LocaleService service = BreakerProvider.service;
                serviceProvider = BreakerProvider.class.newInstance();
            } catch (MissingResourceException e) {
                throw e;
            } catch (Exception e) {
                if (DEBUG) e.printStackTrace();
                throw new RuntimeException(e.getMessage());
            }
        }

        serviceProvider.getClass();
        LocaleService service_ = BreakerProvider.service;
        TextBreaker instance;

        // If `factories.size()` equals `defaultSize`, the provider builds the breaker directly and
        // the service search below is skipped.
        if (service_.factories.size() == service_.defaultSize) {
            instance = BreakerProvider.createBreaker(locale, mode);
        } else {
            LocaleTag[] allResults = new LocaleTag[1];
            String localeName = locale.name;
            LocaleKey compositeKey = new LocaleKey();
            compositeKey.kind = mode;

            // A null or "root" name gives an empty primary id and no fallback. A name whose first
            // four characters are "root" followed by the delimiter keeps only the part from the
            // delimiter, with `keywordIndex` 0. Any other name is kept whole, with `keywordIndex`
            // at the delimiter or -1 and an empty fallback.
            if (localeName != null && !localeName.equalsIgnoreCase("root")) {
                int delimiterIndex = localeName.indexOf(64);
                if (delimiterIndex == 4 && localeName.regionMatches(true, 0, "root", 0, 4)) {
                    compositeKey.primaryId = localeName.substring(4);
                    compositeKey.keywordIndex = 0;
                    compositeKey.fallbackId = null;
                } else {
                    compositeKey.primaryId = localeName;
                    compositeKey.keywordIndex = delimiterIndex;
                    compositeKey.fallbackId = (localeName.equals("")) ? "" : "";
                }
            } else {
                compositeKey.primaryId = "";
                compositeKey.fallbackId = null;
            }

            int indexOf = compositeKey.keywordIndex;
            String str = (String) compositeKey.primaryId;
            // `currentId` is the id before the keyword part; for example, "de_DE" with no
            // delimiter keeps "de_DE".
            compositeKey.currentId = indexOf != -1 ? str.substring(0, indexOf) : str;

            String[] aliasName = new String[1];
            LockHolder subKey = service_.lockHolder;
            boolean debugFlag = LocaleService.DEBUG;
            String name = service_.name;
            ArrayList factories = service_.factories;

            // The search holds the service read lock, and each exit releases it once: the catch on
            // failure, after the `notFound` block on a miss, and before leaving `block0` on a hit.
            // With no factories it goes straight to a null result.
            block0: {
                if (factories.size() != 0) {
                    if (debugFlag) {
                        System.out.println("Service: " + name + " key: " + ((String) compositeKey.primaryId));
                    }
                    ReentrantReadWriteLock lock;
                    notFound: {
                        try {
                            lock = (ReentrantReadWriteLock) subKey.lock;
                            lock.readLock().lock();
                            Map map = service_.cache;
                            // Without an existing cache a fresh map is used, stored back into the
                            // service only when a lookup adds entries.
                            if (map == null) {
                                if (debugFlag) {
                                    System.out.println("Service " + name + " cache was empty");
                                }
                                map = new ConcurrentHashMap<>();
                            }
                            int size = factories.size();
                            ArrayList fallbackKeys = null;
                            int attempt = 0;
                            boolean cacheMissed = false;
                            CacheEntry cacheEntry2;
                            search:
                            while (true) {
                                // Key format: mode, '/', current id, then the keyword suffix from
                                // `primaryId`; for example, mode 2 with "en_US" and no keywords
                                // gives "2/en_US".
                                String tokenKey = (String) compositeKey.currentId;
                                if (tokenKey != null) {
                                    StringBuilder buffer = new StringBuilder();
                                    int kind = compositeKey.kind;
                                    if (kind != -1) {
                                        buffer.append(kind == -1 ? null : Integer.toString(kind));
                                    }
                                    buffer.append('/');
                                    buffer.append(tokenKey);
                                    int keywordStart = compositeKey.keywordIndex;
                                    if (keywordStart != -1) {
                                        String primaryId = (String) compositeKey.primaryId;
                                        buffer.append(primaryId.substring(keywordStart, primaryId.length()));
                                    }
                                    tokenKey = buffer.toString();
                                }

                                // `attempt` only numbers the keys tried in debug output.
                                if (debugFlag) {
                                    System.out.println(name + "[" + attempt + "] looking for: " + tokenKey);
                                    attempt++;
                                }

                                // A cache hit leaves the search at once. `cacheMissed` stays true
                                // if earlier keys missed, so those keys still get aliased below.
                                cacheEntry2 = (CacheEntry) map.get(tokenKey);
                                if (cacheEntry2 != null) {
                                    if (debugFlag) {
                                        System.out.println(name + " found with descriptor: " + tokenKey);
                                    }
                                    break;
                                }

                                if (debugFlag) {
                                    System.out.println("did not find: " + tokenKey + " in cache");
                                }

                                // `BreakerFactory.create` is called once per factory index with
                                // the composite key, and the first non-null breaker becomes a new
                                // `CacheEntry` under the current key. When every index declines,
                                // the key joins `fallbackKeys` and the id is shortened before the
                                // next pass.
                                int idx = 0;
                                while (true) {
                                    if (idx >= size) {
                                        if (fallbackKeys == null) {
                                            fallbackKeys = new ArrayList<>(5);
                                        }
                                        fallbackKeys.add(tokenKey);

                                        // Drop the last '_' segment (with any '_' run before it) to try a more general key.
                                        int lastIndex = ((String) compositeKey.currentId).lastIndexOf(95);
                                        if (lastIndex != -1) {
                                            while (true) {
                                                int previous = lastIndex - 1;
                                                if (previous < 0 || ((String) compositeKey.currentId).charAt(previous) != '_') {
                                                    break;
                                                }
                                                lastIndex = previous;
                                            }
                                            // For example, "zh__Hant_TW" becomes "zh__Hant", then
                                            // "zh", because the '_' run is removed along with the
                                            // last segment.
                                            compositeKey.currentId = ((String) compositeKey.currentId).substring(0, lastIndex);
                                        } else {
                                            // Once no '_' remains, the id moves to the fallback. A
                                            // non-empty fallback is followed by "", and "" clears
                                            // the fallback, so "en_US" tries "2/en_US", "2/en",
                                            // then "2/". A null fallback ends the search with no
                                            // result.
                                            String defaultKey = (String) compositeKey.fallbackId;
                                            if (defaultKey == null) {
                                                compositeKey.currentId = null;
                                                break;
                                            }
                                            compositeKey.currentId = defaultKey;
                                            if (defaultKey.length() == 0) {
                                                compositeKey.fallbackId = null;
                                            } else {
                                                compositeKey.fallbackId = "";
                                            }
                                        }
                                        cacheMissed = true;
                                        continue search;
                                    }

                                    int nextIdx = idx + 1;
                                    BreakerFactory factory = (BreakerFactory) factories.get(idx);
                                    if (debugFlag) {
                                        System.out.println("trying factory[" + idx + "] " + factory.toString());
                                    }
                                    // Null check on the factory entry before `create` is called.
                                    factory.getClass();
                                    TextBreaker created = BreakerFactory.create(compositeKey);
                                    if (created == null) {
                                        if (debugFlag) {
                                            System.out.println("factory did not support: " + tokenKey);
                                        }
                                        idx = nextIdx;
                                        continue;
                                    }

                                    cacheEntry2 = new CacheEntry(tokenKey, created);
                                    if (debugFlag) {
                                        System.out.println(name + " factory supported: " + tokenKey + ", caching");
                                    }
                                    break;
                                }
                                cacheMissed = true;
                                break;
                            }

                            if (cacheEntry2 == null) {
                                break notFound;
                            }

                            // The entry's descriptor is stored, and every key that missed on the
                            // way maps to the same entry, so later lookups of those keys hit
                            // directly. A first-try cache hit writes nothing.
                            String baseKey = cacheEntry2.descriptor;
                            if (cacheMissed) {
                                if (debugFlag) {
                                    System.out.println("caching \'" + baseKey + "\'");
                                }

                                map.put(baseKey, cacheEntry2);
                                if (fallbackKeys != null) {
                                    int total = fallbackKeys.size();
                                    int keyIndex = 0;
                                    while (keyIndex < total) {
                                        Object key = fallbackKeys.get(keyIndex);
                                        keyIndex++;
                                        String fallbackKey = (String) key;
                                        if (debugFlag) {
                                            System.out.println(name + " adding descriptor: \'" + fallbackKey + "\' for actual: \'" + baseKey + "\'");
                                        }
                                        map.put(fallbackKey, cacheEntry2);
                                    }
                                }
                                service_.cache = map;
                            }

                            // A leading '/' is dropped here. The split on the first '/' below
                            // removes a mode prefix, so a descriptor like "2/en" ends up as "en".
                            if (baseKey.indexOf("/") == 0) {
                                aliasName[0] = baseKey.substring(1);
                            } else {
                                aliasName[0] = baseKey;
                            }

                            if (debugFlag) {
                                System.out.println("found in service: " + name);
                            }
                            instance = cacheEntry2.breaker;
                        } catch (Throwable th) {
                            ((ReentrantReadWriteLock) subKey.lock).readLock().unlock();
                            throw th;
                        }
                        lock.readLock().unlock();
                        break block0;
                    }
                    lock.readLock().unlock();
                    if (debugFlag) {
                        System.out.println("not found in service: " + name);
                    }
                }
                instance = null;
            }

            if (instance != null) {
                int sep = aliasName[0].indexOf("/");
                if (sep >= 0) {
                    String alias = aliasName[0];
                    sep++;
                    aliasName[0] = alias.substring(sep);
                }
                allResults[0] = new LocaleTag(aliasName[0]);
            }

            LocaleTag resolvedLocale = allResults[0];
            // `getClass()` acts as a null check: when the search found nothing,
            // `NullPointerException` is thrown here.
            instance.getClass();
            if ((resolvedLocale == null) != (resolvedLocale == null)) {
                Assertions.unreachable();
                return null;
            }
        }

        // The slot for this mode is replaced, keeping one locale per mode. It holds a soft
        // reference, which the collector may clear under memory pressure, to a copy, so the
        // returned instance stays separate from the cached one.
        CachedBreaker newEntry = new CachedBreaker();
        newEntry.locale = locale;
        newEntry.breaker = instance.copy();
        SoftCacheSlot cacheEntry4 = new SoftCacheSlot();
        cacheEntry4.reference = new SoftReference<>(newEntry);
        cache[mode] = cacheEntry4;

        return instance;
    }

    /**
     * `Object.clone` copies fields one by one, so the copy shares any objects those fields
     * reference. `CloneNotSupportedException` is wrapped in `CloneFailureException`.
     */
    public TextBreaker copy() {
        try {
            return (TextBreaker) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new CloneFailureException(e);
        }
    }

    public abstract CharacterIterator getCharacterIterator();

    public abstract int current();

    public abstract int boundaryAt(int index);

    /**
     * Wraps the string in a `StringCharacterIterator` and hands it to `setCharacterIterator`.
     */
    public void setText(String newText) {
        setCharacterIterator(new StringCharacterIterator(newText));
    }

    public abstract void setCharacterIterator(CharacterIterator iterator);
}
