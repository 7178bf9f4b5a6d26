/*
 * Robolectric tests of the image viewer. Each test builds its own ImageBrowserAcitvity from an
 * Intent whose "imgUrl" extra is an array of image paths. One test checks that the page counter
 * follows the ViewPager. The other checks that choosing the first long-press dialog item for a
 * loaded picture that cannot be written ends in a failure toast.
 */
package com.sydero.bbapp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.sydero.bbapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The image viewer opens at the tapped picture and its counter follows the swipes. */
@RunWith(RobolectricTestRunner.class)
public class ImageBrowserAcitvityTest {

    @Test
    public void theCounterFollowsTheSwipes() {
        // With three paths and "position" 1, the assertion below expects "2/3". The counter shows
        // the zero-based position plus one, over the number of paths.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageBrowserAcitvity.class)
                .putExtra("imgUrl", new String[]{"uploads/a.png", "uploads/b.png", "uploads/c.png"})
                .putExtra("position", 1);
        ImageBrowserAcitvity viewer = Robolectric.buildActivity(ImageBrowserAcitvity.class, intent).setup().get();
        TextView counter = viewer.findViewById(R.id.imgpage_text);
        assertEquals("2/3", counter.getText().toString());

        ((ViewPager) viewer.findViewById(R.id.imagebrowser_page)).setCurrentItem(2);
        // The check follows setCurrentItem with no looper idling, so the counter has to change
        // inside that call; index 2 reads "3/3".
        assertEquals("3/3", counter.getText().toString());
    }

    @Test
    public void savingAPictureThatCouldNotBeWrittenSaysSo() {
        // There is a single path and no "position" extra, so the lone page holds the picture found
        // below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageBrowserAcitvity.class)
                .putExtra("imgUrl", new String[]{"uploads/a.png"});
        ImageBrowserAcitvity viewer = Robolectric.buildActivity(ImageBrowserAcitvity.class, intent).setup().get();
        ImageView picture = viewer.findViewById(R.id.TouchableImageView);
        picture.setImageBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)); // the picture has loaded
        // The long press is what raises the dialog that getLatestAlertDialog fetches next.
        picture.performLongClick();
        // "保存到手机" (save to the phone)
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The toast text is compared exactly, so rewording the failure message breaks this test.
        assertEquals("图片保存失败", ShadowToast.getTextOfLatestToast());
    }
}
