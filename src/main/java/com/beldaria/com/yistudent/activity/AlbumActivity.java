/*
 * Opening needs a permission that depends on the Android version; dealLogicAfterInitView either
 * loads the images at once or waits for onRequestPermissionsResult, which loads them whatever the
 * answer. loadImages builds the bucket list on a worker thread and passes it to the main thread,
 * where selectBucket copies one bucket's pictures into shownImages, the list the grid adapter
 * draws. Taps go through toggle, which edits selectedPaths, and the adapter marks a cell as
 * checked from selectedPaths or from the static Bimp.tempSelectBitmap list. Only
 * finishWithSelection writes to Bimp, so leaving by the back arrow discards the new picks.
 */
package com.beldaria.com.yistudent.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.AbsAdapter;
import com.beldaria.com.yistudent.bean.ImageBean;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.ImageLoader;
import com.beldaria.com.yistudent.view.Bimp;
import com.beldaria.com.yistudent.view.ImageBucket;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 相册选图. Lists the device's images (MediaStore), grouped into ImageBucket by folder, with
 * "全部图片" first. Tapping a thumbnail checks or unchecks it; "完成(n/9)" appends the checked
 * pictures to Bimp.tempSelectBitmap, never past Bimp.MAX counting what is already there, and
 * finishes. Callers redraw their grid from Bimp in onResume.
 * <p>
 * Pictures already in Bimp are shown checked and cannot be added twice.
 */
public class AlbumActivity extends BaseActivity {

    /**
     * Compared only in onRequestPermissionsResult, to pick out this screen's single permission
     * request.
     */
    private static final int REQUEST_READ_IMAGES = 101;
    /** Runtime name of Manifest.permission.READ_MEDIA_IMAGES (API 33+). */
    private static final String READ_MEDIA_IMAGES = "android.permission.READ_MEDIA_IMAGES";

    private GridView gv_album;
    private TextView tv_finish;
    private TextView tv_bucket;
    private TextView tv_empty;

