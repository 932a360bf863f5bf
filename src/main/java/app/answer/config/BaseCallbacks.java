package app.answer.config;

/**
 * The bases the flow callbacks (WithdrawCallbacks) build on: a listener, and a callback that
 * answers to a listener of type L.
 */
public interface BaseCallbacks {
    interface BaseListener {
    }

    /**
     * L ties a callback to the kind of listener it answers; neither interface declares a method.
     */
    interface ResultCallback<L extends BaseListener> {
    }
}
