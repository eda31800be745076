/*
 * Shows the pictures a user has picked as a grid and adds an "add" tile at the end while fewer
 * than selectMax are picked. getItemCount reports one extra slot in that case, getItemViewType
 * marks the slot at index list.size() as the add tile, and onBindViewHolder binds either that tile
 * or a picture with a delete button. Both kinds of cell use the same layout. Add and delete taps
 * go to the onAddPicClickListener passed to the constructor; taps on a picture go to the optional
 * OnItemClickListener. Example: selectMax 9 with 3 pictures gives 4 cells, index 3 being the add
 * tile; with 9 pictures there are 9 cells and no tile.
 */
package com.example.ooq.friend.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.ooq.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片的网格adapter，未满最大数时末尾显示添加按钮
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_PICTURE = 2;
    private LayoutInflater mInflater;
    private List<LocalMedia> list = new ArrayList<>();

    /**
     * Upper bound on picked pictures; once reached, the add tile disappears.
     */
    private int selectMax = 9;
    private OnItemClickListener mItemClickListener;
    private OnDeleteClickListener mOnDeleteClickListener;
    private Context context;
    private GridImageAdapter.onAddPicClickListener mOnAddPicClickListener;
    /**
     * Drawable resource shown on the add tile; setAddPictureID replaces it.
     */
    private int addPictureID = R.mipmap.ic_camera;

    /**
     * @Describe 构造器，最后的接口用于处理删除事件
     */
    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        // The listener is used in bind without a null check, so a non-null one is required.
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public List<LocalMedia> getList() {
        // Returns the adapter's own list, not a copy.
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * @Describe 设置数据
     */
    public void setList(List<LocalMedia> list) {
        // Copies the items into the adapter's own list, so later changes to the argument do not
        // affect the grid.
        this.list.clear();
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addAll(List<LocalMedia> list) {
        list = list == null ? new ArrayList<>() : list;
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The grid is refreshed even when the index is out of range and nothing is removed.
     */
    public void removePosition(int position) {
        if (list != null && list.size() > position) {
            list.remove(position);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (list != null) {
            if (list.size() < selectMax) {
                return list.size() + 1;
            } // 这里+1，显示添加按钮
            else {
                return list.size();
            }
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 也就是说如果不足设置的最大数就显示添加图片的图标
        int type;
        if (isShowAddItem(position)) {
            type = TYPE_CAMERA;
        } else {
            type = TYPE_PICTURE;
        }
        return type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.gv_filter_image, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * @Describe 是否显示添加图标
     */
    private boolean isShowAddItem(int position) {
        // The add tile is the slot just past the last picture, so it is always the final cell when
        // it exists.
        int size = list.size();
        return position == size;
    }

    public void setAddPictureID(int addPictureID) {
        this.addPictureID = addPictureID;
    }

    /**
     * @Describe 设置数据
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Both cell types share one layout, so the delete icon must be hidden here or a recycled
        // picture cell would show it on the add tile.
        if (getItemViewType(position) == TYPE_CAMERA) {
            viewHolder.ivDelete.setVisibility(View.GONE);
            viewHolder.mImg.setImageResource(addPictureID);
            viewHolder.mImg.setOnClickListener(view -> {
                mOnAddPicClickListener.onAddPicClick();
            });
        } else {
            viewHolder.ivDelete.setVisibility(View.VISIBLE);
            viewHolder.ivDelete.setOnClickListener(v -> {
                // Passes the position captured at bind time to the delete callback.
                mOnAddPicClickListener.onDeleteClick(position);
            });
            LocalMedia media = list.get(position);
            media.getMimeType();
            String path;
            // Chooses the image to show: cropped but not compressed uses the crop path; any
            // compressed image uses the compressed path, since compression runs last; otherwise
            // the original path is used.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            if (media.isCompressed()) {
                // Logs the compressed size in KB, for example 204800 bytes gives "200k".
                Log.i("compress image result:", new File(media.getCompressPath()).length() / 1024 + "k");
                Log.i("压缩地址::", media.getCompressPath());
            }
            Log.i("原图地址::", media.getPath());
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.gray_f6)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(viewHolder.itemView.getContext())
                    .load(path)
                    .apply(options)
                    .into(viewHolder.mImg);
            //itemView 的点击事件
            if (mItemClickListener != null) {
                // Reads the position when tapped rather than when bound. The handler is attached
                // only if a listener was set before this bind.
                viewHolder.itemView.setOnClickListener(v -> {
                    int adapterPosition = viewHolder.getAdapterPosition();
                    mItemClickListener.onItemClick(adapterPosition, v);
                });
            }
        }
    }

    public interface onAddPicClickListener {
        void onAddPicClick();

        void onDeleteClick(int position);
    }

    public void setOnItemClickListener(GridImageAdapter.OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public void setOnDeleteClickListener(GridImageAdapter.OnDeleteClickListener listener) {
        this.mOnDeleteClickListener = listener;
    }

    public interface OnDeleteClickListener {
        void onItemClick(int position, View v, List<LocalMedia> list);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        ImageView ivDelete;

        public ViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.fiv);
            ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
        }
    }
}
