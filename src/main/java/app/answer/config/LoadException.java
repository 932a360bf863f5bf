package app.answer.config;

import java.util.List;

/** A failed load, with the cause from each step it tried. */
public final class LoadException extends Exception {
    private final List<Throwable> causes;

    public LoadException(String message, List<Throwable> causes) {
        super(message);
        // The list is kept as given, not copied, and null is not rejected.
        this.causes = causes;
    }

    public List<Throwable> getCauses() {
        return causes;
    }
}
