/*
 * Supplies a filter that rejects every input as one shared REJECT_ALL instance, plus a factory
 * whose create always returns that same instance. The static getters cast these shared objects to
 * the caller's type parameter; the cast has no runtime effect because test ignores its arguments
 * and returns false.
 */
package app.answer.config;

public class Filters<R> implements Filter<R> {
  private static final FilterFactory<?> FACTORY = new RejectAllFactory<>();

  public static <R> Filter<R> getRejectAllFilter() {
    return (Filter<R>) REJECT_ALL;
  }

  public static <R> FilterFactory<R> getRejectAllFactory() {
    return (FilterFactory<R>) FACTORY;
  }

  @Override
  public boolean test(Object source, Context ctx) {
    return false;
  }

  public static class RejectAllFactory<R> implements FilterFactory<R> {
    @Override
    public Filter<R> create(FilterCreateContext context, boolean logToong) {
      return (Filter<R>) Filters.REJECT_ALL;
    }
  }

  public static final Filters<?> REJECT_ALL = new Filters<>();
}
