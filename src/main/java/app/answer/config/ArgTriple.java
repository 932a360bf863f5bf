/*
 * Wraps three arguments read from an argument source at indexes 0, 1 and 2, and encodes them in
 * that same order as a list payload.
 */
package app.answer.config;

public class ArgTriple extends RecipientBase {
  private Argument first;
  private Argument second;
  private Argument third;

  private ArgTriple(ArgSource source) {
    first = Argument.of(source.getArg(0));
    second = Argument.of(source.getArg(1));
    third = Argument.of(source.getArg(2));
  }

  /**
   * Returns an existing triple unchanged, wraps an argument source, and throws
   * IllegalArgumentException for any other type; a null argument throws NullPointerException at
   * getClass.
   */
  public static ArgTriple of(Object argument) {
    if (argument instanceof ArgTriple) {
      return (ArgTriple) argument;
    }

    if (!(argument instanceof ArgSource)) {
      throw new IllegalArgumentException("Invalid object: " + argument.getClass().getName());
    }

    return new ArgTriple((ArgSource) argument);
  }

  public Argument getFirst() {
    return first;
  }

  public Argument getSecond() {
    return second;
  }

  @Override
  public Payload toPayload() {
    Collector collector = new ArgCollector();

    collector.add(first);
    collector.add(second);
    collector.add(third);

    return new ListEncoder(collector);
  }

  public Argument getThird() {
    return third;
  }
}
