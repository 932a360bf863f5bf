package her;

/** Watches network connectivity between {@link #register()} and {@link #unregister()}. */
public interface ConnectivityMonitor {
  /**
   * Calling it again before unregister() should leave a single registration.
   */
  void register();

  void unregister();

  /** Told when the device connects or disconnects. */
  interface ConnectivityListener {
    /**
     * isConnected is the state after the change.
     */
    void onConnectivityChanged(boolean isConnected);
  }
}
