/*
 * One Robolectric test opens WebViewActivity with the url, title, type and id extras a
 * notification uses. It then checks the loaded url and the title bar, and that letter "1" is
 * marked read in ApiStandIn's store.
 */
package com.sydero.bbapp.activity;

import android.content.Intent;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.bradano.common.base.BaseApplication;
import com.sydero.bbapp.R;
import com.sydero.bbapp.testing.ApiStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A notification opened in the web page shows its page and title and is marked read on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void aNotificationPageIsShownAndMarkedRead() {
        ApiStandIn.start();
        // Set before the build so that the screen sees user "1" from its first call.
        BaseApplication.user_id = "1";
        String url = "https://www.wedding-site.example/notice/1";
        // The "Notify" type and id "1" tie the page to letter "1".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", url).putExtra("title", "Notice").putExtra("type", "Notify").putExtra("id", "1");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        // getLastLoadedUrl shows that the url extra reached the WebView unchanged.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("Notice", page.getTop_title().getText().toString());
        // is_unread turns to "1" once the letter is marked read; the wait is needed because this
        // happens asynchronously.
        ApiStandIn.waitUntil("the letter is read",
                () -> "1".equals(ApiStandIn.store().find("letters", "1").get("is_unread").getAsString()));
    }
}
