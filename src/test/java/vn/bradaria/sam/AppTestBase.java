package vn.bradaria.sam;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import eventserver.EventServer;

/** Starts the server stand-in and the app's content provider, as the host does at app start. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected App app;
    protected EventServer server;

    @Before
    public void startHost() throws Exception {
        app = (App) RuntimeEnvironment.getApplication();
        server = EventServer.start(app.getString(R.string.api_link));
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
