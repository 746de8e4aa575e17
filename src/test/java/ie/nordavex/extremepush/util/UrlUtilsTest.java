package ie.nordavex.extremepush.util;

import static ie.nordavex.extremepush.NotificationOnClickHandlerServiceTest.CLICKED;
import static ie.nordavex.extremepush.NotificationOnClickHandlerServiceTest.MESSAGE;
import static ie.nordavex.extremepush.NotificationOnClickHandlerServiceTest.action;
import static ie.nordavex.extremepush.NotificationOnClickHandlerServiceTest.message;
import static ie.nordavex.extremepush.NotificationOnClickHandlerServiceTest.opened;
import static ie.nordavex.extremepush.NotificationOnClickHandlerServiceTest.registerLauncher;
import static ie.nordavex.extremepush.NotificationOnClickHandlerServiceTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;

import ie.nordavex.extremepush.NotificationOnClickHandlerService;
import ie.nordavex.extremepush.api.model.Message;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UrlUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);

    private static Intent saved(PendingIntent pendingIntent) {
        return shadowOf(pendingIntent).getSavedIntent();
    }

    private Message carousel(String id) {
        Message message = message(id);
        message.data.put("carousel", "[{\"deeplink\":\"app://a\"},{\"deeplink\":\"app://b\"},{\"deeplink\":\"app://c\"}]");
        return message;
    }

    @Test
    public void generateNotificationPostsIntentsToTheService() {
        Message message = carousel("21");
        // A carousel plus one action gives the two arrow buttons and the action, three buttons in
        // all.
        message.actions.add(action("b1", null, null));
        // b1 is the only action, so index 0 refers to it.
        message.actions.get(0).title = "Open";
        UrlUtils.generateNotification(app, message, null, false);

        Notification notification = shadowOf(manager).getNotification(21);
        assertEquals("Title", shadowOf(notification).getContentTitle());
        assertEquals("Text", shadowOf(notification).getContentText());
        Intent body = saved(notification.contentIntent);
        assertEquals(new ComponentName(app, NotificationOnClickHandlerService.class), body.getComponent());
        assertEquals(message, body.getParcelableExtra(MESSAGE));

        assertEquals(3, notification.actions.length);
        assertEquals("leftButton", saved(notification.actions[0].actionIntent).getStringExtra("carouselButton"));
        assertEquals("rightButton", saved(notification.actions[1].actionIntent).getStringExtra("carouselButton"));
        assertEquals("Open", notification.actions[2].title);
        assertEquals("b1", saved(notification.actions[2].actionIntent).getStringExtra(CLICKED));
        // Each PendingIntent has its own intent action, so the body, the two arrows and the button
        // make four distinct intents.
        Set<PendingIntent> distinct = new HashSet<>();
        distinct.add(notification.contentIntent);
        for (Notification.Action action : notification.actions) {
            distinct.add(action.actionIntent);
        }
        assertEquals(4, distinct.size());
        // A second message gets a different body intent because the intent action includes the
        // message id.
        UrlUtils.generateNotification(app, message("22"), null, false);
        assertNotEquals(notification.contentIntent, shadowOf(manager).getNotification(22).contentIntent);
    }

    @Test
    public void carouselButtonsWrapAroundAndTheBodyBringsTheCurrentDeeplink() {
        registerLauncher(app);
        Message message = carousel("23");
        UrlUtils.generateNotification(app, message, null, false);
        // Starting at the last item means the right arrow must wrap around.
        UrlUtils.currentIndexes.put("23", 2);

        // actions[1] is the right arrow: the service moves the index from 2 to 3, wraps it to 0,
        // and reposts with item a's deeplink.
        start(saved(shadowOf(manager).getNotification(23).actions[1].actionIntent));
        assertEquals(0, (int) UrlUtils.currentIndexes.get("23"));
        Notification reposted = shadowOf(manager).getNotification(23);
        assertEquals("app://a", ((Message) saved(reposted.contentIntent).getParcelableExtra(MESSAGE)).deeplink);

        // The left arrow, pressed at index 0, wraps back to 2, which is item c.
        start(saved(reposted.actions[0].actionIntent));
        assertEquals(2, (int) UrlUtils.currentIndexes.get("23"));
        Intent body = saved(shadowOf(manager).getNotification(23).contentIntent);
        assertEquals("app://c", ((Message) body.getParcelableExtra(MESSAGE)).deeplink);

        // Tapping the reposted body opens the app with the current carousel item's deeplink.
        start(body);
        Intent opened = opened(shadowOf(app).getNextStartedActivity());
        assertEquals("app://c", ((Message) opened.getParcelableExtra(MESSAGE)).deeplink);
    }

    @Test
    public void messageWithoutCarouselKeepsItsDeeplink() {
        Message message = message("24");
        message.deeplink = "app://x";
        // Without a carousel entry, setCarouselDeeplink returns the message unchanged.
        assertEquals("app://x", UrlUtils.setCarouselDeeplink(message).deeplink);
    }
}
