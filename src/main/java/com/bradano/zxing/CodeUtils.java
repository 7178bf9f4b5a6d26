/*
 * Encodes a string as a QR code of the given pixel size and renders the bit matrix into a Bitmap,
 * returning null when encoding fails.
 */
package com.bradano.zxing;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;

public class CodeUtils {
    public static Bitmap encodeAsBitmap(String contents, int width, int height) {
        // 按给定宽高生成二维码
        MultiFormatWriter mWriter = new MultiFormatWriter();
        BitMatrix matrix;
        Bitmap mBitmap = null;
        try {
            // A WriterException is printed and leaves the bitmap null. An IllegalArgumentException
            // returns null at once, so the caller sees both failures the same way.
            matrix = mWriter.encode(contents, BarcodeFormat.QR_CODE, width, height);
            BarcodeEncoder mEncoder = new BarcodeEncoder();
            mBitmap = mEncoder.createBitmap(matrix);
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException iae) {
            return null;
        }

        return mBitmap;
    }
}
