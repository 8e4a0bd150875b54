package googlelogin.com.example.ravi.Whatsappgroupadda;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.GroupsServer;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the server stand-in on a free port and gives the app a request queue that sends each
 * https request to it. Cleartext requests are blocked, as Android blocks them at the manifest's
 * target SDK.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WithServer {
    GroupsServer server;
    RequestQueue queue;

    @Before
    public void startServer() throws Exception {
        server = new GroupsServer(0);
        String local = "http://127.0.0.1:" + server.port() + "/";
        queue = Volley.newRequestQueue(RuntimeEnvironment.getApplication(), new HurlStack(
                url -> url.startsWith("https://") ? local + url.split("/", 4)[3] : null));
        Field field = AppController.class.getDeclaredField("mRequestQueue");
        field.setAccessible(true);
        field.set(AppController.getInstance(), queue);
    }

    @After
    public void stopServer() {
        queue.stop();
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
