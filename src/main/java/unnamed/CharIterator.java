/*
 * Adapts a java.text.CharacterIterator to the CharCursor interface, reading one char per call and
 * reporting the iterator's DONE sentinel as -1. copy and clone both duplicate the cursor and give
 * the duplicate its own cloned iterator, so moving one cursor leaves the other where it was.
 */
package unnamed;

import java.text.CharacterIterator;

public final class CharIterator extends CharCursor {
    /**
     * Must be set before any method is called, because every method dereferences it.
     */
    public CharacterIterator iterator;

    @Override
    public final CharCursor copy() {
        try {
            CharIterator newObj = (CharIterator) super.copy();
            newObj.iterator = (CharacterIterator) iterator.clone();
            return newObj;
        } catch (CloneNotSupportedException e) {
            // A CloneNotSupportedException here becomes a null return instead of being thrown.
            return null;
        }
    }

    @Override
    public final int nextChar() {
        // Reads before advancing, so the returned char is the one at the old index.
        char c = iterator.current();
        iterator.next();
        if (c == CharacterIterator.DONE) {
            return -1;
        } else {
            return c;
        }
    }

    @Override
    public final Object clone() {
        try {
            CharIterator newObj = (CharIterator) super.copy();
            newObj.iterator = (CharacterIterator) iterator.clone();
            return newObj;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public final int previousChar() {
        // Steps back first and returns the char at the new index; at the start, previous() gives
        // DONE and the method returns -1.
        char c = iterator.previous();
        if (c == CharacterIterator.DONE) {
            return -1;
        } else {
            return c;
        }
    }

    @Override
    public final void setIndex(int position) {
        // Turns the iterator's IllegalArgumentException for an out-of-range position into
        // IndexOutOfBoundsException.
        try {
            iterator.setIndex(position);
        } catch (IllegalArgumentException e) {
            throw new IndexOutOfBoundsException();
        }
    }

    @Override
    public final int getIndex() {
        return iterator.getIndex();
    }
}
