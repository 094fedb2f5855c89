/*
 * Holds one dictionary export (a format version, an export timestamp string, a word count, a
 * language list and the exported word entries) and carries the kotlinx.serialization serializer
 * that writes and reads it as five named elements. Writing goes through $serializer.serialize,
 * which emits elements in index order and leaves out version when it equals 1 unless the format
 * asks for defaults. Reading goes through deserialize, which records each decoded element in a bit
 * mask and passes that mask to the checking constructor. Both paths share the lazy serializers
 * array for the two list elements.
 */
package com.milaro.keyboard.service;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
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
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import unnamed.PluginHelpers;
import unnamed.SerializerProvider;

@Serializable
public final class DictionaryExport {

  public static final Companion Companion = new Companion();
  /**
   * Indexed by element position. Only slots 3 (languages) and 4 (words) hold serializers, each
   * built on its first getValue call; slots 0 to 2 stay null because those elements use the fixed
   * serializers named in childSerializers.
   */
  public static final Lazy[] serializers = {
    null,
    null,
    null,
    LazyKt.lazy(new SerializerProvider(0)),
    LazyKt.lazy(new SerializerProvider(1))
  };

  public final int version;
  public final String exportedAt;
  public final int totalWords;
  public final List languages;
  public final List<ExportedWord> words;

  /**
   * Builds a fresh export with no checks on its arguments; version is fixed at 1 here, so an
   * export built this way always reports 1.
   */
  public DictionaryExport(String exportedAt, int totalWords, List languages, List<ExportedWord> words) {
    this.version = 1;
    this.exportedAt = exportedAt;
    this.totalWords = totalWords;
    this.languages = languages;
    this.words = words;
  }

