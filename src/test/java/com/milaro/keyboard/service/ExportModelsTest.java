/*
 * Checks that the export data classes go to JSON and back through kotlinx-serialization's default
 * Json. It also checks that decoding fails with an error naming the missing field when a required
 * one is absent. One test encodes a two-word dictionary export, inspects the JSON text and decodes
 * it back to an equal object. The other feeds incomplete JSON to the dictionary serializer and the
 * settings serializer.
 */
package com.milaro.keyboard.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;

import kotlinx.serialization.SerializationException;
import kotlinx.serialization.json.Json;
import org.junit.Test;

/** The export models round-trip through kotlinx-serialization-json and reject incomplete input. */
public class ExportModelsTest {

    /**
     * Json.Default leaves encodeDefaults off, so properties equal to their default are not
     * written.
     */
    private static final Json JSON = Json.Default;

    @Test
    public void dictionaryExportRoundTrips() {
        ArrayList<ExportedWord> words = new ArrayList<>(Arrays.asList(
                new ExportedWord("Hello", "hello", "en-US", 5, "TYPED", 5, 1000L, 2000L),
                new ExportedWord("Welt", "welt", "de-DE", 2, "IMPORTED", 4, 3000L, 4000L)));
        // totalWords is 2, matching the two words in the list; version is not passed.
        DictionaryExport export = new DictionaryExport("2024-01-01T00:00:00Z", 2, Arrays.asList("en-US", "de-DE"), words);

        String json = JSON.encodeToString(DictionaryExport.serializer(), export);
        // Field names in the JSON are the property names, such as wordNormalized.
        assertTrue(json, json.contains("\"wordNormalized\":\"welt\""));
        // version keeps its default 1, so the default JSON settings leave it out
        assertFalse(json, json.contains("version"));

        DictionaryExport back = JSON.decodeFromString(DictionaryExport.serializer(), json);
        assertEquals(export, back);
        // With no version key in the JSON, decoding restores the default 1.
        assertEquals(1, back.version);
        assertEquals("Welt", back.words.get(1).word);
    }

    @Test
    public void missingRequiredFieldFailsToDecode() {
        // no "exportedAt"
        String json = "{\"version\":1,\"totalWords\":0,\"languages\":[],\"words\":[]}";
        try {
            JSON.decodeFromString(DictionaryExport.serializer(), json);
            fail("decoded an export without exportedAt");
        } catch (SerializationException expected) {
            // The message names the missing field, which is what the assertion looks for.
            assertTrue(expected.getMessage(), expected.getMessage().contains("exportedAt"));
        }
        try {
            // The outer fields are present, but the one mapping lacks customSymbol, so the failure
            // comes from inside the nested list.
            JSON.decodeFromString(SettingsExport.Companion.serializer(),
                    "{\"exportedAt\":\"x\",\"preferences\":{},\"customKeyMappings\":[{\"baseKey\":\"q\"}]}");
            fail("decoded a key mapping without customSymbol");
        } catch (SerializationException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("customSymbol"));
        }
    }
}
