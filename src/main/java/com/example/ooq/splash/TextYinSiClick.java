/*
 * A ClickableSpan over the privacy policy words of the splash text. It draws over the default link
 * look and on a tap starts WebActivity with the privacy title and a page under HttpURL.IMAGE_URL.
 */
package com.example.ooq.splash;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.example.ooq.R;
import com.example.ooq.WebActivity;
import com.example.ooq.net.HttpURL;

/**
 * Link on the words "privacy policy": theme colour, no underline; a tap opens the privacy page.
 */
public class TextYinSiClick extends ClickableSpan {

    private final Context mContext;

    public TextYinSiClick(Context context) {
        mContext = context;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Runs after the default drawing, so the colour and underline set here replace the link
        // style it applies.
        ds.setColor(ContextCompat.getColor(mContext, R.color.theme));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        // SplashActivity passes the activity itself as mContext, so startActivity here needs no
        // new-task flag.
        Intent intent = new Intent(mContext, WebActivity.class);
        intent.putExtra("WEB_NAME", mContext.getString(R.string.yinsi));
        intent.putExtra("WEB_URL", HttpURL.IMAGE_URL + "app-protocol/privacy.html");
        mContext.startActivity(intent);
    }
}