  /**
   * seen1 has bit i set when element i was read. 30 covers bits 1 to 4, so exportedAt, totalWords,
   * languages and words are required: a mask of 31 or 30 passes, while 14 (words missing) throws a
   * missing-field exception.
   */
  public DictionaryExport(int seen1, int version, String exportedAt, int totalWords, List languages, List<ExportedWord> words) {
    if (30 != (seen1 & 30)) {
      PluginExceptionsKt.throwMissingFieldException(seen1, 30, $serializer.INSTANCE.getDescriptor());
      // Keeps this branch from completing normally, so the final fields are never left unassigned.
      throw null;
    } else {
      // version is optional and falls back to 1 when absent
      if ((seen1 & 1) == 0) {
        this.version = 1;
      } else {
        this.version = version;
      }
      this.exportedAt = exportedAt;
      this.totalWords = totalWords;
      this.languages = languages;
      this.words = words;
    }
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof DictionaryExport)) {
      return false;
    }
    DictionaryExport export = (DictionaryExport) other;
    // Compares fields in declaration order and returns false at the first difference; the lists
    // use their own equals, so the same words in a different order are unequal.
    if (this.version != export.version) {
      return false;
    }
    if (!Intrinsics.areEqual(this.exportedAt, export.exportedAt)) {
      return false;
    }
    if (this.totalWords != export.totalWords) {
      return false;
    }
    if (!Intrinsics.areEqual(this.languages, export.languages)) {
      return false;
    }
    return Intrinsics.areEqual(this.words, export.words);
  }

  @Override
  public int hashCode() {
    // Folds fields in declaration order with multiplier 31, starting from version * 31 plus
    // exportedAt's hash; a null exportedAt, languages or words throws NullPointerException here.
    return this.words.hashCode() + ((this.languages.hashCode() + (Integer.hashCode(this.totalWords)
        + (this.exportedAt.hashCode() + Integer.hashCode(this.version) * 31) * 31) * 31) * 31);
  }

  @Override
  public String toString() {
    int version = this.version;
    String exportedAt = this.exportedAt;
    int totalWords = this.totalWords;
    List languages = this.languages;
    List words = this.words;
    return "DictionaryExport(version=" + version + ", exportedAt=" + exportedAt + ", totalWords=" + totalWords + ", languages=" + languages + ", words=" + words + ")";
  }

  public static final class $serializer implements GeneratedSerializer {

    public static final $serializer INSTANCE = new $serializer();
    private static final SerialDescriptor descriptor;

    static {
      // Element names and order fix the indices 0 to 4 used in serialize and deserialize; version
      // is the only optional element, which lets it be left out on write and defaulted on read.
      PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("com.milaro.keyboard.service.DictionaryExport", INSTANCE, 5);
      serialDesc.addElement("version", true);
      serialDesc.addElement("exportedAt", false);
      serialDesc.addElement("totalWords", false);
      serialDesc.addElement("languages", false);
      serialDesc.addElement("words", false);
      descriptor = serialDesc;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
      serialize(encoder, (DictionaryExport) value);
    }

    private $serializer() {
    }

    @Override
    public KSerializer[] childSerializers() {
      // Order mirrors the descriptor: int, string, int, then the two lazy list serializers.
      Lazy[] lazySerializers = DictionaryExport.serializers;
      return new KSerializer[]{
        IntSerializer.INSTANCE,
        StringSerializer.INSTANCE,
        IntSerializer.INSTANCE,
        (KSerializer) lazySerializers[3].getValue(),
        (KSerializer) lazySerializers[4].getValue()
      };
    }

    @Override
    public DictionaryExport deserialize(Decoder decoder) {
      SerialDescriptor desc = descriptor;
      CompositeDecoder composite = decoder.beginStructure(desc);
      Lazy[] lazySerializers = DictionaryExport.serializers;
      String exportedAt = null;
      int seen = 0;
      int totalWords = 0;
      List languages = null;
      List words = null;
      boolean reading = true;
      // Zero is only a placeholder: if version is never read, bit 0 stays clear and the
      // constructor substitutes 1.
      int version = 0;
      while (reading) {
        int index = composite.decodeElementIndex(desc);
        // -1 means the decoder has no more elements; elements may arrive in any order.
        if (index == -1) {
          reading = false;
        } else if (index == 0) {
          version = composite.decodeIntElement(desc, 0);
          seen |= 1;
        } else if (index == 1) {
          exportedAt = composite.decodeStringElement(desc, 1);
          seen |= 2;
        } else if (index == 2) {
          totalWords = composite.decodeIntElement(desc, 2);
          seen |= 4;
        } else if (index == 3) {
          // The previous languages value is passed in, so a repeated languages element is decoded
          // with the earlier value available to the serializer.
          languages = (List) composite.decodeSerializableElement(desc, 3, (KSerializer) lazySerializers[3].getValue(), languages);
          seen |= 8;
        } else if (index != 4) {
          throw new UnknownFieldException(index);
        } else {
          words = (List) composite.decodeSerializableElement(desc, 4, (KSerializer) lazySerializers[4].getValue(), words);
          seen |= 16;
        }
      }
      composite.endStructure(desc);
      // Required-field checking happens in the constructor, after endStructure.
      return new DictionaryExport(seen, version, exportedAt, totalWords, languages, words);
    }

    @Override
    public SerialDescriptor getDescriptor() {
      return descriptor;
    }

    public void serialize(Encoder encoder, DictionaryExport dictionaryExport) {
      int version = dictionaryExport.version;
      SerialDescriptor desc = descriptor;
      CompositeEncoder output = encoder.beginStructure(desc);
      Lazy[] lazySerializers = DictionaryExport.serializers;
      // the default version is only written when the encoder asks for defaults
      if (output.shouldEncodeElementDefault(desc, 0) || version != 1) {
        output.encodeIntElement(desc, 0, version);
      }
      CompositeEncoder encoderImpl = output;
      encoderImpl.encodeStringElement(desc, 1, dictionaryExport.exportedAt);
      encoderImpl.encodeIntElement(desc, 2, dictionaryExport.totalWords);
      encoderImpl.encodeSerializableElement(desc, 3, (KSerializer) lazySerializers[3].getValue(), dictionaryExport.languages);
      encoderImpl.encodeSerializableElement(desc, 4, (KSerializer) lazySerializers[4].getValue(), dictionaryExport.words);
      output.endStructure(desc);
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
      // DictionaryExport has no type parameters, so there are no serializers to return.
      return PluginHelpers.EMPTY_SERIALIZER_ARRAY;
    }
  }

  /** As Kotlin code calls it on a serializable class; hands on to Companion. */
  public static KSerializer<DictionaryExport> serializer() {
    return Companion.serializer();
  }

  public static final class Companion {

    /**
     * Returns the single shared serializer; the static serializer() forwards here.
     */
    public KSerializer serializer() {
      return $serializer.INSTANCE;
    }
  }
}
