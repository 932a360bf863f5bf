package app.answer.config;

/**
 * The clock the program goes by: the device clock moved onto the server's, as the server's last
 * reply stamped it (ConfigLoader passes each reply's timeStamp to setServerTime).
 */
public class TimeConfig {
    private volatile long offset;

    public long getCurrentTime() {
        return System.currentTimeMillis() + offset;
    }

    public void setServerTime(long serverTime) {
        // Example: server 1000 and device 900 give an offset of 100, which getCurrentTime then
        // adds.
        offset = serverTime - System.currentTimeMillis();
    }
}
