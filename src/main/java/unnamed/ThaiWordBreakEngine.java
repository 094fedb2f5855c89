/*
 * Walks text through a byte-table state machine, recording the length of each matching prefix and,
 * optionally, its stored value. Characters become classes by their offset from a base code fixed
 * at construction.
 */
package unnamed;

import java.text.CharacterIterator;

public final class ThaiWordBreakEngine extends AndroidUtilsKt {
    public final byte[] stateData;
    public final int baseCode;

    public ThaiWordBreakEngine(int weightRep, byte[] stateData) {
        this.stateData = stateData;
        // Bits 24 to 30 of weightRep must equal 1, otherwise construction fails; the full value,
        // including those bits, is kept as baseCode.
        if ((weightRep & (0x7f << 24)) != (1 << 24)) {
            Assertions.fail("assert failed");
            throw null;
        }
        this.baseCode = weightRep;
    }

    // Maps a code point to its character class; ZWJ and ZWNJ get the two top classes
    public final int charClass(int code){
        int cls = -1;
        if (code == 0x200D) {
            cls = 0xFF;
        } else if (code == 0x200C) {
            cls = 0xFE;
        } else {
            // Only the low 21 bits form the base: base 0x100 maps code 0x105 to class 5, and codes
            // outside base..base+0xFD map to -1.
            int base = 0x001FFFFF & baseCode;
            code -= base;
            if(code >= 0 && 0xfd >= code){
                cls = code;
            }
        }
        return cls;
    }

    @Override // unnamed.AndroidUtilsKt
    public final int divideUpRange(CharacterIterator characterIterator, int limit, int[] lengths, int[] count, int maxCount, int[] values) {
        CharIterator charIterator = new CharIterator();
        if(characterIterator != null){
            charIterator.text = characterIterator;
            StateMachine stateMachine = new StateMachine(0, stateData);
            int c = charIterator.next();
            if (c == -1) {
                return 0;
            }
            int cls = charClass(c);
            stateMachine.valueIndex = -1;
            // A class of -1 is remapped to 255 for this first step only; later steps pass
            // charClass directly.
            int state = stateMachine.start(0, cls < 0 ? cls + 256 : cls);
            int curPos = 0;
            int nextPos = 1;
            while (true){
                // Category 2 or more marks a match: while under maxCount it records nextPos and,
                // if values is given, the stored value. State 3 then stops the scan, and state 1
                // stops it without recording.
                if(MathUtils.stateCategory(state) >= 2){
                    if (curPos < maxCount) {
                        if (values != null) {
                            int p = stateMachine.position;
                            byte[] bytes = stateMachine.bytes;
                            values[curPos] = StateMachine.readValue(bytes, p + 1, (bytes[p] & 0xff)>>1);
                        }
                        lengths[curPos] = nextPos;
                        curPos++;
                    }

                    if(state == 3){
                        break;
                    }
                } else if (state == 1) {
                    break;
                }

                if (nextPos >= limit) {
                    break;
                }
                c = charIterator.next();
                if(c == -1)
                   break;
                nextPos++;
                state = stateMachine.step(charClass(c));
            }
            // Returns the characters consumed; count[0] gets the match count, except for empty
            // text.
            count[0] = curPos;
            return nextPos;
        }
        Assertions.reportNull();
        return 0;
    }
}
