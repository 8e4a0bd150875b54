package googlelogin.com.example.ravi.Whatsappgroupadda;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.GroupsServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the server stand-in on a free port and points the app's requests at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class WithServer {
    GroupsServer server;

    @Before
    public void startServer() throws Exception {
        server = new GroupsServer(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, where Volley answers, until done holds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
