package app.answer.config;

/** The input a {@link StreamExtractor} sniffs and reads. */
public interface ExtractorInput {
}
