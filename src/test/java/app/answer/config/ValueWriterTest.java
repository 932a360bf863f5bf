/*
 * Checks that a ValueWriter written as a lambda puts its value out through the Gson JsonWriter it
 * is handed.
 */
package app.answer.config;

import static org.junit.Assert.assertEquals;

import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.io.StringWriter;
import org.junit.Test;

public class ValueWriterTest {

    @Test
    public void writesValueThroughJsonWriter() throws IOException {
        // The lambda ignores the type argument and casts the value to Number, so any non-numeric
        // value would fail with a ClassCastException.
        ValueWriter valueWriter = (writer, value, type) -> writer.value((Number) value);
        StringWriter out = new StringWriter();
        JsonWriter json = new JsonWriter(out);
        // The number is written inside an array, so the expected text is "[42]".
        json.beginArray();
        valueWriter.write(json, 42, Integer.class);
        json.endArray().flush();
        assertEquals("[42]", out.toString());
    }
}
