package com.milaro.keyboard.data.database;

import kotlin.coroutines.Continuation;

/**
 * Each call takes a Continuation argument last and returns a plain Object.
 */
public interface UserKanjiFrequencyDao {
    Object getAll(Continuation $completion);

    Object incrementBy(String kanji, String reading, long count, long now, Continuation $completion);

    Object clearAll(Continuation $completion);
}
