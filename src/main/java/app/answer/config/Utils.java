package app.answer.config;

public final class Utils {
    /**
     * Private constructor so this holder class can never be instantiated.
     */
    private Utils(){
        // do nothing...
    }
}
