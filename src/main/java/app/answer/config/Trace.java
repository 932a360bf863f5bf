package app.answer.config;

/**
 * Named system trace sections; each end names the section it closes.
 */
final class Trace {
  private Trace() {
  }

  static void beginSection(String section) {
    android.os.Trace.beginSection(section);
  }

  static void endSection(String section) {
    // section is ignored. android.os.Trace always closes the innermost open section.
    android.os.Trace.endSection();
  }
}
