/*
 * Holds one dictionary entry (the word and its normalized form, a language tag, a frequency count,
 * a source string, a character count and two long timestamps) together with the serializer that
 * encodes it as eight named elements, all of them required. serialize writes every field in
 * declaration order and skips none. deserialize reads elements in whatever order the decoder
 * yields them, marks each one in a bit mask and hands the mask to a constructor that rejects any
 * missing element. DictionaryExport keeps a list of these as its words element.
 */
package com.milaro.keyboard.service;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import unnamed.PluginHelpers;

/**
 * Represents a single exported dictionary entry.
 */
@Serializable
public final class ExportedWord {

  /**
   * Lets Kotlin-style callers reach the serializer through ExportedWord.Companion.
   */
  public static final Companion Companion = new Companion();

  public final String word;
  public final String wordNormalized;
  public final String languageTag;
  public final int frequency;
  public final String source;
  public final int characterCount;
  public final long createdAt;
  public final long lastUsed;

  /**
   * Plain constructor with no checks; nothing here ties characterCount or wordNormalized to word.
   */
  public ExportedWord(String word, String wordNormalized, String languageTag, int frequency, String source,
      int characterCount, long createdAt, long lastUsed) {
    this.word = word;
    this.wordNormalized = wordNormalized;
    this.languageTag = languageTag;
    this.frequency = frequency;
    this.source = source;
    this.characterCount = characterCount;
    this.createdAt = createdAt;
    this.lastUsed = lastUsed;
  }

