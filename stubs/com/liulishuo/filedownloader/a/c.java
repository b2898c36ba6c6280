/*
 * Stub: the shrunk names of FileDownloader's URL connection creator (c.b) and its configuration
 * (c.a_2). Hands on to com.liulishuo.filedownloader.connection.FileDownloadUrlConnection.
 */
package com.liulishuo.filedownloader.a;

import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;

import java.net.Proxy;

public class c {

    public static class a_2 {

        final FileDownloadUrlConnection.Configuration configuration =
                new FileDownloadUrlConnection.Configuration();

        public a_2 b(int connectTimeout) {
            configuration.connectTimeout(connectTimeout);
            return this;
        }

        public a_2 a(int readTimeout) {
            configuration.readTimeout(readTimeout);
            return this;
        }

        public a_2 a(Proxy proxy) {
            configuration.proxy(proxy);
            return this;
        }
    }

    public static class b extends FileDownloadUrlConnection.Creator {

        public b(a_2 configuration) {
            super(configuration.configuration);
        }
    }
}
