package app.answer.config;

/** A request whose outcome a {@link RequestCallback} is told. */
public interface Request<T> {
}
