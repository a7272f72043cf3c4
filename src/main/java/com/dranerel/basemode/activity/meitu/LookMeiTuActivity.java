/*
 * Shows one image full-screen from the "image_url" extra and can save it under the device's
 * external storage. The back button closes the screen, and the download button runs downloadImage.
 * If write permission is missing, downloadImage asks for it with request code 321, and
 * onRequestPermissionsResult calls downloadImage again once permission is granted. On success the
 * saved file is announced to the media scanner. On failure the file the URL would map to is
 * deleted.
 */
package com.dranerel.basemode.activity.meitu;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mirenor.mclibrary.utils.GlideImageUtils;
import com.mirenor.mclibrary.utils.currency.FileUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.dranerel.basemode.R;
import com.dranerel.basemode.base.BaseActivity;
import com.mirenor.mclibrary.utils.StringUtils;

import java.io.File;
import java.io.IOException;

public class LookMeiTuActivity extends BaseActivity {

    /**
     * Holds the last file a download callback saved or deleted; it is written only inside those
     * callbacks.
     */
    private File localFile;
    /**
     * Relative to external storage; set in initView, which must run before downloadImage, whose
     * failure handler rebuilds the file path from it.
     */
    private String downloadPath;
    private String url;
    /**
     * Single entry; index 0 is used for the permission check and the whole array for the request.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public void getData() {

    }

    @Override
    public void initView() {
        ImmersionBar.with(this).reset().fullScreen(true).init();
        ImageView imageView = findViewById(R.id.im_meitu);
        downloadPath = "/DCIM/Camera/package/download/";
        // The key must match the one startLookMeiTuActivity writes.
        url = getIntent().getStringExtra("image_url");
        GlideImageUtils.setMessageImage(this, url, imageView);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_look_mei_tu;
    }

    @Override
    public void showDataView() {
        findViewById(R.id.im_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadImage();
            }
        });
    }

    private void downloadImage() {
        // A URL that is not http(s) ends here with a toast, before any permission prompt.
        if (!StringUtils.isHttpUrl(url)) {
            toastMsg("图片不存在，请稍后再试");
            return;
        }
        if (ContextCompat.checkSelfPermission(this,
                PERMISSIONS_STORAGE[0]) != PackageManager.PERMISSION_GRANTED) {
            // Nothing is downloaded on this path; the download starts from
            // onRequestPermissionsResult when request 321 comes back granted.
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE,
                    321);
        } else {
            try {
                DownloadImage.get().download(url, downloadPath, "-1", new DownloadImage.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(String url, String path) {
                        Log.e("qyh", "下载成功");
                        try {
                            localFile = new File(path);
                            // The scan broadcast makes the media scanner index the new file so it
                            // shows up in the gallery.
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(localFile)));
                            toastMsg("已保存到图库");
                        } catch (Exception e) {
                            // If scanning or the toast throws, this file is removed.
                            try {
                                FileUtils.deleteFile(new File(path));
                            } catch (Exception xc) {
                                xc.printStackTrace();
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDownloading(String url, int progress) {
                    }

                    @Override
                    public void onDownloadFailed(String url) {
                        toastMsg("文件下载失败,请重试");
                        try {
                            // On failure only this picture's file is deleted; earlier saved images
                            // stay.
                            localFile = new File(new File(Environment.getExternalStorageDirectory(), downloadPath), Uri.parse(url).getLastPathSegment());
                            FileUtils.deleteFile(localFile);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                // download can throw before any callback runs, so the same failure toast is shown
                // here.
                toastMsg("文件下载失败,请重试");
            }
        }
    }

    public static void startLookMeiTuActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, LookMeiTuActivity.class);
        intent.putExtra("image_url", url);
        activity.startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only answers to this screen's storage request are handled; on denial nothing happens
        // until the user taps download again.
        if (requestCode == 321) {
            // An empty result array counts as not granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadImage();
            }
        }

    }
}
