package app.answer.config;

/**
 * One batch of tracked events for receive/batch: data is the text of their JSON array; attempts
 * counts its posts so far.
 */
public final class BatchRequest {
    public final String data;
    /**
     * Starts at 0; BatchCallback adds one for each post.
     */
    int attempts;

    public BatchRequest(String data) {
        this.data = data;
    }
}
