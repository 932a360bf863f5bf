package app.answer.config;

/** Receives what a {@link StreamExtractor} extracts. */
public interface ExtractorOutput {
}
