// Stand-in for XUpdate: asks the app's IUpdateHttpService for the version, parses it with the app's
// parser and offers the update in an AlertDialog; "更新" downloads through the service.
package com.xuexiang.xupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import java.io.File;
import java.util.Collections;

public class XUpdate {
    private static final String TAG = "XUpdate";
    private static final XUpdate INSTANCE = new XUpdate();
    private IUpdateHttpService httpService;

    public static XUpdate get() {
        return INSTANCE;
    }

    public XUpdate init(Application application) {
        return this;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService service) {
        httpService = service;
        return this;
    }

    public static Builder newBuild(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private String updateUrl;
        private int buttonTextColor;
        private IUpdateParser parser;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        /**
         * The colour is dropped, because the prompt is a plain AlertDialog rather than XUpdate's
         * themed dialog.
         */
        public Builder promptThemeColor(int color) {
            return this;
        }

        public Builder promptButtonTextColor(int color) {
            buttonTextColor = color;
            return this;
        }

        public Builder supportBackgroundUpdate(boolean support) {
            return this;
        }

        public Builder updateParser(IUpdateParser parser) {
            this.parser = parser;
            return this;
        }

        /** Checks for an update; the prompt shows only when the parsed entity has one. */
        public void update() {
            IUpdateHttpService service = INSTANCE.httpService;
            if (service == null || parser == null) {
                Log.e(TAG, "no IUpdateHttpService or parser set");
                return;
            }
            service.asyncGet(updateUrl, Collections.emptyMap(), new IUpdateHttpService.Callback() {
                @Override
                public void onSuccess(String result) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        try {
                            if (parser.isAsyncParser()) parser.parseJson(result, entity -> prompt(service, entity));
                            else prompt(service, parser.parseJson(result));
                        } catch (RuntimeException e) {
                            Log.e(TAG, "cannot parse " + result, e);
                        }
                    });
                }

                @Override
                public void onError(Throwable error) {
                    Log.e(TAG, "version check failed", error);
                }
            });
        }

        private void prompt(IUpdateHttpService service, UpdateEntity entity) {
            // isIgnorable is never read, so no choice to skip this version appears.
            if (entity == null || !entity.isHasUpdate()) return;
            if (context instanceof Activity && ((Activity) context).isFinishing()) return;
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle("发现新版本 " + entity.getVersionName())
                    .setMessage(entity.getUpdateContent())
                    .setCancelable(!entity.isForce())
                    .setPositiveButton("更新", (d, w) -> download(service, entity.getDownloadUrl()));
            if (!entity.isForce()) builder.setNegativeButton("取消", null);
            AlertDialog dialog = builder.show();
            if (buttonTextColor != 0) dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(buttonTextColor);
        }

        private void download(IUpdateHttpService service, String url) {
            String name = url == null || Uri.parse(url).getLastPathSegment() == null ? "update.apk" : Uri.parse(url).getLastPathSegment();
            // The service gets the directory and the installer's file name in it.
            String path = context.getCacheDir().getPath();
            service.download(url, path, name, new IUpdateHttpService.DownloadCallback() {
                @Override
                public void onStart() {
                    Log.i(TAG, "download " + url);
                }

                @Override
                public void onProgress(float progress, long total) {
                    Log.i(TAG, "download " + progress + "% of " + total);
                }

                @Override
                public void onSuccess(File file) {
                    // The file is only logged; XUpdate itself goes on to install the downloaded
                    // APK.
                    Log.i(TAG, "downloaded " + file);
                }

                @Override
                public void onError(Throwable throwable) {
                    Log.e(TAG, "download failed", throwable);
                }
            });
        }
    }
}
