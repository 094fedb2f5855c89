package unnamed;

import android.text.TextPaint;

import java.util.List;

public abstract class EmojiSupport {

    public static final TextPaint textPaint;
    public static final List emojiVariationSequences;
    static {
        textPaint = new TextPaint();
        emojiVariationSequences = CollectionThrowsKt.listOf(new String[]{"\u2695\ufe0f", "\u2640\ufe0f", "\u2642\ufe0f",
                "\u265f\ufe0f", "\u267e\ufe0f"});
    }

    public static boolean hasEmojiGlyph(String pEmoji) {
        // Throws NullPointerException for a null argument.
        pEmoji.getClass();
        String str = null;
        if (EmojiSettings.emojiCompatEnabled) {
            EmojiCompatLoader loader = EmojiCompatLoader.getInstance();
            // A load state other than 1 is reported as an error and answers false without trying
            // the TextPaint.
            if (loader.getLoadState() != 1) {
                ErrorLogger.report("Not initialized yet");
                return false;
            }
            ConfigurationHandler config = loader.holder.handler;
            EmojiSequenceMatcher matcher = new EmojiSequenceMatcher(
                    (TrieNode) ((MetadataRepository) config.metadataRepo).rootNode);
            int charSequenceLength = pEmoji.length();
            int metadataHits = 0;
            // Results other than 1 and 2 re-examine the same code point
            for (int i = 0; i < charSequenceLength; ) {
                int cp = Character.codePointAt(pEmoji, i);
                int matchResult = matcher.check(cp);
                EmojiGlyphInfo metadata = ((TrieNode) matcher.currentTrieNode).metadata;
                int length = 0;
                if (matchResult == 1) {
                    length = Character.charCount(cp);
                } else if (matchResult == 2) {
                    length = Character.charCount(cp);
                } else if (matchResult == 3) {
                    // Result 3 takes the metadata from the glyph-check node and counts a hit,
                    // which rules out the early true below. Its length stays 0.
                    metadata = ((TrieNode) matcher.glyphCheckTrieNode).metadata;
                    if (metadata.count() <= Integer.MAX_VALUE) {
                        metadataHits++;
                    }
                }
                i += length;
                if (metadata != null) {
                    metadata.count();
                }
            }
            // Accepts without the TextPaint only when there was no result-3 hit, the buffer is 2
            // and the current node has metadata, and either more than one match was seen or the
            // sequence is eligible for Fitzpatrick modifiers.
            if (metadataHits == 0 &&
                    matcher.buffer == 2 &&
                    ((TrieNode) matcher.currentTrieNode).metadata != null &&
                    (matcher.matchCount > 1 || matcher.isEligibleForFitzpatrick()) &&
                    ((TrieNode) matcher.currentTrieNode).metadata.count() <= Integer.MAX_VALUE) return true;
        }
        if (textPaint.hasGlyph(pEmoji)) str = pEmoji;
        if (str == null) {
            if (emojiVariationSequences.contains(pEmoji)) {
                String replaced = StringReplacer.replace(pEmoji, "\ufe0f", "");
                if (textPaint.hasGlyph(replaced)) str = replaced;
            }
        }
        return str != null;
    }
}
