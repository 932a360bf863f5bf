/*
 * Keeps a date as its HTTP-date header text in GMT and parses it back on request, so anything
 * below whole seconds is lost.
 */
package app.answer.config;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** An HTTP-date (IMF-fixdate, RFC 7231 7.1.1.1), kept in its header form. */
public final class HttpDateValue {
    private static final String PATTERN = "EEE, dd MMM yyyy HH:mm:ss 'GMT'";

    private final String value;

    public HttpDateValue(Date date) {
        this.value = format().format(date);
    }

    /**
     * A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe.
     * Locale.US keeps day and month names in English whatever the device locale.
     */
    private static SimpleDateFormat format() {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }

    public Date toDate() throws ParseException {
        return format().parse(value);
    }
}
