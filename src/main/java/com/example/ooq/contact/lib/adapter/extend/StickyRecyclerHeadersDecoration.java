package com.example.ooq.contact.lib.adapter.extend;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws section headers above a vertical list. Each run of rows with the same header id gets one
 * header, placed in a gap above its first row. The header of the topmost visible row stays pinned
 * to the top of the list until the next section's header pushes it up.
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {
    private final StickyRecyclerHeadersAdapter mAdapter;
    private final HeaderProvider mHeaderProvider;

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        mAdapter = adapter;
        mHeaderProvider = new HeaderCache();
    }

    /**
     * Forgets the built headers, so they are made again from the adapter's current data.
     */
    public void invalidateHeaders() {
        mHeaderProvider.invalidate();
    }

    private boolean hasNewHeader(int position) {
        return position == 0 || mAdapter.getHeaderId(position) != mAdapter.getHeaderId(position - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || position >= mAdapter.getItemCount()) return;
        if (hasNewHeader(position)) {
            outRect.top = mHeaderProvider.getHeader(parent, position).getHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        int count = parent.getChildCount();
        boolean stickyDrawn = false;
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= mAdapter.getItemCount()) continue;
            boolean sticky = !stickyDrawn;
            if (!sticky && !hasNewHeader(position)) continue;
            View header = mHeaderProvider.getHeader(parent, position);
            int top = child.getTop() - header.getHeight();
            if (sticky) {
                stickyDrawn = true;
                top = Math.max(parent.getPaddingTop(), top);
                // The next section's header, coming up from below, pushes this one out.
                long id = mAdapter.getHeaderId(position);
                for (int j = i + 1; j < count; j++) {
                    View next = parent.getChildAt(j);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (nextPosition == RecyclerView.NO_POSITION || nextPosition >= mAdapter.getItemCount()) continue;
                    if (mAdapter.getHeaderId(nextPosition) != id && hasNewHeader(nextPosition)) {
                        int nextHeaderTop = next.getTop() - mHeaderProvider.getHeader(parent, nextPosition).getHeight();
                        top = Math.min(top, nextHeaderTop - header.getHeight());
                        break;
                    }
                }
            }
            canvas.save();
            canvas.translate(parent.getPaddingLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Builds, binds and measures one header view per header id.
     */
    private class HeaderCache implements HeaderProvider {
        private final Map<Long, RecyclerView.ViewHolder> mHeaders = new HashMap<>();
        private int mWidth = -1;

        @Override
        @SuppressWarnings("unchecked")
        public View getHeader(RecyclerView parent, int position) {
            // While the list is measured its own width is not set yet; the layout manager has it.
            int width = parent.getLayoutManager() != null ? parent.getLayoutManager().getWidth() : parent.getWidth();
            if (width != mWidth) {
                mHeaders.clear();
                mWidth = width;
            }
            long id = mAdapter.getHeaderId(position);
            RecyclerView.ViewHolder holder = mHeaders.get(id);
            if (holder == null) {
                holder = mAdapter.onCreateHeaderViewHolder(parent);
                mAdapter.onBindHeaderViewHolder(holder, position);
                View header = holder.itemView;
                if (header.getLayoutParams() == null) {
                    header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width);
                int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height);
                header.measure(childWidth, childHeight);
                header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
                mHeaders.put(id, holder);
            }
            return holder.itemView;
        }

        @Override
        public void invalidate() {
            mHeaders.clear();
        }
    }
}
