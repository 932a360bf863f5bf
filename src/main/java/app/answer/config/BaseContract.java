package app.answer.config;

/**
 * The presenter side of an activity with a presenter (BaseMVPActivity): attached to its view
 * when the activity starts, detached when it is destroyed.
 */
public interface BaseContract {
    interface Presenter<V> {
        void attachView(V view);

        /**
         * Paired with attachView: called once, when the activity is destroyed.
         */
        void detachView();
    }
}
