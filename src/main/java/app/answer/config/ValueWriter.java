package app.answer.config;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * IOException from the writer passes to the caller.
 */
public interface ValueWriter {

  /**
   * Writes {@code value} to {@code writer}.
   */
  void write(JsonWriter writer, Object value, Type type) throws IOException;
}
