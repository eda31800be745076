/*
 * Edits one text value and hands it back to the caller as a result. The value arrives in the
 * "name" extra, is placed in the EditText, and is returned under the same "name" key when the
 * title bar's right-hand confirm text is tapped. The left button closes the screen without setting
 * a result.
 */
package com.example.ooq.Common.avtivity;

import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.example.ooq.R;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.view.TitleBarView;

public class InputActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.et_name)
    EditText et_name;
    String remark;


    @Override
    protected int getLayoutResourceId() {

        return R.layout.activity_common_input;
    }

    @Override
    protected void init() {

        // Keeps the first filter already on the field and adds mInputFilter after it. This assumes
        // the layout gives the EditText at least one filter; with none, index 0 throws.
        et_name.setFilters(new InputFilter[]{et_name.getFilters()[0], mInputFilter});

        // Without the extra the field keeps the layout's default text and remark stays null.
        if (getIntent().getStringExtra("name") != null) {

            remark = getIntent().getStringExtra("name");

            et_name.setText(remark);
        }
        titleBar.setTvTitleText(getString(R.string.remark));
        titleBar.setVisiBottomLine(0);
        titleBar.setRightText(getString(R.string.confirm));
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("name", et_name.getText().toString());
                // -1 is Activity.RESULT_OK. The edited text, which may be empty, goes back under
                // the same "name" key it arrived with.
                setResult(-1, intent);
                finish();
            }
        });
        // Finishing without setResult gives the caller RESULT_CANCELED, so the edit is discarded.
        titleBar.setLeftOnClickListener(view -> finish());

    }
}
