/*
 * Extracts ZIP archives with java.util.zip and RAR archives with junrar. Before writing each
 * entry, its destination is checked with ensureInside, which compares canonical paths against the
 * target folder. Parent folders are created as needed, and streams are closed in finally blocks.
 */
package com.tv189.pearson.utils;

import android.util.Log;

import com.github.junrar.Archive;
import com.github.junrar.exception.RarException;
import com.github.junrar.rarfile.FileHeader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {
    @SuppressWarnings("resource")
    public static void unzipFolder(String source, String targetFolder) throws IOException {
        Log.v("XZip", "UnZipFolder(String, String)");
        ZipInputStream inZip = null;
        FileOutputStream out = null;
        try {
            inZip = new ZipInputStream(new FileInputStream(source));
            ZipEntry zipEntry;
            String szName = "";

            while ((zipEntry = inZip.getNextEntry()) != null) {
                // Entry names use '/' and may contain subfolders.
                szName = zipEntry.getName();


                if (zipEntry.isDirectory()) {

                    //获取部件的文件夹名
                    szName = szName.substring(0, szName.length() - 1);
                    File folder = new File(targetFolder + File.separator + szName);
                    ensureInside(new File(targetFolder + File.separator), folder);
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                } else {

                    File file = new File(targetFolder + File.separator + szName);
                    ensureInside(new File(targetFolder + File.separator), file);
                    // Missing parent folders are made here, after the path check.
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                    // 获取文件的输出流
                    out = new FileOutputStream(file);
                    int len;
                    // Bytes are copied in 1 KB chunks until the entry's data ends, when read
                    // returns -1.
                    byte[] buffer = new byte[1024];
                    // 读取（字节）字节到缓冲区
                    while ((len = inZip.read(buffer)) != -1) {
                        // 从缓冲区（0）位置写入（字节）字节
                        out.write(buffer, 0, len);
                        out.flush();
                    }
                    // Each entry gets its own stream; closing it here lets the next entry reuse
                    // out, and the finally block closes whichever was open last if an error
                    // occurs.
                    out.close();
                }
            }
            inZip.close();
        } catch (IOException e) {
            // I/O errors propagate to the caller after the finally block has closed both streams.
            throw e;
        } finally {
            if (null != out) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (null != inZip) {
                try {
                    inZip.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Canonical paths resolve ".." and symbolic links, so an entry named "../x" resolves outside
     * the base and throws. The separator is added to the prefix so that a sibling such as base2
     * does not pass as inside base.
     */
    private static void ensureInside(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target folder: " + target.getPath());
        }
    }

    @Override
    public void finalize() {
    }


    @SuppressWarnings( {"resource"})
    public static void unzipEntries(String zipFileName, String outpath) throws RarException, IOException {
        Archive zipFile = null;
        FileOutputStream os = null;
        try {
            zipFile = new Archive(new File(zipFileName));
            FileHeader entry = null;
            while ((entry = zipFile.nextFileHeader()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }
                String zipEntryName = entry.getFileName().trim();
                // RAR names may use either slash. They are converted to the platform separator so
                // the path check and the parent-folder cut below see a single kind.
                if (File.separator.equals("/")) {
                    outpath += "/";
                    zipEntryName = zipEntryName.replaceAll("\\\\", "/");
                } else {
                    zipEntryName = zipEntryName.replaceAll("/", "\\\\");
                }
                ensureInside(new File(outpath), new File(outpath + zipEntryName));
                String filePath = "";
                if (File.separator.equals("/")) {
                    filePath = outpath + zipEntryName;
                    // Everything before the last separator is the entry's parent folder, which is
                    // created if missing.
                    filePath = filePath.substring(0, filePath.lastIndexOf("/"));

                } else {
                    filePath = outpath + zipEntryName;
                    filePath = filePath.substring(0, filePath.lastIndexOf("\\"));

                }

                File file = new File(filePath);
                if (!file.exists() || !file.isDirectory()) {
                    file.mkdirs();
                }

                String outPathString = outpath + zipEntryName;

                os = new FileOutputStream(new File(outPathString));
                // junrar writes the decompressed entry into os, and the stream is closed before
                // the next header.
                zipFile.extractFile(entry, os);
                os.close();
            }
            zipFile.close();
        } finally {
            if (null != os) {
                try {
                    os.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (null != zipFile) {
                try {
                    zipFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
