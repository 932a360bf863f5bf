package app.answer.config;

/**
 * The reflected form of a function type.
 */
public interface ReflectedFunction {
}
