/*
 * Shows a feed of posts (FriendDynamicBean) in a RecyclerView, using one of four row layouts per
 * post. getItemViewType turns each post's type string and media count into a view type,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills the type-specific
 * content before initBaseData fills the shared header, like row, comments and delete button. Every
 * click is passed to the FriendOnClickListener given to setListener, together with the row
 * position and the post. The adapter works directly on the list held in mData, which setData,
 * addData, remove, setAgreeFlag and setAgreeUserList change in place.
 */
package com.example.ooq.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bit.adapter.rvadapter.CommonRvAdapter;
import com.bit.adapter.rvadapter.ViewHolderRv;
import com.blankj.utilcode.util.SizeUtils;
import com.example.ooq.R;
import com.example.ooq.bean.AgreeUserBean;
import com.example.ooq.bean.FriendDynamicBean;
import com.example.ooq.bean.MediaUrlBean;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.contact.manager.ContactManager;
import com.example.ooq.friend.FriendOnClickListener;
import com.example.ooq.utils.GlideUtils;
import com.example.ooq.utils.PictureFileUtil;
import com.example.ooq.utils.TimeUntils;
import com.example.ooq.utils.UserManager;
import com.example.ooq.view.CommentView;
import com.example.ooq.view.NiceImageView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 朋友圈列表
 */
