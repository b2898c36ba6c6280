/*
 * Stub: the shrunk name of FileDownloader's set-up on application create. Hands on to
 * com.liulishuo.filedownloader.FileDownloader.
 */
package com.liulishuo.filedownloader;

import android.app.Application;

import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

public class v {

    private final DownloadMgrInitialParams.InitCustomMaker maker;

    private v(DownloadMgrInitialParams.InitCustomMaker maker) {
        this.maker = maker;
    }

    public static v a(Application application) {
        return new v(FileDownloader.setupOnApplicationOnCreate(application));
    }

    public v a(FileDownloadHelper.ConnectionCreator connectionCreator) {
        maker.connectionCreator(connectionCreator);
        return this;
    }

    /** Commits the set-up. */
    public void a() {
        maker.commit();
    }
}
