/*
 * Image-and-text page of the post composer, with an edit field for the text and a three-column
 * grid of picked media capped at nine. The grid adapter's list is the state that SubmitActivity
 * reads through getMediaUrlList, while getContent reads the typed text. Tapping the add cell opens
 * a picker limited to the remaining slots, and the picked items are appended to that list.
 * Deleting a cell removes it from the list and redraws the grid.
 */
package com.example.ooq.friend;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.ooq.R;
import com.example.ooq.base.BaseFragment;
import com.example.ooq.friend.adapter.GridImageAdapter;
import com.example.ooq.utils.PictureFileUtil;
import com.example.ooq.view.FullyGridLayoutManager;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

public class SubmitImageTextFragment extends BaseFragment {

    @BindView(R.id.et_text)
    EditText etText;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.rl_who_can_watch)
    RelativeLayout rlWhoCanWatch;
    @BindView(R.id.tv_disclosure)
    TextView tvDisclosure;

    /**
     * Created in init. The picker listener below reads its list size, so init must run before the
     * add cell can be used.
     */
    private GridImageAdapter adapter;

    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {

        @Override
        public void onAddPicClick() {
            // Remaining slots are 9 minus the current count. For example, with 4 already picked
            // the picker allows 5 more, keeping the total at the nine set in init.
            PictureFileUtil.showCommonSelect(mActivity, etText, 9 - adapter.getList().size(),
                    new OnResultCallbackListener<LocalMedia>() {

                        @Override
                        public void onResult(List<LocalMedia> result) {
                            adapter.addAll(result);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }

        @Override
        public void onDeleteClick(int position) {
            adapter.removePosition(position);
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_submit_image_text;
    }

    @Override
    protected void init(View view) {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mActivity, 3);
        rvImage.setLayoutManager(manager);
        adapter = new GridImageAdapter(mActivity, onAddPicClickListener);
        // Starts from an empty list, which SubmitActivity treats as no media until something is
        // picked.
        adapter.setList(new ArrayList<LocalMedia>());
        adapter.setSelectMax(9);
        rvImage.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {

            }
        });
    }

    public List<LocalMedia> getMediaUrlList() {
        return adapter.getList();
    }

    public String getContent() {
        return etText.getText().toString();
    }

    public void setTvDisclosure(String text){
        tvDisclosure.setText(text);
    }

    /**
     * Asks the host to open the visibility picker. The cast throws if this fragment is hosted by
     * any other activity.
     */
    @OnClick(R.id.rl_who_can_watch)
    public void onClick() {
        ((SubmitActivity)mActivity).selectPermissionType();
    }
}
