/*
 * Dagger factory whose get call builds a new ConnectionStatus each time. The shared instance keeps
 * no state.
 */
package app.core;

import dagger.internal.Factory;

public final class ConnectionStatusProvider implements Factory {
    public static final ConnectionStatusProvider instance = new ConnectionStatusProvider();

    @Override
    public Object get() {
        return new ConnectionStatus();
    }
}
