/*
 * Pull-style extractor whose read reports progress as 1 to continue, -1 when the caller should
 * move the input to the position in seekPosition, or 0 at end of input.
 */
package app.answer.config;

import java.io.IOException;
import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface StreamExtractor {

  /**
   * Source retention means this marker leaves no trace in class files and cannot be read by
   * reflection.
   */
  @Documented
  @Retention(RetentionPolicy.SOURCE)
  @interface Marker {}

  int RESULT_END_OF_INPUT = 0;

  int RESULT_SEEK = -1;

  int RESULT_CONTINUE = 1;

  /** Reads from the input; returns one of the RESULT_ constants. */
  @Marker
  int read(ExtractorInput input, PositionHolder seekPosition)
      throws IOException, InterruptedException;

  void release();

  boolean sniff(ExtractorInput input) throws IOException, InterruptedException;

  void init(ExtractorOutput output);

  void seek(long position, long timeUs);
}
