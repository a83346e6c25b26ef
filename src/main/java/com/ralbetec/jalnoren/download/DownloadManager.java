/*
 * Downloads a URL to a file path asynchronously with one shared OkHttpClient and reports the
 * result to a DownloadManagerImpl on OkHttp's callback thread. Each call creates one
 * BaseDownloadTask and one DownloadInfo and passes that same pair to whichever callback fires. The
 * body is streamed into a temporary file next to the target. That file is moved over the target
 * only after the whole body has been copied.
 */
package com.ralbetec.jalnoren.download;

import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载文件到指定路径，结果在下载线程上回调
 */
public class DownloadManager {

    /**
     * Shared so that every download reuses one connection pool and dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void download(String url, String path, DownloadManagerImpl listener) {
        final BaseDownloadTask task = new BaseDownloadTask(url, path);
        final DownloadInfo info = new DownloadInfo();
        info.setUrl(url);
        info.setFilePath(path);
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures report code -1, and a null exception message arrives as the
                // text "null".
                listener.onFailed(task, info, -1, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the response, and with it the body, on every path,
                // including the early failure return.
                try (Response r = response) {
                    // HTTP errors such as 404 report the status code and reason phrase instead of
                    // -1.
                    if (!r.isSuccessful() || r.body() == null) {
                        listener.onFailed(task, info, r.code(), r.message());
                        return;
                    }
                    File file = new File(path);
                    File parent = file.getParentFile();
                    if (parent != null) {
                        // The result of mkdirs is not checked; if the folder cannot be made, the
                        // copy below throws and the failure is reported as -1.
                        parent.mkdirs();
                    }
                    // 先写临时文件，完整后再换成目标文件
                    File tmp = new File(path + ".tmp");
                    // For the path "/x/a.zip", the data is written to "/x/a.zip.tmp", which
                    // replaces any file already at that name.
                    try (InputStream in = r.body().byteStream()) {
                        Files.copy(in, tmp.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                    Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    listener.onCompleted(task, info);
                } catch (IOException e) {
                    // Failures while copying or moving are reported with code -1, like network
                    // failures.
                    listener.onFailed(task, info, -1, String.valueOf(e.getMessage()));
                }
            }
        });
    }
}
