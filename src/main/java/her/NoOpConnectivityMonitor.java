package her;

/** Used without the network-state permission: it watches nothing and tells nothing. */
class NoOpConnectivityMonitor implements ConnectivityMonitor {
  /**
   * The listener is never called, so callers see no connectivity changes.
   */
  @Override
  public void register() {}

  @Override
  public void unregister() {}
}
