/*
 * Lets the user record one voice clip by holding the RecordView, then shows a playback row in
 * place of the recorder and exposes the clip for submission. RecordView calls back into the
 * RecordListener methods. onRecordStart and onRecordStop toggle the recording indicators,
 * onRecordTime and onRecordVolume update the live text, and onRecordFinished stores the path and
 * duration. Those two fields, mPath and mTime, are the shared state that getMediaUrlList and
 * getProps read later. A tap on rl_voice also reads mPath to replay the clip through MediaManager.
 */
package com.example.ooq.friend;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.example.ooq.R;
import com.example.ooq.base.BaseFragment;
import com.example.ooq.chat.customview.MediaManager;
import com.example.ooq.view.RecordView;
import com.example.ooq.view.SpreadView;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubmitVoiceFragment extends BaseFragment implements RecordView.RecordListener {

    @BindView(R.id.rl_voice)
    RelativeLayout rlVoice;
    @BindView(R.id.rl_record)
    RelativeLayout rlRecord;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_video_bg)
    SpreadView ivVideoBg;
    @BindView(R.id.record_view)
    RecordView recordView;
    @BindView(R.id.tv_hold_to_talk)
    TextView tvHoldToTalk;
    @BindView(R.id.tv_recording)
    TextView tvRecording;

    @BindView(R.id.tv_disclosure)
    TextView tvDisclosure;
    @BindView(R.id.rl_who_can_watch)
    RelativeLayout rlWhoCanWatch;

    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_time_end)
    TextView tvTimeEnd;

    /**
     * Duration passed in by onRecordFinished; it stays 0 until a recording completes.
     */
    private int mTime;
    /**
     * Path of the finished recording; null until onRecordFinished runs, which the empty checks
     * below treat as having no clip.
     */
    private String mPath;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_submit_voice;
    }

    @Override
    protected void init(View mRootView) {
        // Registers this fragment for every RecordView callback; without it none of the record
        // methods below are ever called.
        recordView.setRecordListener(this);
    }

    public String getContent() {
        return "";
    }

    /**
     * Returns an empty list before any recording, otherwise exactly one LocalMedia whose three
     * path fields all point at mPath.
     */
    public List<LocalMedia> getMediaUrlList() {
        List<LocalMedia> mediaList = new ArrayList<>();
        if (!TextUtils.isEmpty(mPath)) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setAndroidQToPath(mPath);
            localMedia.setRealPath(mPath);
            localMedia.setPath(mPath);
            mediaList.add(localMedia);
        }
        return mediaList;
    }

    public Map<String, Object> getProps() {
        Map<String, Object> map = new HashMap<>();
        // The key is always present, holding 0 when nothing has been recorded yet.
        map.put("time", mTime);

        return map;
    }

    /**
     * Writes to a bound TextView, so it must only be called after the views are bound.
     */
    public void setTvDisclosure(String disclosure) {
        tvDisclosure.setText(disclosure);
    }

    private void playLocation(String path) {
        if(!TextUtils.isEmpty(path)){
            MediaManager.reset();
            ivIcon.setBackgroundResource(R.drawable.audio_animation_left_list);
            // The cast holds only because the drawable set on the line above is an animation list;
            // its frames keep running until the completion callback replaces the background.
            AnimationDrawable animationDrawable = (AnimationDrawable) ivIcon.getBackground();
            animationDrawable.start();
            MediaManager.playSound(mActivity, path, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Replacing the background drops the running AnimationDrawable, so the icon
                    // stops animating when playback ends.
                    ivIcon.setBackgroundResource(R.mipmap.audio_animation_list_left_3);
                    MediaManager.release();
                }
            });
        }
    }

    @OnClick({R.id.rl_who_can_watch, R.id.rl_voice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_who_can_watch:
                ((SubmitActivity)mActivity).selectPermissionType();
                break;
            case R.id.rl_voice:
                // With no recording yet, mPath is null and playLocation does nothing.
                playLocation(mPath);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRecordFinished(String audioPath, int time) {
        mPath = audioPath;
        mTime = time;
        // Shows the seconds followed by a double-quote mark, e.g. time 12 displays as 12".
        tvTimeEnd.setText(time + "\"");
        rlVoice.setVisibility(View.VISIBLE);
        rlRecord.setVisibility(View.GONE);
        LogUtils.i("录音路径", audioPath);
    }

    @Override
    public void onRecordStart() {
        LogUtils.i("回调", "录音开始");
        // Switches to the speaking microphone image and shows the timer and recording text in
        // place of the hold-to-talk hint; onRecordStop reverses each of these.
        recordView.setBackground(getResources().getDrawable(R.mipmap.ic_microphone_speak));
        tvRecording.setVisibility(View.VISIBLE);

        ivVideoBg.setVisibility(View.VISIBLE);
        tvTime.setVisibility(View.VISIBLE);
        tvHoldToTalk.setVisibility(View.GONE);
        ivVideoBg.setVisibility(View.VISIBLE);
    }//录音开始

    @Override
    public void onRecordTime(long time) {
        LogUtils.i("回调", "录音时长=" + time + "s");
        // The text update is posted through runOnUiThread, so the TextView is only touched on the
        // main thread whichever thread delivers the tick.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvTime.setText(String.format("%ss", time));
            }
        });
    }

    @Override
    public void onRecordStop() {
        LogUtils.i("回调", "录音停止");
        recordView.setBackground(getResources().getDrawable(R.mipmap.ic_microphone));
        tvRecording.setVisibility(View.GONE);

        ivVideoBg.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the timer's space in the layout while it is hidden.
        tvTime.setVisibility(View.INVISIBLE);
        tvHoldToTalk.setVisibility(View.VISIBLE);
        ivVideoBg.setVisibility(View.GONE);
    }//录音停止

    @Override
    public void onRecordCancel() {
        LogUtils.i("回调", "录音取消");
    }//录音取消

    @Override
    public void onRecordVolume(int volume) {
        LogUtils.i("回调", "音量振幅大小=" + volume + "HZ");

        // Each volume callback advances the label one step in a cycle: recording1 becomes
        // recording2, recording2 becomes recording3, and recording3 goes back to recording1. Text
        // matching none of the three is left unchanged.
        String recording = tvRecording.getText().toString();
        if (recording.equals(getString(R.string.recording1))) {
            tvRecording.setText(getString(R.string.recording2));
        } else if (recording.equals(getString(R.string.recording2))) {
            tvRecording.setText(getString(R.string.recording3));
        } else if (recording.equals(getString(R.string.recording3))) {
            tvRecording.setText(getString(R.string.recording1));
        }

    }//音量大小

    @Override
    public void onRecordStatus(String status) {
        LogUtils.i("回调", "录音状态=" + status);
    }//录音状态

    /**
     * Lets the host set the spread view's visibility outside the record callbacks.
     */
    public void setIvVideoBgVisi(int visibility) {
        ivVideoBg.setVisibility(visibility);
    }
}