  /**
   * seen1 has bit i set when element i was decoded, and all eight are required, so bits 0 to 7
   * (255) must all be set. For example, a record lacking lastUsed gives 127, and 127 & 255 is not
   * 255, so a missing-field exception is thrown.
   */
  public ExportedWord(int seen1, String word, String wordNormalized, String languageTag, int frequency, String source,
      int characterCount, long createdAt, long lastUsed) {
    if (255 != (seen1 & 255)) {
      PluginExceptionsKt.throwMissingFieldException(seen1, 255, $serializer.INSTANCE.getDescriptor());
      // Keeps this branch from completing normally, so no final field is left unassigned.
      throw null;
    } else {
      this.word = word;
      this.wordNormalized = wordNormalized;
      this.languageTag = languageTag;
      this.frequency = frequency;
      this.source = source;
      this.characterCount = characterCount;
      this.createdAt = createdAt;
      this.lastUsed = lastUsed;
    }
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof ExportedWord)) {
      return false;
    }
    ExportedWord exportedWord = (ExportedWord) other;
    // Strings compare through areEqual, and ints and longs by value; the first mismatch returns
    // false.
    if (!Intrinsics.areEqual(this.word, exportedWord.word)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.wordNormalized, exportedWord.wordNormalized)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.languageTag, exportedWord.languageTag)) {
      return false;
    }
    if (this.frequency != exportedWord.frequency) {
      return false;
    }
    if (!Intrinsics.areEqual(this.source, exportedWord.source)) {
      return false;
    }
    if (this.characterCount != exportedWord.characterCount) {
      return false;
    }
    if (this.createdAt != exportedWord.createdAt) {
      return false;
    }
    return this.lastUsed == exportedWord.lastUsed;
  }

  @Override
  public int hashCode() {
    // Folds fields in declaration order with multiplier 31: word's hash times 31 plus
    // wordNormalized's, then times 31 before each next field is added. It uses every field,
    // matching equals; a null string field throws here.
    int result = (this.wordNormalized.hashCode() + this.word.hashCode() * 31) * 31;
    result = (this.languageTag.hashCode() + result) * 31;
    result = (Integer.hashCode(this.frequency) + result) * 31;
    result = (this.source.hashCode() + result) * 31;
    result = (Integer.hashCode(this.characterCount) + result) * 31;
    // The two timestamps go through Long.hashCode, which mixes their upper and lower 32 bits into
    // an int.
    return Long.hashCode(this.lastUsed)
        + ((Long.hashCode(this.createdAt)
               + result)
            * 31);
  }

  @Override
  public String toString() {
    // Lists every field in declaration order.
    return "ExportedWord(word=" + this.word + ", wordNormalized=" + this.wordNormalized + ", languageTag="
        + this.languageTag + ", frequency=" + this.frequency + ", source=" + this.source + ", characterCount="
        + this.characterCount + ", createdAt=" + this.createdAt + ", lastUsed=" + this.lastUsed + ")";
  }

  public static final class $serializer implements GeneratedSerializer {

    public static final $serializer INSTANCE = new $serializer();
    private static final SerialDescriptor descriptor;

    static {
      // Eight elements, none optional, so every key must be present on input; the order here fixes
      // the indices 0 to 7 used by serialize and deserialize.
      PluginGeneratedSerialDescriptor serialDesc =
          new PluginGeneratedSerialDescriptor("com.milaro.keyboard.service.ExportedWord", INSTANCE, 8);
      serialDesc.addElement("word", false);
      serialDesc.addElement("wordNormalized", false);
      serialDesc.addElement("languageTag", false);
      serialDesc.addElement("frequency", false);
      serialDesc.addElement("source", false);
      serialDesc.addElement("characterCount", false);
      serialDesc.addElement("createdAt", false);
      serialDesc.addElement("lastUsed", false);
      descriptor = serialDesc;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
      serialize(encoder, (ExportedWord) value);
    }

    private $serializer() {
    }

    @Override
    public KSerializer[] childSerializers() {
      // Positions match the descriptor: strings at 0, 1, 2 and 4, ints at 3 and 5, longs at 6 and
      // 7.
      StringSerializer stringSerializer = StringSerializer.INSTANCE;
      IntSerializer intSerializer = IntSerializer.INSTANCE;
      return new KSerializer[]{
        stringSerializer,
        stringSerializer,
        stringSerializer,
        intSerializer,
        stringSerializer,
        intSerializer,
        LongSerializer.INSTANCE,
        LongSerializer.INSTANCE
      };
    }

    @Override
    public ExportedWord deserialize(Decoder decoder) {
      SerialDescriptor desc = descriptor;
      CompositeDecoder composite = decoder.beginStructure(desc);
      String word = null;
      String wordNormalized = null;
      String languageTag = null;
      String source = null;
      // Zero and null are placeholders that never reach an instance: an element that is never read
      // leaves its bit clear, and the constructor then throws.
      long createdAt = 0;
      long lastUsed = 0;
      int characterCount = 0;
      int frequency = 0;
      int seen = 0;
      boolean reading = true;
      while (reading) {
        int index = composite.decodeElementIndex(desc);
        // Each case stores the value and sets bit 1 << index; if the same index comes twice, the
        // later value overwrites the earlier one.
        switch (index) {
          case -1:
            reading = false;
            break;
          case 0:
            word = composite.decodeStringElement(desc, 0);
            seen |= 1;
            break;
          case 1:
            wordNormalized = composite.decodeStringElement(desc, 1);
            seen |= 2;
            break;
          case 2:
            languageTag = composite.decodeStringElement(desc, 2);
            seen |= 4;
            break;
          case 3:
            frequency = composite.decodeIntElement(desc, 3);
            seen |= 8;
            break;
          case 4:
            source = composite.decodeStringElement(desc, 4);
            seen |= 16;
            break;
          case 5:
            characterCount = composite.decodeIntElement(desc, 5);
            seen |= 32;
            break;
          case 6:
            createdAt = composite.decodeLongElement(desc, 6);
            seen |= 64;
            break;
          case 7:
            lastUsed = composite.decodeLongElement(desc, 7);
            seen |= 128;
            break;
          default:
            // Any index outside 0 to 7 from the decoder is rejected.
            throw new UnknownFieldException(index);
        }
      }
      // The structure is closed before the constructor checks the mask.
      composite.endStructure(desc);
      return new ExportedWord(seen, word, wordNormalized, languageTag, frequency, source, characterCount, createdAt,
          lastUsed);
    }

    @Override
    public SerialDescriptor getDescriptor() {
      return descriptor;
    }

    public void serialize(Encoder encoder, ExportedWord exportedWord) {
      // Unlike DictionaryExport, no element is optional here: all eight are written every time, in
      // index order.
      CompositeEncoder output = encoder.beginStructure(descriptor);
      CompositeEncoder encoderImpl = output;
      encoderImpl.encodeStringElement(descriptor, 0, exportedWord.word);
      encoderImpl.encodeStringElement(descriptor, 1, exportedWord.wordNormalized);
      encoderImpl.encodeStringElement(descriptor, 2, exportedWord.languageTag);
      encoderImpl.encodeIntElement(descriptor, 3, exportedWord.frequency);
      encoderImpl.encodeStringElement(descriptor, 4, exportedWord.source);
      encoderImpl.encodeIntElement(descriptor, 5, exportedWord.characterCount);
      encoderImpl.encodeLongElement(descriptor, 6, exportedWord.createdAt);
      encoderImpl.encodeLongElement(descriptor, 7, exportedWord.lastUsed);
      output.endStructure(descriptor);
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
      // ExportedWord has no type parameters, so the array is empty.
      return PluginHelpers.EMPTY_SERIALIZER_ARRAY;
    }
  }

  public static final class Companion {

    public KSerializer serializer() {
      // Returns the single shared instance, so all callers use one descriptor.
      return $serializer.INSTANCE;
    }
  }
}
