package com.example.ooq.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 头像/图片控件: an ImageView that also keeps the remote url of the picture it shows, for the
 * click handler that opens it.
 */
public class NiceImageView extends AppCompatImageView {

    public String url;

    public NiceImageView(Context context) {
        super(context);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
