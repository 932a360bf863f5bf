package app.answer.config;

public final class IntCompare {
    private IntCompare() {
    }

    /**
     * Negative when x is less than y, 0 when equal, positive when greater; never overflows.
     */
    public static int compare(int x, int y) {
        // Compares directly instead of subtracting, because x - y can overflow.
        return x < y ? -1 : (x == y ? 0 : 1);
    }
}
