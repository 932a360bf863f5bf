package app.answer.config;

/**
 * The collector ArgTriple names; it gathers as VectorCollector does.
 */
public class ArgCollector extends VectorCollector {
}
