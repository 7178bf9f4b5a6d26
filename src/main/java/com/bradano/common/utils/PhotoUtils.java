/*
 * Runs one photo request over up to three activity results: takePicture or selectPicture starts
 * the first, and the host activity must pass every result on to onActivityResult. That method
 * fills photoFile, then either starts a crop on the same file or hands the file to the listener.
 * photoFile is the only state carried between steps, and each camera start or gallery result
 * replaces it.
 */
package com.bradano.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo with the camera or picks one from the gallery, optionally crops it, and hands
 * the listener a file:// Uri of a copy in the app's cache ("photos" folder, shared with the
 * camera and crop apps through the app's FileProvider).
 */
public class PhotoUtils {
    /**
     * onActivityResult ignores any other request code, so the host can pass on all of its results
     * unfiltered.
     */
    private static final int TAKE_PICTURE = 7101;
    private static final int SELECT_PICTURE = 7102;
    private static final int CROP_PICTURE = 7103;

    private final OnPhotoResultListener listener;
    private final boolean crop;
    private File photoFile;

    public PhotoUtils(OnPhotoResultListener listener, boolean crop) {
        this.listener = listener;
        this.crop = crop;
    }

    public void takePicture(Activity activity) {
        // The camera writes straight into this file through a content Uri, while the File is kept
        // to read it back later.
        photoFile = newPhotoFile(activity);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, shareUri(activity, photoFile));
        // Without these grants the camera app could not write to the app's cache file.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, TAKE_PICTURE);
    }

    public void selectPicture(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, SELECT_PICTURE);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != TAKE_PICTURE && requestCode != SELECT_PICTURE && requestCode != CROP_PICTURE) {
            return;
        }
        // A cancel at any step, a crop included, ends the request with onPhotoCancel and the
        // uncropped photo is not delivered.
        if (resultCode != Activity.RESULT_OK) {
            listener.onPhotoCancel();
            return;
        }
        if (requestCode == SELECT_PICTURE) {
            if (data == null || data.getData() == null) {
                listener.onPhotoCancel();
                return;
            }
            // The picked image is copied into a new cache file, so the crop and the result work on
            // a file this app owns.
            photoFile = newPhotoFile(activity);
            try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(photoFile)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException | NullPointerException e) {
                // A copy that fails ends the request as a cancel; the partly written file stays in
                // the cache.
                listener.onPhotoCancel();
                return;
            }
        }
        // The crop runs once: its own result skips this branch and falls through to delivery, and
        // with no crop app startCrop returns false so the uncropped photo is delivered.
        if (crop && requestCode != CROP_PICTURE && startCrop(activity)) {
            return;
        }
        listener.onPhotoResult(Uri.fromFile(photoFile));
    }

    /** Crops the photo in place when a crop app is installed; false when there is none. */
    private boolean startCrop(Activity activity) {
        // The same Uri is input and output, so the crop overwrites photoFile.
        Uri uri = shareUri(activity, photoFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // A 1:1 aspect asks for a square crop.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivityForResult(intent, CROP_PICTURE);
        return true;
    }

    private static File newPhotoFile(Context context) {
        // The millisecond name keeps successive photos from overwriting each other.
        File dir = new File(context.getCacheDir(), "photos");
        dir.mkdirs();
        return new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
    }

    private static Uri shareUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    public interface OnPhotoResultListener {
        void onPhotoResult(Uri uri);

        void onPhotoCancel();
    }
}
