package app.answer.config;

/**
 * Marks what a Digest (or another engine) can be set up with: keys, parameters and wrappers of
 * them.
 */
public interface CipherParameters {
}
