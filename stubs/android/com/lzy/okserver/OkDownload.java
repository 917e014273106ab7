// Stand-in for OkServer (com.lzy.net:okserver), which no registry here serves: the registry of
// download tasks by tag, and the folder new tasks save into.
package com.lzy.okserver;

import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.download.DownloadSupport;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class OkDownload {
    private static final OkDownload INSTANCE = new OkDownload();

    private final Map<String, DownloadTask> taskMap = new LinkedHashMap<>();
    private volatile String folder =
            new File(System.getProperty("java.io.tmpdir"), "okdownload").getPath();

    private OkDownload() {
    }

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    /** The task already known under tag, or a new one for request. */
    public static DownloadTask request(String tag, Request<File, ?> request) {
        synchronized (INSTANCE.taskMap) {
            DownloadTask task = INSTANCE.getTask(tag);
            if (task == null) {
                task = new DownloadTask(tag, request);
                INSTANCE.taskMap.put(tag, task);
            }
            return task;
        }
    }

    /** The task known under tag: one requested in this process, or one saved in the folder. */
    public DownloadTask getTask(String tag) {
        synchronized (taskMap) {
            DownloadTask task = taskMap.get(tag);
            if (task == null) {
                task = DownloadSupport.readRecord(folder, tag);
                if (task != null) {
                    taskMap.put(tag, task);
                }
            }
            return task;
        }
    }

    public OkDownload setFolder(String folder) {
        new File(folder).mkdirs();
        this.folder = folder;
        return this;
    }

    public String getFolder() {
        return folder;
    }
}