public class FriendCircleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    /**
     * View type ids. A non-zero numeric post type is returned unchanged as the view type, so type
     * "1" gives voice, "2" gives single image and "3" gives text. Type "0" is split into grid or
     * single image by media count.
     */
    public static final int TYPE_TEXT = 3;         // 带文字的
    public static final int TYPE_IMAGE = 0;        // 图片跟文字都有的
    public static final int TYPE_IMAGE_ONE = 2;    // 带一个图片
    public static final int TYPE_VOICE = 1;        // 带语音

    private Context mContext;
    private List<FriendDynamicBean> mData; // 集合数据
    /**
     * Screen width in pixels, read once in the constructor; the picture grid divides it into cell
     * sizes.
     */
    private int width;
    private FriendOnClickListener listener;

    /**
     * Id of the logged-in user, captured once at construction; only posts with this user id get a
     * delete button.
     */
    private String loginUserId;

    public FriendCircleAdapter(Context context, List<FriendDynamicBean> datas) {
        this.mContext = context;
        this.mData = datas;

        // The default display width is used rather than the parent's width, so cells are sized
        // from the full screen.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); //获取宽度
        width = wm.getDefaultDisplay().getWidth();
        loginUserId = UserManager.getLoginUser().getUserData().getId();
    }

    /**
     * TYPE_TEXT and any view type other than 0, 1 or 2 fall through to the text layout, so a post
     * with an unknown numeric type still gets a row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewholder = null;
        View view;
        switch (viewType) {
            case FriendCircleAdapter.TYPE_IMAGE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_friends_circle_image_text, parent, false);
                viewholder = new FriendCircleAdapter.ImageViewHolder(view);
                break;
            case TYPE_VOICE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_friends_circle_voice, parent, false);
                viewholder = new FriendCircleAdapter.VoiceViewHolder(view);
                break;
            case TYPE_IMAGE_ONE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_friends_circle_image_one_text, parent, false);
                viewholder = new FriendCircleAdapter.ImageOneViewHolder(view);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_friends_circle_text, parent, false);
                viewholder = new FriendCircleAdapter.TextViewHolder(view);
                break;
        }

        return viewholder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final FriendDynamicBean friendDynamicBean = mData.get(position);

        // Branches on the holder class that onCreateViewHolder chose; the final else assumes a
        // TextViewHolder, which is what the default case creates.
        if (holder instanceof ImageViewHolder) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            imageViewHolder.tv_info.setText(friendDynamicBean.getContent());
            CommonRvAdapter picAdapter;
            // A new layout manager and picture adapter are attached on every bind, so a recycled
            // row never keeps the previous post's images.
            imageViewHolder.rv_picture.setLayoutManager(new GridLayoutManager(mContext, 3));
            imageViewHolder.rv_picture.setNestedScrollingEnabled(false);
            // A null media list becomes an empty list, so the grid shows no cells instead of
            // failing.
            picAdapter = new CommonRvAdapter<MediaUrlBean>(mContext,
                    R.layout.item_friend_picture,
                    friendDynamicBean.getMediaUrl() != null ? friendDynamicBean.getMediaUrl() : new ArrayList<MediaUrlBean>()) {
                @Override
                public void convert(ViewHolderRv holder, MediaUrlBean mediaUrlBean, int position) {
                    ImageView imageView = holder.getView(R.id.iv_picture);
                    // Cell side = (screen width - 100dp) / 3. Example: a 1080px screen at density
                    // 3 gives 1080 - 300 = 780, so each cell is 260px square.
                    int pdw = width - SizeUtils.dp2px(100);
                    int size = pdw / 3;
                    imageView.setLayoutParams(new RelativeLayout.LayoutParams(size, size));
                    GlideUtils.loadImage(mContext, imageView, mediaUrlBean.getUrl());
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the viewer with the post's whole media list and the tapped
                            // index, so the user can swipe through the other pictures.
                            PictureFileUtil.showPicture((AppCompatActivity) mContext, friendDynamicBean.getMediaUrl(), position, imageViewHolder.rv_picture, imageView);
                        }
                    });
                }
            };
            imageViewHolder.rv_picture.setAdapter(picAdapter);
        } else if (holder  instanceof ImageOneViewHolder) {
            ImageOneViewHolder holder1 = (ImageOneViewHolder) holder;
            holder1.tv_info.setText(friendDynamicBean.getContent());
            // Visibility is set in both branches because holders are recycled; without the GONE
            // branch a text-only post could show an old image.
            if (friendDynamicBean.getMediaUrl() != null && !friendDynamicBean.getMediaUrl().isEmpty()) {
                GlideUtils.loadImage(mContext, holder1.iv_picture, friendDynamicBean.getMediaUrl().get(0).getUrl());
                holder1.iv_picture.setVisibility(View.VISIBLE);
                holder1.iv_picture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PictureFileUtil.showPicture((AppCompatActivity) mContext, friendDynamicBean.getMediaUrl().get(0).getUrl(), (ImageView) v);
                    }
                });
            } else {
                holder1.iv_picture.setVisibility(View.GONE);
            }
        } else if (holder  instanceof VoiceViewHolder) {
            VoiceViewHolder holder1 = (VoiceViewHolder) holder;
            // The duration comes from the props JSON string; a value that is not a number is
            // appended unchanged.
            if (friendDynamicBean.getProps() != null) {
                // Gson turns JSON numbers in a raw Map into Double, so the time is shown whole: 5 shows as 5".
                Map<String, Object> propsMap = new Gson().fromJson(friendDynamicBean.getProps(), Map.class);
                Object time = propsMap.get("time");
                holder1.tv_info.setText((time instanceof Number ? (Object) ((Number) time).intValue() : time) + "\"");
            } else {
                holder1.tv_info.setText("");
            }
            // Playback is handed to the listener; the adapter keeps no playback state.
            holder1.rl_voice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPlayVoice(position, friendDynamicBean);
                    }
                }
            });
        } else {
            TextViewHolder holder1 = (TextViewHolder) holder;
            holder1.tv_info.setText(friendDynamicBean.getContent());
        }

        // Every holder type extends BaseViewHolder, so this cast holds for every row.
        initBaseData((BaseViewHolder) holder, position);
    }

    /**
     * Fills the parts all four layouts share: author, time, like icon, liked-by names, comments
     * and delete button.
     */
    private void initBaseData(BaseViewHolder baseViewHolder, final int position) {

        final FriendDynamicBean friendDynamicBean = mData.get(position);

        String name;
        String avatar;
        // Name and avatar are chosen in this order: the post is the current user's, so the login
        // profile is used; the author is a known contact, so the contact's remark name is used;
        // otherwise the name and avatar stored on the post are used.
        UserDataBean userDataBean = ContactManager.getUser(friendDynamicBean.getUserId());
        if (friendDynamicBean.getUserId().equals(UserManager.currentUserId())) {
            UserDataBean userData = UserManager.getLoginUser().getUserData();
            name = userData.getName();
            avatar = userData.getAvatar();
        } else if (userDataBean != null) {
            name = ContactManager.getRealRemarkWithChange(userDataBean.getId(), null);
            avatar = userDataBean.getAvatar();
        } else {
            name = friendDynamicBean.getName();
            avatar = friendDynamicBean.getAvatar();
        }
        GlideUtils.loadImage(mContext, baseViewHolder.iv_avatar, avatar);
        baseViewHolder.tv_nickname.setText(name);
        baseViewHolder.tv_time.setText(TimeUntils.dateStingToTime(friendDynamicBean.getCreateAt()));

        // The icon is set on every bind, so a recycled row takes the like state of its new post.
        baseViewHolder.iv_like.setImageResource(friendDynamicBean.isAgreeFlag() ? R.mipmap.ic_like_theme : R.mipmap.ic_like_black);
        baseViewHolder.iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLike(position, friendDynamicBean);
                }
            }
        });

        baseViewHolder.iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickAvatar(position, friendDynamicBean);
                }
            }
        });

        // Liked-by names use the same order as the header: current user, then contact remark, then
        // the username on the like record. Example: three likers A, B, C give "A, B, C", with no
        // comma after the last because its index equals size - 1.
        if (friendDynamicBean.getAgreeUserList() != null && friendDynamicBean.getAgreeUserList().size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (AgreeUserBean  agreeUserBean: friendDynamicBean.getAgreeUserList()) {
                sb.append(agreeUserBean.getUserId().equals(UserManager.currentUserId()) ? UserManager.getLoginUser().getUserData().getName()
                        : (ContactManager.getUser(agreeUserBean.getUserId()) != null ? ContactManager.getRealRemarkWithChange(agreeUserBean.getUserId(), null) : agreeUserBean.getUsername()));
                if (friendDynamicBean.getAgreeUserList().indexOf(agreeUserBean) != friendDynamicBean.getAgreeUserList().size() - 1) {
                    sb.append(", ");
                }
            }
            baseViewHolder.tv_agree_user.setText(sb.toString());
            baseViewHolder.ll_agree.setVisibility(View.VISIBLE);
        } else {
            // Hidden when there are no likes so a recycled row does not keep the previous post's
            // names.
            baseViewHolder.ll_agree.setVisibility(View.GONE);
        }

        baseViewHolder.iv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onComment(position, friendDynamicBean);
                }
            }
        });

        // The comment view gets the post id on every bind and loads that post's comments itself.
        baseViewHolder.view_comment.initData(friendDynamicBean.getId());

        // The delete button is shown only on the logged-in user's own posts; visibility is set in
        // both branches for recycled holders.
        if (loginUserId.equals(friendDynamicBean.getUserId())) {
            baseViewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDelete(position, friendDynamicBean);
                    }
                }
            });
            baseViewHolder.tv_delete.setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.tv_delete.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Reads the post's type string on each call. Any exception while parsing (non-numeric or null
     * type) falls back to the picture grid layout.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            int type = Integer.parseInt(mData.get(position).getType());
            if (type == 0) {
                // Type 0 with exactly one media item uses the large single-image layout; zero,
                // null or several items use the three-column grid.
                if (mData.get(position).getMediaUrl() != null && mData.get(position).getMediaUrl().size() == 1) {
                    type = TYPE_IMAGE_ONE;
                } else {
                    type = TYPE_IMAGE;
                }
            } else {
                type = Integer.parseInt(mData.get(position).getType());
            }
            return type;
        } catch (Exception e) {
            return TYPE_IMAGE;
        }
    }

    public List<FriendDynamicBean> getData() {
        return mData;
    }

    /**
     * Uses the given list itself rather than a copy, so later changes by the caller change what
     * the adapter shows; null is replaced by an empty list.
     */
    public void setData(List<FriendDynamicBean> mData) {
        this.mData = mData == null ? new ArrayList<>() : mData;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list in place and refreshes only when something was added; a null or
     * empty list does nothing.
     */
    public void addData(List<FriendDynamicBean> list) {
        if (mData != null && list != null && list.size() > 0) {
            mData.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * An index at or past the end is ignored. The whole list is refreshed, so every row is bound
     * again and its click handlers get the new positions.
     */
    public void remove(int position) {
        if (mData != null && mData.size() > position) {
            mData.remove(position);

            notifyDataSetChanged();
        }
    }

    public static class ImageViewHolder extends BaseViewHolder {
        private RecyclerView rv_picture;

        private ImageViewHolder(View itemView) {
            super(itemView);
            rv_picture = itemView.findViewById(R.id.rv_picture);
        }
    }

    public static class ImageOneViewHolder extends BaseViewHolder {
        private ImageView iv_picture;

        private ImageOneViewHolder(View itemView) {
            super(itemView);
            iv_picture = itemView.findViewById(R.id.iv_picture);
        }
    }

    public static class TextViewHolder extends BaseViewHolder {
        private TextViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class VoiceViewHolder extends BaseViewHolder {
        private ImageView iv_voice;
        private RelativeLayout rl_voice;

        private VoiceViewHolder(View itemView) {
            super(itemView);
            iv_voice = itemView.findViewById(R.id.iv_voice);
            rl_voice = itemView.findViewById(R.id.rl_voice);
        }
    }

    /**
     * Holds the views every row layout shares; each of the four layouts must contain these ids.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        protected NiceImageView iv_avatar;
        protected TextView tv_nickname;
        protected TextView tv_delete;
        protected TextView tv_info;
        protected TextView tv_time;
        protected ImageView iv_like;
        protected ImageView iv_comment;

        protected LinearLayout ll_agree;
        protected TextView tv_agree_user;
        protected CommentView view_comment;

        private BaseViewHolder(View itemView) {
            super(itemView);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            tv_nickname = itemView.findViewById(R.id.tv_nickname);
            tv_delete = itemView.findViewById(R.id.tv_delete);
            tv_info = itemView.findViewById(R.id.tv_info);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_like = itemView.findViewById(R.id.iv_like);
            iv_comment = itemView.findViewById(R.id.iv_comment);

            tv_agree_user = itemView.findViewById(R.id.tv_agree_user);
            ll_agree = itemView.findViewById(R.id.ll_agree);
            view_comment = itemView.findViewById(R.id.view_comment);
        }

        /**
         * Gives outside code access to a row's comment view, for example to reload it after a new
         * comment.
         */
        public CommentView getView_comment() {
            return view_comment;
        }
    }

    /**
     * Only updates the model; the caller must refresh the row, for example with notifyItemChanged,
     * before the like icon changes.
     */
    public void setAgreeFlag(int position, boolean agreeFlag) {
        if (mData != null && mData.size() > position) {
            mData.get(position).setAgreeFlag(agreeFlag);
        }
    }

    /**
     * Like setAgreeFlag, this changes only the data; the liked-by line is redrawn on the next
     * bind.
     */
    public void setAgreeUserList(int position, List<AgreeUserBean> agreeUserList) {
        if (mData != null && mData.size() > position) {
            mData.get(position).setAgreeUserList(agreeUserList);
        }
    }

    /**
     * Clicks made while no listener is set are dropped, since every handler checks for null.
     */
    public void setListener(FriendOnClickListener listener) {
        this.listener = listener;
    }
}
