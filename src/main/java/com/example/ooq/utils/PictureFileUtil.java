/*
 * Lets the user pick or shoot photos, shows one or more images full screen, and saves a displayed
 * image to the device gallery. The showCommonSelect overloads show a two-option dialog: the first
 * option goes through a camera permission request to openCarmea, and the second goes through a
 * storage permission request to openPicture or openOnePicture. Every picker call hands the
 * caller's OnResultCallbackListener to PictureSelector, so results come back through that listener
 * rather than as return values. Both showPicture overloads install a long-press "save" dialog
 * whose choice reaches saveImageToCallery on the shared lazily created instance, which checks
 * write permission before saveImage writes the JPEG.
 */
package com.example.ooq.utils;

import com.example.ooq.net.HttpURL;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.example.ooq.ActivityManager;
import com.example.ooq.Common.bean.ListBean;
import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.bean.MediaUrlBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.wanglu.photoviewerlibrary.OnLongClickListener;
import com.wanglu.photoviewerlibrary.PhotoViewer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 调用相册相机
 */
public class PictureFileUtil {

    /**
     * Lazily created by getInstance on first use and then reused; only the instance methods
     * saveImageToCallery and saveImage need it.
     */
    private static PictureFileUtil pictureFileUtil;

    /**
     * The check-then-create has no synchronization, so it relies on being called from a single
     * thread such as the UI thread.
     */
    public static PictureFileUtil getInstance() {
        if (pictureFileUtil == null) {
            pictureFileUtil = new PictureFileUtil();
        }
        return pictureFileUtil;
    }
    private PictureFileUtil() {
    }


    /**
     * 通用选择相册照相
     */
    public static void showCommonSelect(Activity mContext, View view, OnResultCallbackListener<LocalMedia> listener) {
        // A max of 1 makes the gallery branch below take the single-pick path openOnePicture.
        showCommonSelect(mContext, view, 1, listener);
    }

