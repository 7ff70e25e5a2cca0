package app.core;

public final class ConnectionStatusProvider implements i9.b {
    public static final ConnectionStatusProvider instance = new ConnectionStatusProvider();

    @Override
    public Object get() {
        // Each get builds a new ConnectionStatus, so results share no state.
        return new ConnectionStatus();
    }
}
