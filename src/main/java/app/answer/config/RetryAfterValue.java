package app.answer.config;

/** A Retry-After header's value: an HTTP-date and, when given, a delay in seconds. */
public final class RetryAfterValue {
    private final HttpDateValue httpDate;
    private final DeltaSecondsValue secondsValue;

    /**
     * Neither argument is checked; pass a null secondsValue when the header gives no delay.
     */
    public RetryAfterValue(HttpDateValue httpDate, DeltaSecondsValue secondsValue) {
        this.httpDate = httpDate;
        this.secondsValue = secondsValue;
    }

    public HttpDateValue getHttpDate() {
        return httpDate;
    }

    /** Null when the header gave no seconds. */
    public DeltaSecondsValue getSecondsValue() {
        return secondsValue;
    }
}
