/*
 * Drives a repeating camera decode loop across two threads. The constructor builds one
 * MultiFormatReader with hints, starts a worker HandlerThread, starts preview and autofocus, and
 * asks for the first frame. Each frame reaches the worker as a DECODE message, and decode posts
 * DECODE_SUCCEEDED or DECODE_FAILED back to this main-looper handler. A failure asks for another
 * frame, so the loop runs until a success or quitSynchronously clears running, after which
 * handleMessage ignores every message.
 */
package com.bradano.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.bradano.zxing.camera.CameraActivityCapture;
import com.bradano.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Runs the scan loop: asks the camera for a preview frame, decodes it with ZXing on a worker
 * thread, and either hands the Result to the activity or asks for the next frame.
 */
public final class CaptureActivityHandler extends Handler {
    /**
     * DECODE is handled by the worker handler, and the other three codes by this one. AUTO_FOCUS
     * is the code passed with this handler to requestAutoFocus.
     */
    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;
    private static final int AUTO_FOCUS = 4;

    private final CameraActivityCapture activity;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    /**
     * Set true in the constructor and false by a success or by quitSynchronously. Once false,
     * handleMessage drops all messages, autofocus ones included, so both the frame loop and the
     * focus loop stop.
     */
    private boolean running;

    public CaptureActivityHandler(CameraActivityCapture activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        // Because this handler is bound to the main looper, handleMessage and the activity calls
        // it makes run on the UI thread.
        super(Looper.getMainLooper());
        this.activity = activity;
        // One reader serves every frame. Only the worker thread uses it, through decode, so frames
        // are decoded one at a time.
        final MultiFormatReader reader = new MultiFormatReader();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // A null or empty format list adds no POSSIBLE_FORMATS hint, so the reader tries its
        // default set of formats.
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        // The decoder calls this on the worker thread, and post moves each point onto the main
        // thread before it reaches the viewfinder view.
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ResultPointCallback() {
            @Override
            public void foundPossibleResultPoint(final ResultPoint point) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        CaptureActivityHandler.this.activity.getViewfinderView().addPossibleResultPoint(point);
                    }
                });
            }
        });
        reader.setHints(hints);

        // The thread must be started before getLooper is called, because getLooper waits for the
        // thread's looper to exist.
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == DECODE) {
                    // arg1 and arg2 are read as the width and height of the frame bytes in
                    // msg.obj.
                    decode(reader, (byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };

        running = true;
        CameraManager.get().startPreview();
        // Autofocus replies come back as AUTO_FOCUS, and handleMessage answers each one by
        // requesting autofocus again while running is true.
        CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
        requestFrame();
    }

    /**
     * Asks the camera for one preview frame, delivered to the worker as DECODE, and redraws the
     * viewfinder. It is called once at start and again after each failed frame.
     */
    private void requestFrame() {
        CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
        activity.drawViewfinder();
    }

    /** Worker thread: one frame, NV21, luminance plane first. */
    private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
        Result result = null;
        Bitmap barcode = null;
        try {
            // The crop covers the whole frame, from offset 0,0 at full width and height, without
            // mirroring. Only the luminance bytes are read.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            // The thumbnail is made only after a successful decode. A ReaderException skips this
            // line and leaves barcode null.
            int[] pixels = source.renderThumbnail();
            barcode = Bitmap.createBitmap(pixels, source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
        } catch (ReaderException e) {
            // nothing found in this frame
        } finally {
            // reset runs after every frame, found or not, so state from one decodeWithState call
            // does not carry into the next.
            reader.reset();
        }
        // A success carries the Result and the thumbnail as a two-item array, which handleMessage
        // unpacks in the same order.
        if (result != null) {
            obtainMessage(DECODE_SUCCEEDED, new Object[]{result, barcode}).sendToTarget();
        } else {
            obtainMessage(DECODE_FAILED).sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message message) {
        // This check drops late replies from the worker. No extra frame is requested, and
        // handleDecode runs at most once while running is true.
        if (!running) {
            return;
        }
        switch (message.what) {
            case DECODE_SUCCEEDED:
                // running is cleared before the handoff, so a reply already queued cannot trigger
                // a second handleDecode or a new frame.
                running = false;
                Object[] pair = (Object[]) message.obj;
                activity.handleDecode((Result) pair[0], (Bitmap) pair[1]);
                break;
            case DECODE_FAILED:
                requestFrame();
                break;
            case AUTO_FOCUS:
                CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
                break;
            default:
                break;
        }
    }

    /**
     * Stops the loop from outside. It clears running, stops the preview, ends the worker and
     * removes queued replies so none reach the activity later.
     */
    public void quitSynchronously() {
        running = false;
        CameraManager.get().stopPreview();
        decodeThread.quit();
        try {
            // Waits at most 500 ms for the worker to finish a frame in progress. On interrupt, the
            // interrupt flag is restored rather than lost.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Removal comes after the join, so replies the worker posted while finishing are also
        // dropped.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
        removeMessages(AUTO_FOCUS);
    }
}
