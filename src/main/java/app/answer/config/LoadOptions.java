package app.answer.config;

/** Options a load passes to each of its steps. */
public final class LoadOptions {
}
