package com.example.ooq.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.ooq.chat.customview.RecordButton;

import java.io.File;

/**
 * Press-and-hold microphone of the voice post. Pressing starts a recording into the cache folder;
 * releasing finishes it and hands the file and its length in seconds to the RecordListener. Moving
 * the finger out of the view, or a press shorter than one second, drops the recording. A recording
 * stops by itself after MAX_SECONDS.
 * <p>
 * The microphone is the device's part. When the system property ooq.voice names an audio file
 * (runs and tests without a microphone), that file stands in for the microphone: releasing hands
 * over a copy of it as the recording.
 */
public class RecordView extends View {

    private static final long MIN_INTERVAL_TIME = 1000L;
    private static final int MAX_SECONDS = 60;
    private static final long VOLUME_INTERVAL = 500L;
    private static final int REQUEST_RECORD_AUDIO = 0x3102;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecordListener recordListener;
    private MediaRecorder recorder;
    private String audioPath;
    private long startTime;
    private boolean isRecording;
    private boolean isCancel;

    public RecordView(Context context) {
        super(context);
    }

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecordListener(RecordListener recordListener) {
        this.recordListener = recordListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    if (getContext() instanceof Activity) {
                        ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
                    }
                    return true;
                }
                isCancel = false;
                startRecording();
                break;
            case MotionEvent.ACTION_MOVE:
                isCancel = event.getX() < 0 || event.getY() < 0 || event.getX() > getWidth() || event.getY() > getHeight();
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
        try {
            if (System.getProperty(RecordButton.MICROPHONE_STAND_IN) == null) {
                recorder = new MediaRecorder();
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                recorder.setOutputFile(audioPath);
                recorder.prepare();
                recorder.start();
            }
        } catch (Exception e) {
            Log.e("RecordView", "start recording", e);
            releaseRecorder();
            if (recordListener != null) {
                recordListener.onRecordStatus("error");
            }
            return;
        }
        isRecording = true;
        startTime = SystemClock.uptimeMillis();
        if (recordListener != null) {
            recordListener.onRecordStart();
            recordListener.onRecordStatus("recording");
        }
        handler.postDelayed(timeTick, 1000L);
        handler.postDelayed(volumeTick, VOLUME_INTERVAL);
    }

    /**
     * Counts the seconds; at MAX_SECONDS the recording is finished as if the finger were lifted.
     */
    private final Runnable timeTick = new Runnable() {
        @Override
        public void run() {
            if (!isRecording) {
                return;
            }
            long seconds = (SystemClock.uptimeMillis() - startTime) / 1000;
            if (recordListener != null) {
                recordListener.onRecordTime(seconds);
            }
            if (seconds >= MAX_SECONDS) {
                finishRecording(true);
            } else {
                handler.postDelayed(this, 1000L);
            }
        }
    };

    /**
     * Reports the loudness since the last poll as 0..90 dB.
     */
    private final Runnable volumeTick = new Runnable() {
        @Override
        public void run() {
            if (!isRecording || recorder == null) {
                return;
            }
            int amplitude = recorder.getMaxAmplitude();
            int volume = amplitude > 1 ? (int) (20 * Math.log10(amplitude)) : 0;
            if (recordListener != null) {
                recordListener.onRecordVolume(volume);
            }
            handler.postDelayed(this, VOLUME_INTERVAL);
        }
    };

    private void finishRecording(boolean keep) {
        if (!isRecording) {
            return;
        }
        isRecording = false;
        handler.removeCallbacks(timeTick);
        handler.removeCallbacks(volumeTick);
        try {
            if (recorder != null) {
                recorder.stop();
            }
        } catch (RuntimeException e) {
            // stop() throws when nothing was captured; the file is unusable then.
            keep = false;
        }
        releaseRecorder();

        long intervalTime = SystemClock.uptimeMillis() - startTime;
        if (System.getProperty(RecordButton.MICROPHONE_STAND_IN) != null && keep) {
            keep = RecordButton.copyStandInClip(audioPath);
        }
        if (intervalTime < MIN_INTERVAL_TIME) {
            keep = false;
        }
        if (recordListener != null) {
            recordListener.onRecordStop();
        }
        if (keep) {
            if (recordListener != null) {
                recordListener.onRecordStatus("finished");
                recordListener.onRecordFinished(audioPath, (int) (intervalTime / 1000));
            }
        } else {
            File file = new File(audioPath);
            if (file.exists()) {
                file.delete();
            }
            if (recordListener != null) {
                recordListener.onRecordStatus("cancel");
                recordListener.onRecordCancel();
            }
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Leaving the screen mid-recording drops the recording without reporting it: the screen's
     * views may already be gone.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (isRecording) {
            isRecording = false;
            handler.removeCallbacks(timeTick);
            handler.removeCallbacks(volumeTick);
            try {
                if (recorder != null) {
                    recorder.stop();
                }
            } catch (RuntimeException e) {
                // nothing was captured
            }
            releaseRecorder();
            new File(audioPath).delete();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Recording events. onRecordTime is in whole seconds; the length passed to onRecordFinished is
     * in seconds as well.
     */
    public interface RecordListener {
        void onRecordFinished(String audioPath, int time);

        void onRecordStart();

        void onRecordTime(long time);

        void onRecordStop();

        void onRecordCancel();

        void onRecordVolume(int volume);

        void onRecordStatus(String status);
    }
}
