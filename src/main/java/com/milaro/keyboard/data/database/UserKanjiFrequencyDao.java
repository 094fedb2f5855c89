package com.milaro.keyboard.data.database;

import unnamed.ll;

/**
 * Each call takes an ll argument last and returns a plain Object.
 */
public interface UserKanjiFrequencyDao {
    Object getAll(ll $completion);

    Object incrementBy(String kanji, String reading, long count, long now, ll $completion);

    Object clearAll(ll $completion);
}
