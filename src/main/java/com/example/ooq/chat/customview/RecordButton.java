package com.example.ooq.chat.customview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.example.ooq.R;

import java.io.File;

/**
 * Hold-to-talk button of the chat input bar. Pressing starts a recording into the cache folder,
 * releasing ends it and hands the file and its length in seconds to the listener. Sliding the
 * finger up by more than the button's height, or a press shorter than one second, drops the
 * recording.
 * <p>
 * The microphone is the device's part. When the system property ooq.voice names an audio file
 * (runs and tests without a microphone), that file stands in for the microphone: releasing the
 * button hands over a copy of it as the recording.
 */
public class RecordButton extends AppCompatButton {

    private static final int MIN_INTERVAL_TIME = 1000;
    private static final int REQUEST_RECORD_AUDIO = 0x3101;
    public static final String MICROPHONE_STAND_IN = "ooq.voice";

    /**
     * The screen hosting the button; the microphone permission is asked through it.
     */
    public Activity mActivity;

    private OnFinishedRecordListener finishedListener;
    private MediaRecorder recorder;
    private String audioPath;
    private long startTime;
    private float downY;
    private boolean isCancel;
    private boolean isRecording;
    private CharSequence normalText;

    public RecordButton(Context context) {
        super(context);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        finishedListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    if (mActivity != null) {
                        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
                    }
                    return true;
                }
                downY = event.getY();
                isCancel = false;
                startRecording();
                break;
            case MotionEvent.ACTION_MOVE:
                isCancel = downY - event.getY() > getHeight();
                break;
            case MotionEvent.ACTION_UP:
                finishRecording(!isCancel);
                break;
            case MotionEvent.ACTION_CANCEL:
                finishRecording(false);
                break;
        }
        return true;
    }

    private void startRecording() {
        File dir = getContext().getExternalCacheDir() != null ? getContext().getExternalCacheDir() : getContext().getCacheDir();
        audioPath = new File(dir, "voice_" + System.currentTimeMillis() + ".m4a").getAbsolutePath();
        // With the stand-in microphone no recorder runs; the clip is copied when the press ends.
        if (System.getProperty(MICROPHONE_STAND_IN) == null && !startRecorder()) {
            return;
        }
        isRecording = true;
        startTime = SystemClock.elapsedRealtime();
        normalText = getText();
        setText(R.string.recording3);
        setPressed(true);
    }

    private boolean startRecorder() {
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(audioPath);
            recorder.prepare();
            recorder.start();
            return true;
        } catch (Exception e) {
            Log.e("RecordButton", "start recording", e);
            releaseRecorder();
            return false;
        }
    }

    private void finishRecording(boolean send) {
        if (!isRecording) {
            return;
        }
        isRecording = false;
        if (recorder == null) {
            send = send && copyStandInClip(audioPath);
        } else {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stop() throws when nothing was captured; the file is unusable then.
                send = false;
            }
        }
        releaseRecorder();
        setText(normalText);
        setPressed(false);

        long intervalTime = SystemClock.elapsedRealtime() - startTime;
        File file = new File(audioPath);
        if (send && intervalTime < MIN_INTERVAL_TIME) {
            ToastUtils.showShort(R.string.please_sound_recording);
            send = false;
        }
        if (send && finishedListener != null) {
            finishedListener.onFinishedRecord(audioPath, (int) (intervalTime / 1000));
        } else if (file.exists()) {
            file.delete();
        }
    }

    /** The stand-in microphone "records" the file ooq.voice names into audioPath; false when it can't be read. */
    public static boolean copyStandInClip(String audioPath) {
        try (java.io.InputStream in = new java.io.FileInputStream(System.getProperty(MICROPHONE_STAND_IN));
             java.io.OutputStream out = new java.io.FileOutputStream(audioPath)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (java.io.IOException e) {
            Log.e("RecordButton", "stand-in microphone", e);
            return false;
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    public interface OnFinishedRecordListener {
        void onFinishedRecord(String audioPath, int time);
    }
}
