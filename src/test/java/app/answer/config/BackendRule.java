package app.answer.config;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import standin.BackendServer;

/**
 * For a Robolectric test: sets AppContext, starts the backend stand-in on 127.0.0.1 and points
 * the code at it (BackendHost.PROPERTY); stops it after the test.
 */
public class BackendRule extends ExternalResource {
    public BackendServer server;

    @Override
    protected void before() throws IOException {
        AppContext.init(RuntimeEnvironment.getApplication());
        // Port 0 lets the system choose a free port.
        server = BackendServer.start(0);
        System.setProperty(BackendHost.PROPERTY, server.url());
    }

    @Override
    protected void after() {
        // Cleared so the next test does not reach this server's address.
        System.clearProperty(BackendHost.PROPERTY);
        server.stop();
    }

    /**
     * Points the code at a loopback port where nothing listens, so connections are refused.
     */
    public void refuse() throws IOException {
        // The socket closes when the block ends, leaving the port with nothing listening.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty(BackendHost.PROPERTY, "http://127.0.0.1:" + socket.getLocalPort());
        }
    }

    /**
     * Runs the main looper until the condition holds; fails after 5 s.
     */
    public static void await(BooleanSupplier condition) {
        // The backend answers on other threads, so the wait is measured in real time.
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            // Runs callbacks posted to the main thread, such as responses delivered there.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // A short sleep gives the server and network threads time to progress.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
