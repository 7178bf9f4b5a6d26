/*
 * Runs the splash screen. onCreate forces an English locale, reads the cached splash settings from
 * ShareUtil, then starts a countdown on handler that ticks once per second from times = 10. When
 * times reaches changeImgTime, loadingImgType chooses a gif, a still image or nothing, Glide loads
 * the stored file or the remote path into image, and the progress view appears. At zero, or on a
 * tap of the progress view, OpenActivity moves to MainActivity. A tap on image after the switch
 * opens MainActivity with linkURL instead. shouldLoading pauses the countdown, and the permission
 * callbacks toggle it.
 */
package com.sydero.bbapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bradano.common.utils.MyLog;
import com.bradano.common.utils.MyUtil;
import com.bradano.common.utils.permissions.PermissionsManager;
import com.bradano.common.utils.permissions.PermissionsResultAction;
import com.bradano.common.weiget.popwindow.MessageDialog;
import com.bradano.httpapi.http.ShareUtil;
import com.sydero.bbapp.R;
import com.sydero.bbapp.action.ApiActionImpl;
import com.sydero.bbapp.weiget.CompletedView;

import java.io.File;
import java.util.Locale;

public class WelcomeAct extends Activity implements View.OnClickListener {
    /**
     * Seconds left on the countdown; each tick lowers it by one, and at 0 MainActivity opens.
     */
    int times = 10;
    private Bitmap loadingbitmap;
    Handler handler;
    private ApiActionImpl apiAction;
    private TextView time_ship_tv;
    private CompletedView mTasksView;
    private ImageView image;
    private FrameLayout layout_srcoll_back;
    private View content_view;
    /**
     * Tick at which the splash image is swapped. Starting from 10 and losing one per second, times
     * reaches 7 three seconds after start.
     */
    private final int changeImgTime = 7;
    enum LoadImg {Gif,Png,NoPic}
    private boolean isShipAnim = false;
    /**
     * While false, the tick re-posts itself without lowering times, so the countdown pauses
     * instead of ending.
     */
    private boolean shouldLoading = true;
    /**
     * Default link for an image tap; setLoadImg, getURi and loadingImgType overwrite it from the
     * stored settings.
     */
    private String linkURL ="https://www.bridal-app.example/20000";
    private String loadimgUrl ="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.LauncherTheme);
        super.onCreate(savedInstanceState);
        // handleMessage adds nothing, so the handler only serves postDelayed; onDestroy clears it.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
        // Created before setLoadImg because setLoadImg reads from it straight away.
        this.shareUtil = new ShareUtil(this);
        this.apiAction = new ApiActionImpl(this);
        setLoadImg();
        // 通过Configuration对象（配置对象）获取本地语言环境 并设置
        setEnglish(true);
        // Inflated after setEnglish so the layout's resources resolve against the forced locale.
        setContentView(R.layout.act_welcome);
        initView();
    }


    /**
     * Only when a LoadingImgUrl is stored, it copies the stored image and link URLs into the
     * fields and logs when the named file is missing. A missing LoadingLinkName gives "", and the
     * File then names the files directory itself, which isFile reports as false.
     */
    private void setLoadImg() {
         if (shareUtil.GetContent("LoadingImgUrl") != null ){
            loadimgUrl = shareUtil.GetContent("LoadingImgUrl");
            linkURL = shareUtil.GetContent("LoadingLinkUrl");
            String imgPath = shareUtil.GetContent("LoadingLinkName", "");
            File file = new File(getFilesDir().getPath(), imgPath);
            if (!file.isFile()) {
                MyLog.logResponse("no file");
            }
        }
    }

    /**
     * Does the same lookup as setLoadImg, but returns the file's path as a Uri only when it exists
     * as a regular file, and null otherwise.
     */
    public Uri getURi() {
        if (shareUtil.GetContent("LoadingImgUrl") != null ){
            loadimgUrl = shareUtil.GetContent("LoadingImgUrl");
            linkURL = shareUtil.GetContent("LoadingLinkUrl");
            String imgPath = shareUtil.GetContent("LoadingLinkName", "");
            File file = new File(getFilesDir().getPath(), imgPath);
            if (file.isFile()) {
                return  Uri.parse(file.getPath());
            }
        }
        return null;
    }

    public LoadImg loadingImgType() {
        if (shareUtil.GetContent("LoadingImgUrl") != null){
            long time = System.currentTimeMillis() - shareUtil.getLong("LoadingImgTime");
            // 10 * 24 * 60 * 60 * 1000 = 864,000,000 ms (ten days), which still fits in an int. A
            // stored image is used only when more than that has passed since LoadingImgTime.
            if (time >  10 * 24 * 60 * 60 * 1000 ){
                loadimgUrl = shareUtil.GetContent("LoadingImgUrl");
                linkURL = shareUtil.GetContent("LoadingLinkUrl");
                // The match is a plain substring test on the stored file name, so any name
                // containing "gif" anywhere is treated as animated.
                if (shareUtil.GetContent("LoadingLinkName", "").contains("gif")){
                    return LoadImg.Gif;
                }else{
                    return LoadImg.Png;
                }
            }else{
                return LoadImg.NoPic;
            }
        }else{
            return LoadImg.NoPic;
        }
    }

    /**
     * 设置当前的语言
     *
     * @param isEnglish 当前语言，是不是英语
     */
    public void setEnglish(boolean isEnglish) {
        //强制设置应用语言为英语
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        if (isEnglish)
            config.locale = Locale.ENGLISH;
        else
            config.locale = Locale.SIMPLIFIED_CHINESE;

        // Applies the changed locale to this Resources object; setEnglish(true) always picks
        // English.
        resources.updateConfiguration(config, dm);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending countdown tick so it cannot run, or open MainActivity, after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the results to the PermissionsManager singleton rather than handling them here.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }


    private void initView() {
        content_view = findViewById(R.id.cl_payment_type);
        time_ship_tv = (TextView) findViewById(R.id.tv_timer);
        mTasksView = (CompletedView)findViewById(R.id.tasks_view);
        mTasksView.setOnClickListener(this);
        // Hidden until the countdown reaches changeImgTime, so the skip control appears together
        // with the swapped image.
        mTasksView.setVisibility(View.GONE);

        image = (ImageView) this.findViewById(R.id.image);
        image.setImageResource(R.mipmap.start_img);
        layout_srcoll_back = (FrameLayout)this.findViewById(R.id.layout_srcoll_back);
        time_ship_tv.setText("Skip");
        layout_srcoll_back.setVisibility(View.GONE);
        // Fades content_view from half to full opacity over 2000 ms; setFillAfter keeps it at full
        // opacity after the fade ends.
        AlphaAnimation alphaAni = new AlphaAnimation(0.5f, 1.0f);
        alphaAni.setDuration(2000);
        alphaAni.setFillAfter(true);
        alphaAni.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        content_view.setAnimation(alphaAni);

        image.setOnClickListener(this);
        // countdown tick once per second; the splash image is loaded when it reaches changeImgTime
        handler.postDelayed(new Runnable() {
            public void run() {
                // When paused, the else branch only re-posts, so times holds its value until
                // shouldLoading turns true again.
                if (shouldLoading){
                    times--;
                    // Reaching 0 opens MainActivity and does not re-post, which ends the loop, ten
                    // ticks after start.
                    if (times==0){
                        OpenActivity();
                    }else{
                        if (times == changeImgTime){
                            mTasksView.setProgress(times);
                            // loadingImgType runs again in the else-if, and each call reads the
                            // stored settings afresh.
                            if (loadingImgType() == LoadImg.Gif) {
                                if (shareUtil != null) {
                                    String needFlashFileName = shareUtil.GetContent("LoadingLinkName", "");
                                    File file = new File(getFilesDir().getPath(), needFlashFileName);

                                    // A downloaded file takes priority; otherwise the stored path
                                    // is loaded from the site.
                                    if (file.exists()) {
                                        // In this Glide target, the second argument caps how many
                                        // times the gif loops, here 3.
                                        Glide.with(WelcomeAct.this)
                                                .load("file://"+file.getPath())
                                                .placeholder(R.mipmap.start_img)
                                                .diskCacheStrategy(DiskCacheStrategy.SOURCE) // 缓存策略
                                                .error(R.mipmap.start_img)
                                                .into(new GlideDrawableImageViewTarget(image, 3));
                                    } else {
                                        Glide.with(WelcomeAct.this)
                                                .load("https://www.bridal-app.example/" + shareUtil.GetContent("LoadingImgUrl"))
                                                .placeholder(R.mipmap.start_img)
                                                .diskCacheStrategy(DiskCacheStrategy.SOURCE) // 缓存策略
                                                .error(R.mipmap.start_img)
                                                .into(new GlideDrawableImageViewTarget(image, 3));// 加载网络资源需要加上
                                    }
                                } else {
                                    Glide.with(WelcomeAct.this)  //上下文
                                            .load(R.mipmap.start_img)  //加载图片的地址（可以是url、可以是本地资源id）也可以是地址
                                            .placeholder(R.mipmap.start_img)  //设置加载图片时显示的图
                                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)  //缓存策略
                                            .error(R.mipmap.start_img);
                                }
                                // Re-posting keeps the countdown going after the swap; without it
                                // the splash would stop at 7.
                                handler.postDelayed(this, 1000);
                                mTasksView.setVisibility(View.VISIBLE);
                            }else if (loadingImgType() == LoadImg.Png) {

                                String needFlashFileName = shareUtil.GetContent("LoadingLinkName", "");
                                File file = new File(getFilesDir().getPath(), needFlashFileName);
                                if (file.exists()) {
                                    // Glide.with throws for a destroyed activity, so the load is
                                    // skipped if the screen has already closed.
                                    if (!isDestroyed()) {
                                        Glide.with(WelcomeAct.this)
                                                .load("file://" + file.getPath())
                                                .placeholder(R.mipmap.start_img)
                                                .diskCacheStrategy(DiskCacheStrategy.SOURCE) // 缓存策略
                                                .error(R.mipmap.start_img)
                                                .into(image);
                                    }
                                } else {
                                    if (!isDestroyed()) {
                                        Glide.with(WelcomeAct.this)
                                                .load("https://www.bridal-app.example/" + shareUtil.GetContent("LoadingImgUrl"))
                                                .placeholder(R.mipmap.start_img)
                                                .diskCacheStrategy(DiskCacheStrategy.SOURCE) // 缓存策略
                                                .error(R.mipmap.start_img)
                                                .into(image);// 加载网络资源需要加上
                                    }
                                }
                                handler.postDelayed(this, 1000);
                                mTasksView.setVisibility(View.VISIBLE);
                            }else{
                                handler.postDelayed(this, 1000);
                                mTasksView.setVisibility(View.VISIBLE);
                            }
                        }else{
                            // Ticks other than changeImgTime only update the progress ring and
                            // schedule the next tick.
                            mTasksView.setProgress(times);
                            handler.postDelayed(this,1000);
                        }
                    }
                }else{
                    handler.postDelayed(this,1000);
                }
            }
        }, 1000);
    }

    /**
     * Finishing right after the start means back from MainActivity does not return to the splash.
     */
    private void OpenActivity() {
        MyUtil.OpenActivityWithAnim(WelcomeAct.this, new Intent(WelcomeAct.this, MainActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == image) {
            // Taps count only once the countdown is below 7, after the swap. Clearing
            // shouldLoading keeps the countdown from also reaching 0 and opening MainActivity a
            // second time.
            if (times < changeImgTime ){
                shouldLoading = false;
                Intent intent = new Intent(this, MainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type","html_url");
                bundle.putString("url",linkURL);
                intent.putExtra("data",bundle);
                // CLEAR_TOP with NEW_TASK makes MainActivity come up in a task rather than
                // stacking on the splash.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }
        if (v == mTasksView) {
            // Setting -1 means the next tick lowers times to -2, which never equals 0, so the
            // countdown cannot call OpenActivity again before onDestroy clears the handler.
            times = -1;
            OpenActivity();
        }
    }

    /**
     * A grant resumes the countdown and closes messageDialog if it is showing; a denial pauses the
     * countdown.
     */
    PermissionsResultAction  permissionsResultAction = new PermissionsResultAction() {
        @Override
        public void onGranted(){
            shouldLoading = true;
            if (messageDialog != null && messageDialog.isShowing()){
                messageDialog.dismiss();
            }
            MyLog.logResponse("同意");
        }
        @Override
        public void onDenied(String permission){
            shouldLoading = false;
            MyLog.logResponse("拒绝");
        }
    };
    /**
     * Assigned in onCreate before any other method reads it.
     */
    ShareUtil shareUtil;
    private MessageDialog messageDialog ;
}
