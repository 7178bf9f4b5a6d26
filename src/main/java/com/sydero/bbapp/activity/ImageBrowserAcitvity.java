/*
 * Shows a full-screen pager of images, starting at a given index, with a "current/total" counter
 * that follows the page. onCreate reads the URL array and start position from the launching
 * Intent, and initView builds the imageBroswerAdapter and pager from them. initEvents then
 * attaches the page listener to the pager that initView found. The back key and the left title
 * area both just finish the activity.
 */
package com.sydero.bbapp.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sydero.bbapp.R;
import com.sydero.bbapp.adapter.imageBroswerAdapter;

public class ImageBrowserAcitvity extends Activity implements ViewPager.OnPageChangeListener {

    private ViewPager imagebrowser_page;
    private imageBroswerAdapter ImageAdapter;
    private TextView imgpage_text;
    private String[] imgUrl;
    private int imagePosition = 0;
    private LinearLayout title_left;
    private boolean LongTouch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
        }
        setContentView(R.layout.activity_imagebrowser);
        //获取网络链接
        imgUrl = getIntent().getStringArrayExtra("imgUrl");
        // A missing "position" extra starts at the first image; the "imgUrl" array must be present
        // because initView reads its length.
        imagePosition = getIntent().getIntExtra("position",0);
        initView();
        initEvents();
    }
    private void initEvents() {
        imagebrowser_page.setOnPageChangeListener(this);
    }

    /**
     * Forwards to the adapter only once initView has created it; a call before that does nothing.
     * The adapter starts with LongTouch, which is false.
     */
    public void setImagLongTouchDialog(boolean longTouch){
        if (ImageAdapter != null){
            ImageAdapter.setLongTouch(longTouch);
        }
    }

    private void initView() {
        imagebrowser_page = (ViewPager) findViewById(R.id.imagebrowser_page);
        ImageAdapter = new imageBroswerAdapter(ImageBrowserAcitvity.this, imgUrl, LongTouch);
        imagebrowser_page.setAdapter(ImageAdapter);
        imagebrowser_page.setCurrentItem(imagePosition);
        // The limit equals the image count, so each page stays in memory once built; with 5 images
        // the limit is 5.
        imagebrowser_page.setOffscreenPageLimit(imgUrl.length);

        imgpage_text = (TextView) findViewById(R.id.imgpage_text);
        // The counter is 1-based: position 0 of 3 images shows "1/3".
        imgpage_text.setText((imagePosition + 1) + "/" + imgUrl.length);

        title_left = (LinearLayout) findViewById(R.id.img_title_left);
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {}
    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
    @Override
    public void onPageSelected(int arg0) {
        // Reads the position back from the pager, so the counter follows the page that is actually
        // shown.
        imagePosition = imagebrowser_page.getCurrentItem();
        imgpage_text.setText((imagePosition + 1) + "/" + imgUrl.length);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking for a repeat count of 0 makes a held back key act only once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // 按返回键之后，调用的方法
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
