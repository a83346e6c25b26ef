/*
 * Keeps one FileTypeHelper per file-type string and uses it to build, queue and clean up
 * downloads, while also acting as a single download listener that fans every event out to all
 * registered helpers. createDownloadInfo validates a DownloadConfig through the helper for its
 * type and assigns a persisted, rising id. addPending and isPending route pending work by type.
 * The lifecycle callbacks, onLowSpace and clearCache walk every helper through listFileType. The
 * map is filled in the constructor with the default helper and afterwards through addFileType.
 */
package com.ralbetec.jalnoren.download.core;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BaseHelper2;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.sp.DefaultSp;
import com.ralbetec.jalnoren.download.helper.DefaultDownloadHelper;
import com.ralbetec.jalnoren.download.helper.FileTypeHelper;
import com.ralbetec.jalnoren.download.helper.IFileTypeHelper;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;
import com.ralbetec.jalnoren.download.template.IDownloadListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 对不同的下载完结点进行监听
 * 对不同文件类型的任务，进行文件类型任务管理
 *
 */
public class FileTypeManager implements IDownloadListener {

    /**
     * Shared instance returned by getInstance, created when the class loads.
     */
    private static FileTypeManager INSTANCE = new FileTypeManager();

    /**
     * Keyed by IFileTypeHelper.getFileType(), with values wrapping the registered helper. HashMap
     * gives no iteration order, so broadcasts reach helpers in an unspecified order.
     */
    final Map<String, FileTypeHelper> mFileTypeHelperMap = new HashMap<>();

    public FileTypeManager() {
        //可以自定义添加 helper
        addFileType(DefaultDownloadHelper.getInstance());
    }

    public void addFileType(IFileTypeHelper fileHelper) {
        if (fileHelper == null) {
            return;
        }
        // The first helper for a type wins; a later helper with the same getFileType() is silently
        // ignored.
        if (mFileTypeHelperMap.containsKey(fileHelper.getFileType())) {
            return;
        }
        mFileTypeHelperMap.put(fileHelper.getFileType(), new FileTypeHelper(fileHelper));
    }

    public static FileTypeManager getInstance() {
        return INSTANCE;
    }

    public void init() {

    }

    public int getMaxParallelRunningCount() {
        if (mFileTypeHelperMap == null || mFileTypeHelperMap.size() == 0) {
            return 0;
        }
        int maxParallelRunningCount = 0;
        for (FileTypeHelper helper : mFileTypeHelperMap.values()) {
            // Sums each helper's limit and clamps a negative total to 0; for example, limits of 3
            // and -5 give -2, which is returned as 0.
            maxParallelRunningCount += helper.getHelper().getMaxParallelRunningCount();
        }
        maxParallelRunningCount = maxParallelRunningCount >= 0 ? maxParallelRunningCount : 0;
        return maxParallelRunningCount;
    }


    public boolean hasPendingInfo() {
        for (FileTypeHelper helper : mFileTypeHelperMap.values()) {
            if (helper.hasPendingInfo()) {
                return true;
            }
        }
        return false;
    }


    public boolean addPending(DownloadInfo info) {
        if (info == null) {
            return false;
        }
        // A null or unknown type falls back to the helper registered under DefaultDownloadHelper's
        // file type; when a helper is found, its own addPending result is returned.
        FileTypeHelper fileTypeHelper = mFileTypeHelperMap.get(info.getType());
        if (fileTypeHelper == null) {
            fileTypeHelper = mFileTypeHelperMap.get(DefaultDownloadHelper.getInstance().getFileType());
        }
        if (fileTypeHelper != null) {
            return fileTypeHelper.addPending(info);
        }
        return false;
    }

    public boolean isPending(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // A key pending in any helper counts, whatever its type.
        for (FileTypeHelper helper : mFileTypeHelperMap.values()) {
            if (helper != null && helper.isPending(key)) {
                return true;
            }
        }
        return false;
    }

