/*
 * Runs a barcode scanning screen that opens the camera through CameraManager and then starts a
 * CaptureActivityHandler, which can reach the viewfinder and itself through the public getters.
 * Opening waits until onResume runs and a preview surface exists, a state tracked by hasSurface.
 * handleDecode takes a decoded Result and returns its text to the caller. onPause stops the
 * handler and closes the camera, and onDestroy shuts down the timer and releases the beep player.
 */
package com.bradano.zxing.camera;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.bradano.zxing.R;
import com.bradano.zxing.decoding.CaptureActivityHandler;
import com.bradano.zxing.decoding.InactivityTimer;
import com.bradano.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

/**
 * This activity opens the camera and scans barcodes. It draws a viewfinder to
 * help the user place the barcode correctly and returns the scanned text to
 * the caller.
 * 
 */
public class CameraActivityCapture extends Activity implements SurfaceHolder.Callback {
	/**
	 * The beep plays at a tenth of full volume on both channels.
	 */
	private static final float BEEP_VOLUME = 0.10f;
	private static final long VIBRATE_DURATION = 200L;

    public static final int PERMISSION_REQUEST_CODE = 101;
	private CaptureActivityHandler handler;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private boolean vibrate;
	
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	/**
	 * Set only by the surface callbacks. It tells onResume whether to open the camera now or wait
	 * for surfaceCreated.
	 */
	private boolean hasSurface;
	
	//返回按钮
	private LinearLayout mButtonBack;

	//切换灯光的功能
	private ImageButton ib_light;
	private ImageButton ib_light2;
	private TextView tv_tapLight;
	private boolean isLight;
	/**
	 * Flipped alongside each openOrOff call, so the label matches the torch only while both start
	 * in the off state.
	 */
	private boolean isOpen = false;
	private ViewfinderView viewfinderView;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_capture);
		// 初始化 CameraManager
		CameraManager.init(this);
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		mButtonBack = (LinearLayout) findViewById(R.id.backbutton);
		ib_light = (ImageButton) findViewById(R.id.ib_light);
		ib_light2 = (ImageButton) findViewById(R.id.ib_light2);
		tv_tapLight = (TextView) findViewById(R.id.tv_tapLight);
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);

        ib_light.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CameraManager.get().openOrOff();
            }
        });
        ib_light2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flash button and its label run this same toggle, so a tap on either flips
                // the text and calls openOrOff once.
                if (isOpen) {
                    tv_tapLight.setText("Tap to on flash");
                    isOpen = false;
                    CameraManager.get().openOrOff();

                } else {
                    tv_tapLight.setText("Tap to off");
                    isOpen = true;
                    CameraManager.get().openOrOff();
                }
            }
        });

        ib_light.setVisibility(View.GONE);
        ib_light2.setVisibility(View.VISIBLE);
        tv_tapLight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isOpen) {
					tv_tapLight.setText("Tap to on flash");
					isOpen = false;
					CameraManager.get().openOrOff();

				} else {
					tv_tapLight.setText("Tap to off");
					isOpen = true;
					CameraManager.get().openOrOff();
				}
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// If the surface already exists, the camera opens at once; otherwise this activity
		// registers as the callback and opening waits for surfaceCreated.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			// 添加屏幕状态回调函数
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// The beep is turned off in silent or vibrate ringer modes, while vibration stays on.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
		// 返回按钮监听
		mButtonBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	protected void onPause() {
		super.onPause();
		// The handler is stopped and its field cleared before the camera closes, so the next
		// initCamera builds a new handler.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		// 关闭摄像头
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * 二维码解析回调函数
	 * @param obj
	 * @param barcode
	 */
	public void handleDecode(Result obj, Bitmap barcode) {
		inactivityTimer.onActivity();
		String result = obj.getText();
		Log.i("rsponse", "二维码扫描结果："+ result );
		// An empty result only shows a Toast and keeps the activity open for another scan.
		if (result.equals("")) {
			Toast.makeText(CameraActivityCapture.this, "Scan failed!", Toast.LENGTH_SHORT).show();
		} else {
			// Both branches return the same data: the scanned text in the "url" extra with result
			// code 9012. The activity then closes.
			if (result.contains("url=blissful-pay-info")) {
				Intent intent = new Intent();
				intent.putExtra("url", result);
				setResult(9012, intent);
				finish();
			} else {
				Intent intent = new Intent();
				intent.putExtra("url", result);
				setResult(9012, intent);
				finish();
			}
		}
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			// 打开Camera硬件设备
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			// If the camera fails to open, no handler is created and scanning does not start, with
			// no message shown.
			return;
		} catch (RuntimeException e) {
			return;
		}
		if (handler == null) {
			handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The flag limits initCamera to one call per surface.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so the next onResume waits for a new surface instead of opening the camera on a
		// destroyed one.
		hasSurface = false;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();

	}

	private void initBeepSound() {
		// The player is built once and kept across resumes. A failed load sets it back to null so
		// that no beep is attempted.
		if (playBeep && mediaPlayer == null) {
			// 在音乐音频流上播放提示音
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}
	}

	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			// Rewinds after each play so the next start sounds from the beginning.
			mp.seekTo(0);
		}
	};

	private void playBeepSoundAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	private Camera camera;
	private Camera.Parameters params;

	/**
	 * Turns on torch mode and stores the camera and parameters. closeLight reuses both, so it
	 * needs this method to have run first.
	 */
	private void openLight() {
		camera = CameraManager.getCamera();
		params = camera.getParameters();
		params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
		camera.setParameters(params);
		camera.startPreview();
		isOpen = true;
	}

	private void closeLight() {
		params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		camera.setParameters(params);
		isOpen = false;
	}

}
