/*
 * A popup offering camera, album or cancel for picking a picture, which passes the choice to the
 * given PhotoUtils. Showing it also asks for camera and storage permissions through
 * PermissionsManager. If any permission is refused, it closes the popup again and shows a toast.
 * The context must be an Activity, since both the click handler and showAtLocation cast it.
 */
package com.sydero.bbapp.weiget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bradano.common.utils.MyLog;
import com.bradano.common.utils.PhotoUtils;
import com.bradano.common.utils.permissions.PermissionsManager;
import com.bradano.common.utils.permissions.PermissionsResultAction;
import com.bradano.common.weiget.popwindow.PublicPopupWindow;
import com.sydero.bbapp.R;

public class PicChoosePopupWindow extends PublicPopupWindow implements View.OnClickListener {

    private Context context;
    private PhotoUtils photoUtils;
    TextView tv_camera, tv_album, tv_confirm;

    public PicChoosePopupWindow(Context context, PhotoUtils photoUtils) {
        super(context, R.layout.pop_upload_pic);
        this.context = context;
        this.photoUtils = photoUtils;
        initGender();
    }
    /**
     * Camera plus external storage read and write, requested together each time the popup is
     * shown.
     */
    String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private void initGender() {
        // view is inherited from PublicPopupWindow, whose constructor is given pop_upload_pic.
        tv_camera = (TextView) view.findViewById(R.id.tv_camera);
        tv_album = (TextView) view.findViewById(R.id.tv_album);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_camera.setOnClickListener(this);
        setAnimationStyle(R.style.AnimationChooseImage);
        tv_album.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Camera and album each start their PhotoUtils call before dismissing; cancel only
        // dismisses.
        if (id == R.id.tv_camera) {
            photoUtils.takePicture((Activity) context);
            dismiss();
        } else if (id == R.id.tv_album) {
            photoUtils.selectPicture((Activity) context);
            dismiss();
        } else if (id == R.id.tv_confirm) {
            dismiss();
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The popup is shown first and permissions are requested after, so a refusal closes a
        // popup that is already on screen.
        super.showAtLocation(parent, gravity, x, y);
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult((Activity) context, permissions, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                // Granting only logs; the buttons behave the same either way.
                MyLog.Log("有  拍照权限");
            }

            @Override
            public void onDenied(String permission) {
                dismiss();
                MyLog.Log("没有      没有  拍照权限  : "+permission);
                MyLog.showToast(context, "请设置照相权限");
            }
        });
    }
}
