/*
 * Checks which screen a tapped push opens, by sending the broadcast a push receiver gets when a
 * notification is opened and reading the activity it starts. tap() builds that broadcast with a
 * JSON extra carrying the push type, a page url, a title and an id. It then runs the main looper
 * so the receiver handles the broadcast, and returns the single activity that was started. The
 * foreground flag kept by the ActivityManager singleton decides where an html_url push goes:
 * MainActivity with a "data" bundle when the app is in the background, WebViewActivity when it is
 * in front.
 */
package com.sydero.bbapp.jpush;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.bradano.common.base.ActivityManager;
import com.bradano.common.utils.LoginUtil;
import com.sydero.bbapp.activity.MainActivity;
import com.sydero.bbapp.activity.WebViewActivity;
import com.sydero.bbapp.activity.process.AgendaProcessActivity;
import com.sydero.bbapp.activity.task.MarryTaskActivity;
import com.sydero.bbapp.activity.user.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A tapped push, delivered to the receiver the manifest declares, opens the screen its type names. */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    private Intent tap(Application app, String type) {
        ShadowApplication shadowApp = shadowOf(app);
        // setPackage keeps the broadcast inside this app, and the category repeats the package
        // name so the receiver's filter can match it.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                .addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA",
                        "{\"type\":\"" + type + "\",\"url\":\"https://www.wedding-site.example/notice/1\",\"title\":\"Notice\",\"id\":\"1\"}"));
        // The broadcast is delivered on the main looper, so nothing has been started until the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowApp.getNextStartedActivity();
        // A second started activity would mean one tap opened two screens; this read also empties
        // the queue so the next tap cannot pick up a stale intent.
        assertNull(type + " opens one screen", shadowApp.getNextStartedActivity());
        return opened;
    }

    @Test
    public void eachPushTypeOpensItsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Signs user "1" in before the message, task and process pushes are tapped.
        LoginUtil.LoginOK(app, "1");
        assertEquals(MessageActivity.class.getName(), tap(app, "message").getComponent().getClassName());
        assertEquals(MarryTaskActivity.class.getName(), tap(app, "wedding_task").getComponent().getClassName());
        assertEquals(AgendaProcessActivity.class.getName(), tap(app, "wedding_process").getComponent().getClassName());

        // Pauses until the shared manager reports the app in the background, however many resumes
        // earlier code recorded; only then does an html_url push go through MainActivity.
        while (ActivityManager.getInstance().appInForeground()) {
            ActivityManager.getInstance().onActivityPaused(null);
        }
        Intent web = tap(app, "html_url");
        assertEquals(MainActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("html_url", web.getBundleExtra("data").getString("type"));
        assertEquals("https://www.wedding-site.example/notice/1", web.getBundleExtra("data").getString("url"));
    }

    @Test
    public void anHtmlPushTappedWithTheAppInFrontOpensItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        // Marks the app as in front for this test; the matching pause in finally keeps the shared
        // singleton from carrying that state into other tests.
        ActivityManager.getInstance().onActivityResumed(null);
        try {
            Intent web = tap(app, "html_url");
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("https://www.wedding-site.example/notice/1", web.getStringExtra("url"));
        } finally {
            ActivityManager.getInstance().onActivityPaused(null);
        }
    }
}