    public DownloadInfo createDownloadInfo(DownloadConfig config) {
        if (config == null) {
            return null;
        }
        FileTypeHelper helper = mFileTypeHelperMap.get(config.getType());
        // An unregistered type and a config the helper reports as unavailable both yield null, and
        // the error is logged only when BaseHelper2.isDebugging() is true.
        if (helper == null || !helper.getHelper().isAvailable(config)) {
            if (BaseHelper2.isDebugging()) {
                LogUtil.addTags("Json").build().error(DownloadHelper.TAG, "下载失败", "不支持该下载类型:" + config.getType());
            }
            return null;
        }
        // Runs before getKey and the other getters, so anything it changes in the config is
        // visible to them.
        helper.getHelper().onDownloadInfoCreate(config);
        String key = helper.getHelper().getKey(config);
        if (TextUtils.isEmpty(key)) {
            if (BaseHelper2.isDebugging()) {
                LogUtil.addTags("Json").build().error(DownloadHelper.TAG, "下载失败",  "Key 为空", config);
            }
            return null;
        }
        String url = helper.getHelper().getUrl(config);
        String downloadUrl = helper.getHelper().getDownloadUrl(url, config);
        String filePath = helper.getHelper().getFilePath(config);
        String iconUrl = helper.getHelper().getIconUrl(config);
        String iconPath = helper.getHelper().getIconPath(config);
        if (TextUtils.isEmpty(url)) {
            if (BaseHelper2.isDebugging()) {
                LogUtil.addTags("Json").build().error(DownloadHelper.TAG, "下载失败", "下载地址 为空", config);
            }
            return null;
        }
        if (TextUtils.isEmpty(filePath)) {
            if (BaseHelper2.isDebugging()) {
                LogUtil.addTags("Json").build().error(DownloadHelper.TAG, "下载失败", "保存路径 为空", config);
            }
            return null;
        }
        if (TextUtils.isEmpty(downloadUrl) || (!downloadUrl.startsWith("http://") && !downloadUrl.startsWith("https://"))) {
            if (BaseHelper2.isDebugging()) {
                LogUtil.addTags("Json").build().error(DownloadHelper.TAG, "下载失败", "下载地址不合法", config);
            }
            return null;
        }
        DownloadInfo info = new DownloadInfo();
        // The id counter lives in DefaultSp under "BB_Download_ID" and is saved before the info is
        // built, so ids keep rising across runs; with nothing stored, the first id is 1.
        int id = DefaultSp.getInstance().getInt("BB_Download_ID", 0);
        id++;
        DefaultSp.getInstance().putInt("BB_Download_ID", id);
        info.setId(id);
        info.setKey(key);
        info.setType(config.getType());
        info.setUrl(url);
        info.setDownloadUrl(downloadUrl);
        info.setFilePath(filePath);
        info.setIcon(iconUrl);
        info.setIconPath(iconPath);
        info.setExtraInfoStr(config.getExtraInfoStr());
        // A config priority of 0 means the helper's default is used: config 0 with helper priority
        // 5 gives 5, while config 3 gives 3.
        info.setPriority(config.getPriority() == 0 ? helper.getHelper().getPriority() : config.getPriority());
        return info;
    }

    public void removeDownloadInfo(final String key) {
        // Removes the key from every helper, since the key alone does not say which type holds it.
        listFileType(new ListFileTypeCallback() {
            @Override
            public void onCallback(FileTypeHelper helper) {
                if (helper != null) {
                    helper.remove(key);
                }
            }
        });
    }


    public final void listFileType(ListFileTypeCallback callback) {
        for (FileTypeHelper helperEntry : mFileTypeHelperMap.values()) {
            // The callback runs synchronously for each helper, and an exception from one callback
            // stops the walk for the rest.
            callback.onCallback(helperEntry);
        }
    }

