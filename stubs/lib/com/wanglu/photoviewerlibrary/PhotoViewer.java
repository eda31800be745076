// Stands in for PhotoViewer of the photo viewer library com.wanglu.photoviewerlibrary, which no registry
// serves: a reusable builder (INSTANCE) that opens a PhotoViewerFragment showing one picture or a list of
// pictures full screen from a given page. The caller loads each picture through ShowImageViewInterface.
// The thumbnail views it is given (the clicked image, the image container) only anchor the original's
// zoom transition; this stand-in opens without that transition.
package com.wanglu.photoviewerlibrary;

import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhotoViewer {

    public static final PhotoViewer INSTANCE = new PhotoViewer();

    public interface ShowImageViewInterface {
        void show(ImageView iv, String url);
    }

    private List<String> data = Collections.emptyList();
    private int currentPage;
    private OnLongClickListener onLongClickListener;
    private ShowImageViewInterface showImageViewInterface;

    private PhotoViewer() {
    }

    /** One picture, opened on its own. */
    public PhotoViewer setClickSingleImg(String url, ImageView clickView) {
        data = Collections.singletonList(url);
        currentPage = 0;
        return this;
    }

    public PhotoViewer setData(List<String> data) {
        this.data = data;
        return this;
    }

    public PhotoViewer setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        return this;
    }

    public PhotoViewer setImgContainer(RecyclerView container) {
        return this;
    }

    public PhotoViewer setOnLongClickListener(OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
        return this;
    }

    public PhotoViewer setShowImageViewInterface(ShowImageViewInterface showImageViewInterface) {
        this.showImageViewInterface = showImageViewInterface;
        return this;
    }

    /** Opens the viewer over the activity and clears this builder for the next use. */
    public void start(AppCompatActivity activity) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setUp(new ArrayList<>(data), currentPage, onLongClickListener, showImageViewInterface);
        fragment.show(activity.getSupportFragmentManager(), "PhotoViewer");
        data = Collections.emptyList();
        currentPage = 0;
        onLongClickListener = null;
        showImageViewInterface = null;
    }
}
