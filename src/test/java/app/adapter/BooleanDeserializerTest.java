/*
 * Pins how BooleanDeserializer reads a flag depending on the type it is registered for. As
 * primitive boolean it takes JSON booleans and their text, so 1 reads as false. As boxed Boolean
 * it takes numbers, true only for 1, and throws on a JSON true.
 */
package app.adapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

public class BooleanDeserializerTest {

    static class Flags {
        boolean seen;
        Boolean comment;
    }

    /**
     * Registers the deserializer for the given type only, so the other field of Flags keeps Gson's
     * default handling.
     */
    private static Flags read(Class<?> type, String json) {
        Gson gson = new GsonBuilder().registerTypeAdapter(type, new BooleanDeserializer()).create();
        return gson.fromJson(json, Flags.class);
    }

    @Test
    public void primitiveBooleansTakeTheJsonBooleanOrItsText() {
        assertEquals(true, read(Boolean.TYPE, "{seen: true}").seen);
        assertEquals(true, read(Boolean.TYPE, "{seen: \"TRUE\"}").seen);
        assertEquals(false, read(Boolean.TYPE, "{seen: 1}").seen);
    }

    @Test
    public void boxedBooleansAreTrueOnlyForOne() {
        assertEquals(true, read(Boolean.class, "{comment: 1}").comment);
        assertEquals(false, read(Boolean.class, "{comment: 0}").comment);
        assertEquals(false, read(Boolean.class, "{comment: 2}").comment);
    }

    @Test
    public void boxedBooleansRefuseText() {
        assertThrows(NumberFormatException.class, () -> read(Boolean.class, "{comment: true}"));
    }
}