    /**
     * 通用选择相册照相
     */
    public static void showCommonSelect(Activity mContext, View view, int max, OnResultCallbackListener<LocalMedia> listener) {
        // Entry order is significant: the select callback matches by index, so entry 0
        // (common_photo) opens the camera and entry 1 (common_picture) opens the gallery.
        List<ListBean> list=new ArrayList<>();
        ListBean listBean=new ListBean();
        listBean.setTitle(mContext.getString(R.string.common_photo));
        list.add(listBean);
        ListBean listBean1=new ListBean();
        listBean1.setTitle(mContext.getString(R.string.common_picture));
        list.add(listBean1);
        PermissionHelper mHelper = new PermissionHelper(mContext);
        DialogUtils.listDialog(mContext, view, list, new DialogUtils.OnSelectLinstener() {
            @Override
            public void select(boolean cancel, ListBean listBean, int index) {
                if (index == 0) {
                    if (Build.VERSION.SDK_INT < 23){
                        // 无运行时权限的系统版本，只需判断相机是否可用
                        if (PermissionHelper.cameraIsCanUse()){
                            openCarmea(mContext, listener);
                        }else{
                            DialogUtils.getInstance().showNativeDialogSingleBtn(mContext, R.string.dialog_permission_camera_prompt, false);
                        }
                    }else{
                        // Asks for storage read and camera together; both the granted and the
                        // last-denied callbacks open the camera, while a plain denial shows a
                        // prompt over whatever activity is currently on top.
                        mHelper.requestPermissions(mContext.getString(R.string.dialog_permission_camera_prompt), new PermissionHelper.PermissionListener() {
                            @Override
                            public void doAfterGrand(String... permission) {
                                openCarmea(mContext, listener);
                            }

                            @Override
                            public void doAfterDenied(String... permission) {
                                DialogUtils.getInstance().showNativeDialogSingleBtn(ActivityManager.getTopActivity(), R.string.dialog_permission_miss_prompt, false);
                            }

                            @Override
                            public void doOnClickLastDenied(String... permission) {
                                openCarmea(mContext, listener);
                            }
                        }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
                    }
                }else if(index == 1){
                    // The prompt text is empty and both denial callbacks do nothing, so a refused
                    // storage permission leaves the user on the current screen with no message.
                    mHelper.requestPermissions("", new PermissionHelper.PermissionListener() {
                        @Override
                        public void doAfterGrand(String... permission) {
                            // With max 3 this opens a multi-select gallery capped at three with no
                            // camera tile; with max 1 or less it uses openOnePicture, which
                            // repeats its own permission check.
                            if(max>1){
                                openPicture(mContext, max, false, listener);
                            }else{
                                openOnePicture(mContext, listener);
                            }
                        }

                        @Override
                        public void doAfterDenied(String... permission) {

                        }

                        @Override
                        public void doOnClickLastDenied(String... permission) {

                        }
                    }, "android.permission.READ_EXTERNAL_STORAGE");
                }
            }
        });
    }

    /**
     * 选择一张照片
     */
    public static void openOnePicture(Activity mContext, OnResultCallbackListener<LocalMedia> listener) {
        //相册
        if(!PermissionHelper.checkPhotoalbumPermission(mContext, "android.permission.READ_EXTERNAL_STORAGE")) {
            // If the permission is still missing, the gallery opens only from doOnClickLastDenied;
            // doAfterGrand is empty, so a fresh grant does not open it and the user must choose
            // the option again.
            new PermissionHelper(mContext).requestPermissions(mContext.getString(R.string.dialog_permission_camera_prompt), new PermissionHelper.PermissionListener() {
                @Override
                public void doAfterGrand(String... permission) {
                }

                @Override
                public void doAfterDenied(String... permission) {
                    DialogUtils.getInstance().showNativeDialogSingleBtn(mContext, R.string.dialog_permission_miss_prompt, false);
                }

                @Override
                public void doOnClickLastDenied(String... permission) {
                    PictureSelector.create(mContext)
                            .openGallery(PictureMimeType.ofImage())
                            .compress(true)
                            .isPageStrategy(false)
                            .synOrAsy(true)
                            .maxSelectNum(1)
                            .selectionMode(1)
                            .isCamera(false)
                            .isZoomAnim(true)
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .forResult(listener);
                }
            }, "android.permission.READ_EXTERNAL_STORAGE");
        }else {
            // Selection mode 1 with a cap of one gives single selection; images are compressed
            // before the listener receives them, and thumbnails are loaded through the Glide
            // engine.
            PictureSelector.create(mContext)
                    .openGallery(PictureMimeType.ofImage())
                    .compress(true)
                    .isPageStrategy(false)
                    .synOrAsy(true)
                    .maxSelectNum(1)
                    .selectionMode(1)
                    .isCamera(false)
                    .isZoomAnim(true)
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .forResult(listener);
        }
    }

    /**
     * 打开照相
     */
    public static void openCarmea(Activity mContext, OnResultCallbackListener<LocalMedia> listener) {
        // Camera capture only, with no gallery; the captured and compressed image is delivered to
        // the listener.
        PictureSelector.create(mContext)
                .openCamera(PictureMimeType.ofImage())
                .compress(true)
                .synOrAsy(true)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(listener);
    }

    /**
     * 打开相册
     *
     * @param isCamera 是否使用相机
     */
    public static void openPicture(Activity mContext, int maxNun, boolean isCamera, OnResultCallbackListener<LocalMedia> listener) {
        // Unlike openOnePicture, this uses selection mode 2 with the caller's cap and does no
        // permission check, so callers must hold storage read permission already.
        PictureSelector.create(mContext)
                .openGallery(PictureMimeType.ofImage())
                .compress(true)
                .isPageStrategy(false)
                .synOrAsy(true)
                .maxSelectNum(maxNun)
                .selectionMode(2)
                .isCamera(isCamera)
                .isZoomAnim(true)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(listener);
    }

    /**
     * 显示一个图片
     */
    public static void showPicture(AppCompatActivity activity, String url, ImageView imageView) {
            // Absolute "http…" URLs are used unchanged and anything else is treated as a
            // server-relative path; for example "a/b.jpg" becomes HttpURL.IMAGE_URL + "a/b.jpg".
            PhotoViewer.INSTANCE
                .setClickSingleImg(url.startsWith("http")?url:HttpURL.IMAGE_URL+url, imageView)
                    .setOnLongClickListener(new OnLongClickListener() {
                        @Override
                        public void onLongClick(final View view) {
                            List<ListBean> list=new ArrayList<>();
                            list.add(new ListBean(){
                                {
                                    setTitle(activity.getString(R.string.save));
                                    setType(0);
                                }
                            });
                            // imageView only anchors the dialog; the bitmap saved comes from the
                            // long-pressed viewer view, which is cast to ImageView.
                            DialogUtils.listDialog(activity, imageView, list, new DialogUtils.OnSelectLinstener() {
                                @Override
                                public void select(boolean cancel, ListBean listBean, int index) {
                                    if(!cancel){
                                        // Only a non-cancelled selection saves, and the single
                                        // entry means any selected index means "save".
                                        PictureFileUtil.getInstance().saveImageToCallery((ImageView) view,activity);
                                    }
                                }
                            });
                        }
                    })
                    .setShowImageViewInterface(new PhotoViewer.ShowImageViewInterface() {
                        @Override
                        public void show(ImageView iv, String url) {
                            // The viewer delegates all loading to Glide, tied to the activity's
                            // lifecycle.
                            Glide.with(activity).load(url).into(iv);
                        }
                    })
                    .start(activity);
    }

    /**
     * 显示多张图片
     */
    public static void showPicture(AppCompatActivity activity, List<MediaUrlBean> maUrlBeans, int currentPage, RecyclerView recyclerView,ImageView imageView) {
        // Rejects an index that is out of range: with 3 URLs, currentPage 3 or higher returns
        // without opening the viewer.
        if(maUrlBeans==null||maUrlBeans.isEmpty()||maUrlBeans.size()<=currentPage){
            return;
        }
        List<String> list=new ArrayList<>();
        for (MediaUrlBean mediaUrlBean:maUrlBeans){
            // Every URL gets the IMAGE_URL prefix, with no "http" check as in the single-image
            // overload, so these entries must be server-relative paths.
            list.add(HttpURL.IMAGE_URL+mediaUrlBean.getUrl());
        }
            // The RecyclerView is passed as the image container so the viewer can relate its pages
            // to the list's items; imageView again serves only as the save dialog's anchor.
            PhotoViewer.INSTANCE
                .setData(list)
                .setCurrentPage(currentPage)
                .setImgContainer(recyclerView)
                    .setOnLongClickListener(new OnLongClickListener() {
                        @Override
                        public void onLongClick(final View view) {
                            List<ListBean> list=new ArrayList<>();
                            list.add(new ListBean(){
                                {
                                    setTitle(activity.getString(R.string.save));
                                    setType(0);
                                }
                            });
                            DialogUtils.listDialog(activity, imageView, list, new DialogUtils.OnSelectLinstener() {
                                @Override
                                public void select(boolean cancel, ListBean listBean, int index) {
                                    if(!cancel){
                                        PictureFileUtil.getInstance().saveImageToCallery((ImageView) view,activity);
                                    }
                                }
                            });
                        }
                    })
                    .setShowImageViewInterface(new PhotoViewer.ShowImageViewInterface() {
                        @Override
                        public void show(ImageView iv, String url) {
                            Glide.with(activity).load(url).into(iv);
                        }
                    })
                    .start(activity);
    }

    /**
     * Writes only when write permission is already held or when the last-denied callback fires;
     * doAfterGrand is empty, so granting from this prompt saves nothing until the user
     * long-presses again.
     */
    public void saveImageToCallery(final ImageView imageView, final Activity activity) {//存储图片到系统相册
        if (!PermissionHelper.checkPhotoalbumPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            new PermissionHelper(activity).requestPermissions(activity.getString(R.string.dialog_permission_miss_prompt), new PermissionHelper.PermissionListener() {
                @Override
                public void doAfterGrand(String... permission) {

                }

                @Override
                public void doAfterDenied(String... permission) {
                    DialogUtils.getInstance().showNativeDialogSingleBtn(activity, R.string.dialog_permission_miss_prompt, false);
                }

                @Override
                public void doOnClickLastDenied(String... permission) {
                    saveImage(imageView);
                }
            }, "android.permission.WRITE_EXTERNAL_STORAGE");
        }else {
            saveImage(imageView);
        }
    }

    /**
     * Takes the pixels the view currently shows rather than downloading again, so the saved image
     * matches what the viewer displays.
     */
    private void saveImage(ImageView imageView){
        File appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The result of mkdirs is ignored; if the directory cannot be created, opening the stream
        // below throws IOException and the catch shows the failure toast.
        appDir.mkdirs();

        try {
            Bitmap bitmap = null;
            // The drawing cache is tried first, and a BitmapDrawable's own bitmap is the fallback;
            // other drawable types with no cache leave bitmap null.
            if (imageView.getDrawingCache() != null) {
                bitmap = Bitmap.createBitmap(imageView.getDrawingCache());
            } else if (imageView.getDrawable() instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            }
            // Returns silently with no toast when there is nothing to save.
            if (bitmap == null) {
                return;
            }
            // A random UUID name makes repeated saves of the same image produce separate files
            // instead of overwriting one.
            String fileName=UUID.randomUUID().toString();
            File file = new File(appDir, fileName + ".jpg");
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();

            // Registers the written file with the MediaStore so gallery apps list it, using the
            // UUID as its title; this uses the application context, so it does not depend on the
            // activity.
            MediaStore.Images.Media.insertImage(ZoeApplication.getInstance().getApplicationContext().getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
            ToastUtils.showLong(ZoeApplication.getInstance().getMessage(R.string.successful));
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showLong(ZoeApplication.getInstance().getMessage(R.string.dialog_permission_miss_prompt));
        }
    }
}
