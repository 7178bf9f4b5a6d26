/*
 * Shows a set of images as swipeable pages, one zoomable image view per URL, with a long-press
 * menu to save or share the image on screen. The pager gets each page from instantiateItem. That
 * method inflates a layout, starts an asynchronous Universal Image Loader request and keeps the
 * view in the array slot for its position, so destroyItem can later remove that same view. Every
 * request reports to one shared listener, which drives a single loading dialog. A long press opens
 * a list dialog: each choice saves the view's current bitmap to a fixed external directory and
 * asks the media scanner to index it, and the share choice then hands the file to another app
 * through an explicit intent.
 */
package com.sydero.bbapp.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.DialogUtil;
import com.bradano.common.utils.MyTime;
import com.bradano.common.weiget.TouchImageView;
import com.sydero.bbapp.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class imageBroswerAdapter extends PagerAdapter {
    private Context context;
    /**
     * Holds the inflated page for each position. It is sized to the URL count in the constructor,
     * so positions must stay below imgUrl.length.
     */
    private View[] imageViews;
    private String[] imgUrl;
    private Boolean longTouch;
    Activity act;
    /**
     * Labels for the long-press list. The index of the tapped label is the value the click handler
     * switches on: 0 saves the image and 1 saves it and then shares it.
     */
    private String[] items = new String[]{ "保存到手机", "转发至微信"};
    String imgPath;
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int RESULT_REQUEST_CODE = 2;
    private String smallImagePath;
    private int state_height;
    Bitmap image;
    private ViewTreeObserver viewTreeObserver;
    /**
     * Target directory for saved images, a folder under the external storage root. It is fixed
     * once per adapter, and this class never creates it.
     */
    String path = Environment.getExternalStorageDirectory() + File.separator
            + "SampleApp" + File.separator + "photo";
    /**
     * One loading dialog shared by the image requests of every page.
     */
    private Dialog dialog;
    /**
     * Shows the shared dialog when any request starts and dismisses it when any request fails,
     * completes or is cancelled. On failure the page also gets a placeholder drawable in place of
     * the image.
     */
    ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {
            dialog.show();
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            ((ImageView)view).setImageResource(R.drawable.no_pic_icon);
            dialog.dismiss();
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            dialog.dismiss();
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            dialog.dismiss();
        }
    };

    /**
     * The context must be an Activity, because it is cast here and later used to send broadcasts.
     * The loading dialog is built now so it exists before the first page starts loading.
     */
    public imageBroswerAdapter(Context context, String[] imgUrl, boolean longTouch) {
        this.context = context;
        imageViews = new View[imgUrl.length];
        this.imgUrl = imgUrl;
        this.longTouch = longTouch;
        act = (Activity) this.context;


        dialog = DialogUtil.loadingDialog(this.context);
    }

    public void setLongTouch(Boolean longTouch) {
        this.longTouch = longTouch;
    }

    @Override
    public int getCount() {
        // Returns the URL count, so page positions map one to one onto URL indices, and an empty
        // array gives zero pages.
        if (imgUrl.length > 0) {
            return imgUrl.length;
        }
        return 0;
    }

    private int getCurrentPosition(int position) {
        int currentPosition = position % imgUrl.length;
        return currentPosition;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // Removes the view that instantiateItem stored for this position. The array slot keeps its
        // value and is overwritten when the page is built again.
        container.removeView(imageViews[position]);
    }


    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View view = View.inflate(context, R.layout.adapet_broswer_item, null);
        TouchImageView touchImageView = (TouchImageView) view.findViewById(R.id.TouchableImageView);
        ImageLoader instance = ImageLoader.getInstance();
        // Values containing http, which also covers https, go to the loader unchanged. Any other
        // value is appended to the fixed base below, so img/a.jpg becomes that base followed by
        // img/a.jpg.
        if (imgUrl[position]!=null&&imgUrl[position].contains("http")) {
            instance.displayImage(imgUrl[position], touchImageView, BaseApplication.options, imageLoadingListener);
            viewTreeObserver=touchImageView.getViewTreeObserver();
        } else {
            // relative paths are resolved against the site host
            instance.displayImage("https://www.app-host.example/"+imgUrl[position], touchImageView, BaseApplication.options, imageLoadingListener);
            viewTreeObserver=touchImageView.getViewTreeObserver();
        }

        // The long-pressed view is the image view itself, which showDialog casts to ImageView.
        // Returning true consumes the long press so no plain click follows it.
        touchImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View view) {
                showDialog(view);
                return true;
            }
        });
        // The view is stored before it is added, so destroyItem can find it. It is also returned
        // as the page key that isViewFromObject matches.
        imageViews[position] = view;
        container.addView(imageViews[position]);
        return imageViews[position];
    }

    /**
     * Saving only succeeds if the view is an ImageView holding a BitmapDrawable. Both choices
     * first save under a name made from the current time plus .jpg; a null result shows a failure
     * toast and ends that choice.
     */
    private void showDialog(View view) {
        new AlertDialog.Builder(context).setTitle("提示").setItems(items,new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch(which){
                    case 2:
                        ImageView v = (ImageView) view;
                        break;
                    case 1:
                        ImageView bitmapDrawable = (ImageView) view;
                        String filename1 = MyTime.getTime() + ".jpg";
                        File file = saveImageToSdCard(bitmapDrawable, path, filename1);
                        if (file == null) {
                            Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
                            break;
                        }

                        // After a successful save, this broadcast asks the media scanner to index
                        // the new file so gallery apps can list it. The share step then reuses the
                        // same file.
                        Intent localIntent = new Intent(
                                "android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                                Uri.fromFile(new File(path,
                                        filename1)));
                        act.sendBroadcast(localIntent);
                        // The image is shared with empty description text.
                        shareToWeixin("",file);
                        break;
                    case 0:
                        ImageView bitmapDrawable2 = (ImageView) view;
                        String filename2 = MyTime.getTime() + ".jpg";
                        File file2 = saveImageToSdCard(bitmapDrawable2, path, filename2);
                        if (file2 == null) {
                            Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
                            break;
                        }

                        Intent localIntent2 = new Intent(
                                "android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                                Uri.fromFile(new File(path,
                                        filename2)));
                        act.sendBroadcast(localIntent2);

                        Toast.makeText(context, "图片已保存至" + path + "文件下", Toast.LENGTH_SHORT).show();
                        break;

                }

            }
        }).setNegativeButton("取消",new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        }).show();
    }

    /**
     * 通过微信分享图片
     * @param text 分享的描述文字
     * @param file 要分享的图片文件
     */
    public void shareToWeixin(String text, File file) {
        // The intent names a fixed component in another app, so no chooser appears, and
        // startActivity throws ActivityNotFoundException if that app is absent. The file goes as a
        // one-element list of file URIs under EXTRA_STREAM, and the text goes under a custom key.
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putExtra("Kdescription", text);
        ArrayList<Uri> imageUris = new ArrayList();
        imageUris.add(Uri.fromFile(file));
        if (imageUris.size() > 0) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        }
        context.startActivity(intent);
    }



    /**
     *  保存ImageView中的图片到SD卡的指定目录
     *  图片的格式为png
     * @param imageView 图片的来源
     * @param path 图片的保存路径
     * @param fileName 图片的命名
     * @return 保存成功时为保存的文件，失败时为null
     */
    public final static File saveImageToSdCard(ImageView imageView, String path, String fileName) {
        // This only names the target file. The directory must already exist; otherwise opening the
        // stream throws FileNotFoundException, which is caught, and null is returned.
        File file = new File(path, fileName);
        // The cast throws ClassCastException if the view holds another kind of drawable. A view
        // with no drawable skips the write and yields null.
        BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
        boolean flag = false;
        if(drawable!=null){
            Bitmap bitmap = drawable.getBitmap();
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                // PNG is lossless, so the quality value 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                flag = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Null stands for any failure, and both callers check it before broadcasting or sharing.
        return flag?file:null;
    }
}
