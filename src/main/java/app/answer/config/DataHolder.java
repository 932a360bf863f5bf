/*
 * Wraps an arbitrary data object by handing it to BaseHolder.
 */
package app.answer.config;

public class DataHolder extends BaseHolder {

    public DataHolder(Object data) {
        super(data);
    }
}
