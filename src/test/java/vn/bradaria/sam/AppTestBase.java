package vn.bradaria.sam;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import eventserver.EventServer;
import vn.bradaria.sam.Util.Utility;

/**
 * Does the host's part at app start: the server stand-in and the app's content provider. The
 * requests still run on background threads; they are counted so that a test can wait for them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String AN = "an.nguyen@event.example";
    protected static final String BINH = "binh.tran@event.example";
    protected static final String BINH_PASS = "secret2";

    private static final ExecutorService background = Executors.newCachedThreadPool();
    private static final AtomicInteger running = new AtomicInteger();

    protected App app;
    protected EventServer server;
    /** The controller of the activity that start() started last. */
    protected ActivityController<MainActivity> controller;

    @Before
    public void startHost() throws Exception {
        app = (App) RuntimeEnvironment.getApplication();
        // Language keeps its choice in static fields, which outlive a test; a new process starts on "0".
        Language.setLanguage("0");
        server = EventServer.start(app.getString(R.string.api_link));
        Robolectric.setupContentProvider(PicassoProvider.class);
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            running.incrementAndGet();
            background.execute(() -> {
                try {
                    task.run();
                } finally {
                    running.decrementAndGet();
                }
            });
        });
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main thread until no request is under way and every answer has been delivered. */
    protected void await() {
        long end = System.currentTimeMillis() + 20000;
        do {
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
            while (running.get() > 0) {
                assertTrue("a request did not end", System.currentTimeMillis() < end);
                Thread.yield();
            }
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        } while (running.get() > 0);
    }

    protected MainActivity start() {
        return start(new Intent(app, MainActivity.class));
    }

    protected MainActivity start(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        await();
        return controller.get();
    }

    /** Starts the app with a saved e-mail and password, which log in by themselves. */
    protected MainActivity loggedIn(String email, String pass) {
        Utility.savePref("email", email, app);
        Utility.savePref("pass", pass, app);
        return start();
    }

    /** Taps the loading panel away and leaves the screen by its back button before the answer comes. */
    protected void leaveWhileLoading(MainActivity activity, View screen) {
        activity.findViewById(R.id.loadingPanel).performClick();
        screen.findViewById(R.id.btn_back).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        await();
    }

    /** The screen added last over the others. */
    protected Fragment top(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.root);
    }

    protected void click(View view, int id) {
        view.findViewById(id).performClick();
        await();
    }

    protected static String url(View view) {
        return shadowOf((WebView) view.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /** Answers the image chooser that the activity started last with a picked image file. */
    protected File pickImage(Activity activity) throws Exception {
        File file = File.createTempFile("picked", ".png");
        try (InputStream in = getClass().getResourceAsStream("/picked.png");
             FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        Uri uri = Uri.parse("content://picker.test/images/7");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Collections.singletonList("_data"));
        cursor.setResults(new Object[][]{{file.getPath()}});
        shadowOf(activity.getContentResolver()).setCursor(uri, cursor);

        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
        await();
        return file;
    }
}