    private AlbumAdapter adapter;
    /** Buckets in display order; index 0 is "全部图片". */
    private final ArrayList<ImageBucket> buckets = new ArrayList<ImageBucket>();
    private final ArrayList<ImageBean> shownImages = new ArrayList<ImageBean>();
    /** Paths newly checked on this screen, in the order they were checked. */
    private final ArrayList<String> selectedPaths = new ArrayList<String>();

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_album);
    }

    @Override
    public void initView() {
        setLeftTitleClickFinishActivity();
        setTitle("相册");
        gv_album = (GridView) findViewById(R.id.gv_album);
        tv_finish = (TextView) findViewById(R.id.title_right_text);
        tv_bucket = (TextView) findViewById(R.id.tv_album_bucket);
        tv_empty = (TextView) findViewById(R.id.tv_album_empty);
        adapter = new AlbumAdapter(shownImages);
        gv_album.setAdapter(adapter);
        gv_album.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= 0 && position < shownImages.size()) {
                    toggle(shownImages.get(position).getPath());
                }
            }
        });
    }

    @Override
    public void dealLogicAfterInitView() {
        setViewClick(R.id.title_right_text);
        setViewClick(R.id.tv_album_bucket);
        updateFinishText();
        // With Bimp already full, pickedCount starts at MAX, so toggle will refuse every new pick;
        // the toast warns before the user tries.
        if (Bimp.tempSelectBitmap.size() >= Bimp.MAX) {
            ShowToast("最多只能选择" + Bimp.MAX + "张图片");
        }
        String permission = readPermission();
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_READ_IMAGES);
        } else {
            loadImages();
        }
    }

    private String readPermission() {
        // From API 33 image reading is granted by READ_MEDIA_IMAGES, and older versions use
        // READ_EXTERNAL_STORAGE.
        return Build.VERSION.SDK_INT >= 33 ? READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_READ_IMAGES) {
            // An empty grantResults array means the request was interrupted, and it is treated as
            // a refusal.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ShowToast("请开启读取相册的权限");
            }
            // Queried either way: without the permission the list may still hold the app's own
            // pictures, or be empty, which shows the empty hint.
            loadImages();
        }
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_text:
                finishWithSelection();
                break;
            case R.id.tv_album_bucket:
                showBucketDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {

    }

    @Override
    protected void onDestroy() {
        // The query thread may still be running; its result is dropped once the screen is gone.
        disMissDialog();
        super.onDestroy();
    }

    /**
     * Queries MediaStore off the main thread, newest first, and groups the rows by folder.
     */
    private void loadImages() {
        showProgressDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<ImageBucket> result = queryBuckets();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Drops the result if the screen closed while the query ran, so views and
                        // lists that are gone are not touched.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        disMissDialog();
                        buckets.clear();
                        buckets.addAll(result);
                        // After each load the grid opens on "全部图片", which is always at index 0.
                        selectBucket(0);
                    }
                });
            }
        }).start();
    }

    private ArrayList<ImageBucket> queryBuckets() {
        ImageBucket all = new ImageBucket();
        all.bucketName = "全部图片";
        all.imageList = new ArrayList<ImageBean>();
        LinkedHashMap<String, ImageBucket> byFolder = new LinkedHashMap<String, ImageBucket>();
        String[] projection = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        };
        Cursor cursor = null;
        try {
            // The selection skips zero-byte rows, and the sort order puts the newest pictures
            // first in every bucket.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, MediaStore.Images.Media.SIZE + ">0", null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            if (cursor != null) {
                int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                int bucketIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                while (cursor.moveToNext()) {
                    // getColumnIndex returns -1 for a column the provider lacks, so those rows
                    // give a null value and are skipped.
                    String path = dataIndex < 0 ? null : cursor.getString(dataIndex);
                    if (TextUtils.isEmpty(path)) {
                        continue;
                    }
                    String bucketName = bucketIndex < 0 ? null : cursor.getString(bucketIndex);
                    // Falls back to the parent folder's name, so /sdcard/DCIM/Camera/a.jpg goes
                    // into "Camera"; a path with no parent goes into "其他".
                    if (TextUtils.isEmpty(bucketName)) {
                        File parent = new File(path).getParentFile();
                        bucketName = parent == null ? "其他" : parent.getName();
                    }
                    // The same ImageBean instance is added to "全部图片" and to its folder's bucket.
                    ImageBean bean = new ImageBean();
                    bean.setPath(path);
                    all.imageList.add(bean);
                    // Buckets are keyed by display name, so two folders with the same name merge.
                    // The LinkedHashMap keeps the order of first sight, which lists folders by
                    // their newest picture.
                    ImageBucket bucket = byFolder.get(bucketName);
                    if (bucket == null) {
                        bucket = new ImageBucket();
                        bucket.bucketName = bucketName;
                        bucket.imageList = new ArrayList<ImageBean>();
                        byFolder.put(bucketName, bucket);
                    }
                    bucket.imageList.add(bean);
                }
            }
        } catch (Exception e) {
            // A missing permission or a provider failure leaves the album empty.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        ArrayList<ImageBucket> result = new ArrayList<ImageBucket>();
        // Counts are set after the loop. The "全部图片" bucket is added even when it is empty, so
        // after a load buckets is never empty.
        all.count = all.imageList.size();
        result.add(all);
        for (ImageBucket bucket : byFolder.values()) {
            bucket.count = bucket.imageList.size();
            result.add(bucket);
        }
        return result;
    }

    private void selectBucket(int index) {
        if (index < 0 || index >= buckets.size()) {
            return;
        }
        for (int i = 0; i < buckets.size(); i++) {
            // Exactly one bucket ends up flagged as selected.
            buckets.get(i).isSelected = i == index;
        }
        ImageBucket bucket = buckets.get(index);
        tv_bucket.setText(bucket.bucketName);
        shownImages.clear();
        if (bucket.imageList != null) {
            shownImages.addAll(bucket.imageList);
        }
        adapter.notifyDataSetChanged();
        // Scrolls back to the top, because the new bucket's list replaces the old one in place.
        gv_album.setSelection(0);
        tv_empty.setVisibility(shownImages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showBucketDialog() {
        // With only "全部图片" there is nothing to switch to. A single folder makes the size 2, and
        // the dialog opens.
        if (buckets.size() <= 1) {
            return;
        }
        String[] names = new String[buckets.size()];
        for (int i = 0; i < buckets.size(); i++) {
            ImageBucket bucket = buckets.get(i);
            // Each label carries the picture count, for example "Camera(12)".
            names[i] = bucket.bucketName + "(" + bucket.count + ")";
        }
        new AlertDialog.Builder(this)
                .setTitle("选择相册")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectBucket(which);
                    }
                })
                .show();
    }

    /**
     * A linear scan. The adapter calls it for every drawn cell, but Bimp holds at most MAX
     * entries.
     */
    private boolean isInBimp(String path) {
        for (ImageBean bean : Bimp.tempSelectBitmap) {
            if (bean != null && TextUtils.equals(bean.getPath(), path)) {
                return true;
            }
        }
        return false;
    }

    private int pickedCount() {
        // With 3 pictures in Bimp and 2 checked here, this gives 5, and the title reads 完成(5/MAX).
        return Bimp.tempSelectBitmap.size() + selectedPaths.size();
    }

    private void toggle(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Pictures already in Bimp can be neither checked nor unchecked here.
        if (isInBimp(path)) {
            ShowToast("该图片已选择");
            return;
        }
        if (selectedPaths.contains(path)) {
            selectedPaths.remove(path);
        } else {
            // The limit applies only when adding; unchecking is always allowed.
            if (pickedCount() >= Bimp.MAX) {
                ShowToast("最多只能选择" + Bimp.MAX + "张图片");
                return;
            }
            selectedPaths.add(path);
        }
        adapter.notifyDataSetChanged();
        updateFinishText();
    }

    private void updateFinishText() {
        tv_finish.setText("完成(" + pickedCount() + "/" + Bimp.MAX + ")");
    }

    /**
     * Only the path is stored; the form grids and the upload read the picture from the path.
     */
    private void finishWithSelection() {
        for (String path : selectedPaths) {
            // Checked again on each append, so Bimp never passes MAX, and paths already in Bimp
            // are skipped.
            if (Bimp.tempSelectBitmap.size() >= Bimp.MAX) {
                break;
            }
            if (isInBimp(path)) {
                continue;
            }
            ImageBean bean = new ImageBean();
            bean.setPath(path);
            Bimp.tempSelectBitmap.add(bean);
        }
        selectedPaths.clear();
        // RESULT_OK is returned even when nothing was picked.
        setResult(RESULT_OK);
        finish();
    }

    private class AlbumAdapter extends AbsAdapter<ImageBean> {

        AlbumAdapter(List<ImageBean> list) {
            super(list, AlbumActivity.this);
        }

        @Override
        protected int getViewId() {
            return R.layout.item_album_grid;
        }

        @Override
        protected void setDate(View convertView, ImageBean data, ViewHolder holder, int position) {
            ImageView image = holder.findView(convertView, R.id.iv_album_image);
            ImageView check = holder.findView(convertView, R.id.iv_album_check);
            String path = data.getPath();
            ImageLoader.loadImage(mContext, new File(path), image);
            boolean checked = selectedPaths.contains(path) || isInBimp(path);
            check.setImageResource(checked ? R.drawable.checked : R.drawable.unchecked);
        }
    }
}
