/*
 * Plain-text page of the post composer. SubmitActivity reads the typed text through getContent and
 * pushes the visibility label in through setTvDisclosure.
 */
package com.example.ooq.friend;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.ooq.R;
import com.example.ooq.base.BaseFragment;

public class SubmitTextFragment extends BaseFragment {

    @BindView(R.id.et_text)
    EditText etText;
    @BindView(R.id.rl_who_can_watch)
    RelativeLayout rlWhoCanWatch;
    @BindView(R.id.tv_disclosure)
    TextView tvDisclosure;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_submit_text;
    }

    @Override
    protected void init(View view) {

    }

    public String getContent() {
        return etText.getText().toString();
    }

    public void setTvDisclosure(String text){
        // Ignores the call while the label view is not bound or the text is null.
        if(tvDisclosure != null && text != null){
            tvDisclosure.setText(text);
        }

    }

    /**
     * Uses the same cast to SubmitActivity as the image-and-text page.
     */
    @OnClick(R.id.rl_who_can_watch)
    public void onClick() {
        ((SubmitActivity)mActivity).selectPermissionType();
    }


}
