package app.answer.config;

/** Where a load's data comes from. */
public interface DataSource<Data> {
}
