/*
 * Shows the comments of one dynamic item as a list. initView builds the RecyclerView and its
 * adapter once. initData fetches the comments for an id, fills the adapter, and makes the view
 * visible only when at least one comment came back.
 */
package com.example.ooq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bit.adapter.rvadapter.CommonRvAdapter;
import com.bit.adapter.rvadapter.ViewHolderRv;
import com.example.ooq.R;
import com.example.ooq.bean.BaseDataBean;
import com.example.ooq.bean.CommentBean;
import com.example.ooq.contact.manager.ContactManager;
import com.example.ooq.net.ApiRequest;
import com.example.ooq.net.DefineCallback;
import com.example.ooq.net.HttpEntity;
import com.example.ooq.utils.UserManager;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentView extends RelativeLayout {

    private Context mContext;

    public CommentView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    private RecyclerView rv_comment;
    private CommonRvAdapter<CommentBean> adapter;

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_comment, this);
        rv_comment = (RecyclerView) findViewById(R.id.rv_comment);
        rv_comment.setLayoutManager(new LinearLayoutManager(mContext));
        // Scrolling is left to the enclosing scrolling parent instead of the list itself.
        rv_comment.setNestedScrollingEnabled(false);

        adapter = new CommonRvAdapter<CommentBean>(mContext, R.layout.item_comment, new ArrayList<>()) {
            @Override
            public void convert(ViewHolderRv holder, final CommentBean item, int position) {
                String userId = item.getUserId();
                // The name is chosen in this order. The current user's own comments show their
                // profile name, and comments by a user ContactManager knows show the remark it
                // returns. For anyone else, the name carried in the comment is shown.
                String remarkName = userId.equals(UserManager.currentUserId()) ? UserManager.getLoginUser().getUserData().getName() : ContactManager.getUser(userId) != null ? ContactManager.getRealRemarkWithChange(userId, null) : item.getName();
                // The name is followed by a full-width colon, so a row reads as name then message.
                holder.setText(R.id.tv_name, String.format("%s：", remarkName));

                holder.setText(R.id.tv_msg, item.getContent());
            }
        };
        rv_comment.setAdapter(adapter);
    }


    public void initData(int dynamicId) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("dynamicId", dynamicId);
        ApiRequest.getInstance().get("comment/list", paramsMap, new DefineCallback<BaseDataBean<List<CommentBean>>>() {
            @Override
            public void onResponse(SimpleResponse<BaseDataBean<List<CommentBean>>, HttpEntity> response) {
                // A failed request, a null body or an empty list all hide the whole view. In those
                // cases the adapter keeps any earlier rows, since only a non-empty reply replaces
                // them.
                if (response != null && response.isSucceed()) {
                    BaseDataBean<List<CommentBean>> succeed = response.succeed();
                    if (succeed != null && succeed.getData() != null && succeed.getData().size() > 0) {
                        adapter.setData(succeed.getData());
                        setVisibility(VISIBLE);
                    } else {
                        setVisibility(GONE);
                    }
                } else {
                    setVisibility(GONE);
                }
            }
        });
    }
}
