package com.example.ooq.chat.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Container of a voice bubble (R.id.rlAudio). It keeps the clip's url for the click handler; the
 * animated icon inside it has the id R.id.ivAudio.
 */
public class VoiceLinerLayout extends LinearLayout {

    public String url;

    public VoiceLinerLayout(Context context) {
        super(context);
    }

    public VoiceLinerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceLinerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
