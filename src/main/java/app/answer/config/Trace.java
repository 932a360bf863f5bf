package app.answer.config;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Named system trace sections; each end names the section it closes, which must be the last one
 * begun (sections are begun and ended on the drawing thread).
 */
final class Trace {
  private static final Deque<String> sections = new ArrayDeque<>();

  private Trace() {
  }

  static void beginSection(String section) {
    sections.push(section);
    android.os.Trace.beginSection(section);
  }

  static void endSection(String section) {
    String open = sections.poll();
    if (!section.equals(open)) {
      throw new IllegalStateException("Unbalanced trace call " + section + ", expected " + open);
    }
    android.os.Trace.endSection();
  }
}
