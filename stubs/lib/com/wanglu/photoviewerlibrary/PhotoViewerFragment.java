// Stands in for PhotoViewerFragment of the photo viewer library com.wanglu.photoviewerlibrary, which no
// registry serves: a full-screen black DialogFragment (no child fragments) with a ViewPager of
// ImageViews, one per picture, each filled by the caller's ShowImageViewInterface, and a "page/count"
// label when there is more than one. A tap on a picture, Back, or getExitListener().exit() closes it;
// a long press goes to the OnLongClickListener with the pressed ImageView.
package com.wanglu.photoviewerlibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class PhotoViewerFragment extends DialogFragment {

    public interface OnExitListener {
        void exit();
    }

    private List<String> urls;
    private int currentPage;
    private OnLongClickListener onLongClickListener;
    private PhotoViewer.ShowImageViewInterface showImageViewInterface;

    void setUp(List<String> urls, int currentPage, OnLongClickListener onLongClickListener,
               PhotoViewer.ShowImageViewInterface showImageViewInterface) {
        this.urls = urls;
        this.currentPage = currentPage;
        this.onLongClickListener = onLongClickListener;
        this.showImageViewInterface = showImageViewInterface;
    }

    /** Closes the viewer. */
    public OnExitListener getExitListener() {
        return this::dismissAllowingStateLoss;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system without its builder: the pictures and the loader are gone, so it closes.
        if (showImageViewInterface == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);

        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                showImageViewInterface.show(imageView, urls.get(position));
                imageView.setOnClickListener(v -> dismissAllowingStateLoss());
                imageView.setOnLongClickListener(v -> {
                    if (onLongClickListener != null) {
                        onLongClickListener.onLongClick(v);
                    }
                    return true;
                });
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        root.addView(pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        if (urls.size() > 1) {
            TextView indicator = new TextView(context);
            indicator.setTextColor(Color.WHITE);
            indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            params.bottomMargin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32,
                    context.getResources().getDisplayMetrics()));
            root.addView(indicator, params);
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    indicator.setText((position + 1) + "/" + urls.size());
                }
            });
            indicator.setText((currentPage + 1) + "/" + urls.size());
        }
        pager.setCurrentItem(currentPage, false);
        dialog.setContentView(root);
        return dialog;
    }
}