    public boolean isFileTypeAvailable(String fileType) {
        if (TextUtils.isEmpty(fileType)) {
            return false;
        }
        // Checks registration only; unlike createDownloadInfo, it does not ask the helper's
        // isAvailable.
        return mFileTypeHelperMap.containsKey(fileType);
    }

    @Override
    public void onStart(final BaseDownloadTask downloadTask, final DownloadInfo downloadInfo) {
        // Every download event goes to every helper's listener, not just the one matching
        // downloadInfo's type, so any filtering by type is up to each listener. Helpers without a
        // listener are skipped.
        listFileType(new ListFileTypeCallback() {
            @Override
            public void onCallback(FileTypeHelper helper) {
                if (helper != null && helper.getDownloadListener() != null) {
                    helper.getDownloadListener().onStart(downloadTask, downloadInfo);
                }
            }
        });
    }

    @Override
    public void onProgress(final BaseDownloadTask downloadTask, final DownloadInfo downloadInfo) {
        listFileType(new ListFileTypeCallback() {
            @Override
            public void onCallback(FileTypeHelper helper) {
                if (helper != null && helper.getDownloadListener() != null) {
                    helper.getDownloadListener().onProgress(downloadTask, downloadInfo);
                }
            }
        });
    }

    @Override
    public void onFailed(final BaseDownloadTask downloadTask, final DownloadInfo downloadInfo, final int errorCode, final String errorMessage) {
        listFileType(new ListFileTypeCallback() {
            @Override
            public void onCallback(FileTypeHelper helper) {
                if (helper != null && helper.getDownloadListener() != null) {
                    helper.getDownloadListener().onFailed(downloadTask, downloadInfo, errorCode, errorMessage);
                }
            }
        });
    }

    @Override
    public void onPaused(final BaseDownloadTask downloadTask, final DownloadInfo downloadInfo) {
        listFileType(new ListFileTypeCallback() {
            @Override
            public void onCallback(FileTypeHelper helper) {
                if (helper != null && helper.getDownloadListener() != null) {
                    helper.getDownloadListener().onPaused(downloadTask, downloadInfo);
                }
            }
        });
    }

    @Override
    public void onCompleted(final BaseDownloadTask downloadTask, final DownloadInfo downloadInfo) {
        listFileType(new ListFileTypeCallback() {
            @Override
            public void onCallback(FileTypeHelper helper) {
                if (helper != null && helper.getDownloadListener() != null) {
                    helper.getDownloadListener().onCompleted(downloadTask, downloadInfo);
                }
            }
        });
    }

    @Override
    public void onPending(final BaseDownloadTask downloadTask, final DownloadInfo downloadInfo) {
        listFileType(new ListFileTypeCallback() {
            @Override
            public void onCallback(FileTypeHelper helper) {
                if (helper != null && helper.getDownloadListener() != null) {
                    helper.getDownloadListener().onPending(downloadTask, downloadInfo);
                }
            }
        });
    }


    public IDownloadListener getDownloadListener() {
        // Callers register the manager itself as the listener, so one registration reaches all
        // file-type helpers.
        return this;
    }

    public void onLowSpace() {
        // Unlike the lifecycle events, low-space and cache clearing go to each wrapped
        // IFileTypeHelper rather than to its download listener.
        listFileType(new ListFileTypeCallback() {
            @Override
            public void onCallback(FileTypeHelper helper) {
                if (helper != null) {
                    helper.getHelper().onLowSpace();
                }
            }
        });
    }

    public void clearCache() {
        listFileType(new ListFileTypeCallback() {
            @Override
            public void onCallback(FileTypeHelper helper) {
                if (helper != null) {
                    helper.getHelper().clearCache();
                }
            }
        });
    }

    /**
     * Visitor used by listFileType; it receives each registered FileTypeHelper in turn.
     */
    public interface ListFileTypeCallback {
        void onCallback(FileTypeHelper helper);
    }
}
