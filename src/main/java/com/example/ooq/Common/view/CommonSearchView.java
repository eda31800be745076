/*
 * Inflates view_common_search into this horizontal row and keeps its search input and confirm
 * button in public fields. It watches the input so that, while changeLinten is set, every finished
 * edit clicks the confirm button. That click runs whatever listener the screen attached to
 * tv_confirm.
 */
package com.example.ooq.Common.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ooq.R;

/**
 * 搜索框: an input (et_search) and a button (tv_confirm) that the screen gives its search action.
 * With changeLinten true every text change runs that action too (search as you type).
 */
public class CommonSearchView extends LinearLayout {

    public EditText et_search;
    public TextView tv_confirm;
    /**
     * Defaults to false, so typing alone runs nothing. It is read at each edit, so a screen can
     * switch it at any time.
     */
    public boolean changeLinten;

    public CommonSearchView(Context context) {
        this(context, null);
    }

    public CommonSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // attachToRoot is true, so the layout's views become children of this LinearLayout, which
        // lets findViewById on this find them next.
        LayoutInflater.from(context).inflate(R.layout.view_common_search, this, true);
        et_search = findViewById(R.id.et_search);
        tv_confirm = findViewById(R.id.tv_confirm);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (changeLinten) {
                    // With no click listener on tv_confirm this click has no effect. Text set in
                    // code also passes through here.
                    tv_confirm.performClick();
                }
            }
        });
    }
}
