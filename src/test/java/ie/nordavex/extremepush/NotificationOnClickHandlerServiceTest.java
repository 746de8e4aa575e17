/*
 * Robolectric tests that drive NotificationOnClickHandlerService with notification tap intents.
 * They check which activity the service starts, what it logs and what it reports to the server.
 * setUp registers a fake launcher activity and starts a local HTTP server whose /hit handler
 * queues each posted JSON body into hits. It then builds a PushConnector pointing at that server,
 * so ConnectionManager posts there. The public static helpers build messages and actions, start
 * the service and unwrap the intent that OnclickPushActivity carries; UrlUtilsTest reuses them.
 */
package ie.nordavex.extremepush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.sun.net.httpserver.HttpServer;
import ie.nordavex.extremepush.api.model.Message;
import ie.nordavex.extremepush.api.model.MessageAction;
import ie.nordavex.extremepush.ui.OnclickPushActivity;
import ie.nordavex.extremepush.util.SharedPrefUtils;
import ie.nordavex.extremepush.util.UrlUtils;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NotificationOnClickHandlerServiceTest {

    /**
     * These are the extra keys for the parcelled message and the clicked button id; UrlUtilsTest
     * imports them.
     */
    public static final String MESSAGE = "ie.nordavex.extremepush.GCMIntenService.extras_push_message";
    public static final String CLICKED = "ie.nordavex.extremepush.GCMIntenService.extras_push_clicked";
    static final String LAUNCHER = "com.example.app.MainActivity";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled on the server's handler thread and read by tests with a timeout, which is why a
     * blocking queue is used.
     */
    private final BlockingQueue<JSONObject> hits = new LinkedBlockingQueue<>();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        registerLauncher(app);
        // Port 0 asks the OS for a free port; the actual port is read back to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/hit", exchange -> {
            try (InputStream body = exchange.getRequestBody()) {
                hits.add(new JSONObject(new String(body.readAllBytes(), "UTF-8")));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Status 200 with length -1 sends no body, so ConnectionManager sees success and logs
            // nothing.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // The new instance is reachable only through the static PushConnector.mPushConnector,
        // which the constructor sets.
        new PushConnector(app, "http://127.0.0.1:" + server.getAddress().getPort() + "/hit");
    }

    // Registers the app's launcher activity as its manifest would.
    public static void registerLauncher(Application app) {
        ComponentName launcher = new ComponentName(app.getPackageName(), LAUNCHER);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // addActivityIfNotPresent means a second registration adds no duplicate activity.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    public static Message message(String id, MessageAction... actions) {
        Message message = new Message();
        message.id = id;
        message.title = "Title";
        message.text = "Text";
        // A fresh mutable list, so tests can add actions after building the message.
        message.actions = new ArrayList<>(java.util.Arrays.asList(actions));
        return message;
    }

    public static MessageAction action(String id, String url, String mode) {
        MessageAction action = new MessageAction();
        action.id = id;
        // A null argument leaves the MessageAction defaults in place: the "null" url and the empty
        // mode.
        if (url != null) {
            action.url = url;
        }
        if (mode != null) {
            action.mode = mode;
        }
        return action;
    }

    public static int start(Intent intent) {
        // Creates the service, then calls onStartCommand directly with the same intent and start
        // id 1, and returns its result.
        Service service = Robolectric.buildService(NotificationOnClickHandlerService.class, intent).create().get();
        return service.onStartCommand(intent, 0, 1);
    }

    private Intent tap(Message message, String clicked) {
        Intent intent = new Intent().putExtra(MESSAGE, message);
        if (clicked != null) {
            intent.putExtra(CLICKED, clicked);
        }
        // Every tap must return START_NOT_STICKY. The value returned is the next activity the app
        // started, or null when none was started.
        assertEquals(Service.START_NOT_STICKY, start(intent));
        return shadowOf(app).getNextStartedActivity();
    }

    public static Intent opened(Intent started) {
        // Asserts that the service went through OnclickPushActivity, then returns the intent that
        // activity will open from its mIntent extra.
        assertEquals(OnclickPushActivity.class.getName(), started.getComponent().getClassName());
        return started.getParcelableExtra("mIntent");
    }

    @Test
    public void bodyTapOpensTheLauncherActivityThroughOnclickPushActivity() {
        Message message = message("7");
        Intent started = tap(message, null);
        Intent opened = opened(started);
        assertEquals(LAUNCHER, opened.getComponent().getClassName());
        assertEquals(message, opened.getParcelableExtra(MESSAGE));
        assertTrue(opened.getBooleanExtra("ie.nordavex.extremepush.extras_from_notification", false));

        // Building the activity runs onCreate, which must start the wrapped intent and then
        // finish.
        OnclickPushActivity activity = Robolectric.buildActivity(OnclickPushActivity.class, started).create().get();
        assertEquals(opened, shadowOf(app).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notifyIntentOpensItsClassWhenThatClassExists() {
        Message message = message("8");
        message.data.put("notifyintent", "android.app.Activity");
        // A notifyintent naming a class that exists is opened; the clicked id "8" matches no
        // action.
        assertEquals("android.app.Activity", opened(tap(message, "8")).getComponent().getClassName());

        // A class that cannot be loaded falls back to the launcher and logs the missing name.
        message.data.put("notifyintent", "com.example.app.Missing");
        assertEquals(LAUNCHER, opened(tap(message, null)).getComponent().getClassName());
        assertTrue(ShadowLog.getLogsForTag("NotificationOnClickHandlerService").stream()
                .anyMatch(log -> log.msg.equals("Activity class not found: com.example.app.Missing")));
    }

    @Test
    public void whitelistWithoutTheActivityOpensTheDefaultActivity() {
        // The whitelist holds neither the launcher nor android.app.Activity, so both the body tap
        // and the foreground action end at the default activity.
        SharedPrefUtils.setNotificationWhitelist(app, Collections.singleton("com.example.app.Other"));
        SharedPrefUtils.setNotificationDefaultActivity(app, "com.example.app.Default");
        assertEquals("com.example.app.Default", opened(tap(message("9"), null)).getComponent().getClassName());

        Message message = message("10", action("f2", null, "foreground"));
        message.data.put("notifyintent", "android.app.Activity");
        assertEquals("com.example.app.Default", opened(tap(message, "f2")).getComponent().getClassName());
    }

    @Test
    public void extrasWithoutAMessageStartNothing() {
        // An intent without the message extra must start nothing and still return
        // START_NOT_STICKY.
        assertEquals(Service.START_NOT_STICKY, start(new Intent().putExtra("other", 1)));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void urlActionOpensTheBrowserCancelsTheNotificationAndReportsTheHit() throws Exception {
        Message message = message("10", action("b1", "http%253A%252F%252Fexample.com%252Fa%253Fb%253D1", null));
        // Posted first so the test can check that the tap cancels notification 10.
        UrlUtils.generateNotification(app, message, null, false);

        Intent browser = tap(message, "b1");
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://example.com/a?b=1", browser.getDataString());
        NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        assertNull(shadowOf(manager).getNotification(10));

        // The hit arrives on the server's thread; poll waits up to ten seconds for it.
        JSONObject hit = hits.poll(10, TimeUnit.SECONDS);
        assertEquals("10", hit.getString("message_id"));
        assertEquals("b1", hit.getString("button_id"));
        // A URL button reports open as 1 and leaves open2 out of the body.
        assertEquals(1, hit.getInt("open"));
        assertFalse(hit.has("open2"));
        // A second, short poll confirms that exactly one hit was sent.
        assertNull(hits.poll(200, TimeUnit.MILLISECONDS));
    }

    @Test
    public void deeplinkActionGoesToTheListenerOrElseOpensTheLink() throws Exception {
        MessageAction action = action("d1", null, null);
        action.deeplink = "app://item/3";
        String[] received = new String[1];
        // The listener only records the link, so the first tap must start no activity.
        PushConnector.mPushConnector.setDeeplinkListener((String deeplink, WeakReference context) -> received[0] = deeplink);

        assertNull(tap(message("11", action), "d1"));
        assertEquals("app://item/3", received[0]);

        // Without a listener, the link opens as an ACTION_VIEW intent, and the hit is still
        // reported with the button id.
        PushConnector.mPushConnector.setDeeplinkListener(null);
        Intent view = tap(message("11", action), "d1");
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("app://item/3", view.getDataString());
        assertEquals("d1", hits.poll(10, TimeUnit.SECONDS).getString("button_id"));
    }

    @Test
    public void sendIntentActionIsWrappedInAShareChooser() throws Exception {
        MessageAction action = action("s1", null, null);
        // The intent JSON gives an action, a MIME type, and lists of single-entry objects for
        // string extras and long extras.
        action.intent = new JSONObject("{\"action\":\"android.intent.action.SEND\",\"type\":\"text/plain\","
                + "\"extraString\":[{\"android.intent.extra.TEXT\":\"hello\"}],\"extraLong\":[{\"count\":5}]}");

        Intent chooser = tap(message("12", action), "s1");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Url", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("hello", send.getStringExtra(Intent.EXTRA_TEXT));
        // The long extra must arrive as a long, so the JSON value 5 is read back with
        // getLongExtra.
        assertEquals(5L, send.getLongExtra("count", 0));
    }

    @Test
    public void foregroundActionOpensTheAppWithTheActionsUrlAndDeeplink() {
        MessageAction action = action("f1", "http%3A%2F%2Fexample.com", "foreground");
        action.deeplink = "app://home";
        PushConnector.mPushConnector.setDeeplinkListener((String deeplink, WeakReference context) -> { });

        Intent opened = opened(tap(message("13", action), "f1"));
        assertEquals("f1", opened.getStringExtra(CLICKED));
        Message message = opened.getParcelableExtra(MESSAGE);
        // The once-encoded action url arrives decoded, and both it and the deeplink are copied
        // onto the message passed to the app.
        assertEquals("http://example.com", message.url);
        assertEquals("app://home", message.deeplink);
    }

    @Test
    public void unreachableServerStillRunsTheActionAndLogsTheFailure() throws Exception {
        int port = server.getAddress().getPort();
        // Stopping the server and pointing a new PushConnector at its dead port makes the hit
        // fail.
        server.stop(0);
        new PushConnector(app, "http://127.0.0.1:" + port + "/hit");

        // The URL still opens, because the hit runs later on ConnectionManager's background
        // thread.
        assertEquals("http://example.com", tap(message("14", action("u1", "http://example.com", null)), "u1").getDataString());
        // Polls the logs for up to ten seconds, in 100 tries of 100 ms each, waiting for the
        // background error.
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("ConnectionManager").isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("ConnectionManager").get(0).type);
    }
}
