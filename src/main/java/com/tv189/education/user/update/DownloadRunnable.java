/*
 * Downloads, in the background, the package named by the updater's info into the download
 * directory. It streams the body to a file in 1 KB chunks and keeps downloadProgress as a
 * percentage. It posts code 1 to the updater's handler after each read, 2 at end of stream and 3
 * on failure, and the handler acts on 2 by unpacking.
 */
package com.tv189.education.user.update;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadRunnable implements Runnable {
    final AppUpdater owner;

    DownloadRunnable(AppUpdater appUpdater) {
        owner = appUpdater;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        File file = null;
        try {
            // The local name is the last path segment of the URL; for example, .../pkg/mod.zip
            // gives mod.zip.
            String apkName = new File(owner.info.getFilePath()).getName();
            URL url = new URL(owner.info.getFilePath());
            //连接网络
            conn = (HttpURLConnection) url.openConnection();
            conn.connect();

            //定义下载长度
            int length = conn.getContentLength();
            //定义输入流
            is = conn.getInputStream();

            File apkDir = new File(AppUpdater.getDownloadDir());
            // mkdir creates only the last directory level, so every parent of the download
            // directory must already exist.
            if (!apkDir.exists()) {
                apkDir.mkdir();
            }

            // The name is joined with no separator added, so getDownloadDir must return a path
            // ending in one for the file to land inside that directory.
            owner.apkPath = AppUpdater.getDownloadDir() + apkName;
            file = new File(owner.apkPath);

            //定义输出流
            fos = new FileOutputStream(file);
            int count = 0;
            byte[] buffer = new byte[1024];
            while (true) {
                int len = is.read(buffer);
                if (len > 0) {
                    count += len;
                }
                //计算进度条的位置
                owner.downloadProgress = (int) (((float) count / length) * 100);
                //更新进度
                owner.handler.sendEmptyMessage(1);
                //下载完成
                if (len <= 0) {
                    // read returns -1 at end of stream, so completion is posted once, after the
                    // last progress update.
                    owner.handler.sendEmptyMessage(2);
                    break;
                }
                //将缓存区中的数据写到outputStream对象中
                fos.write(buffer, 0, len);

                // Checked only after a write, so a cancel leaves the partial file in place.
                if (owner.cancelled) {
                    break;
                }
            }

            //关闭文件流
            fos.close();
            is.close();
        } catch (MalformedURLException e) {
            // The two narrower catches must come before IOException, their superclass. They delete
            // no file, and both failures happen before one is created.
            e.printStackTrace();
            owner.handler.sendEmptyMessage(3);
        } catch (ConnectException e) {
            e.printStackTrace();
            owner.handler.sendEmptyMessage(3);
        } catch (IOException e) {
            e.printStackTrace();
            // Closed before the delete so the partial file can be removed; the finally block
            // closes it again, which has no further effect.
            closeQuietly(fos);
            if (file != null) {
                file.delete();
            }
            owner.handler.sendEmptyMessage(3);
        } finally {
            closeQuietly(fos);
            closeQuietly(is);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Closes without throwing: it skips null and logs any close error, so it can run in finally
     * after the streams are already closed.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
