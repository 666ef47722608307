/*
 * Extracts ZIP archives with java.util.zip and RAR archives with junrar into a target directory.
 * Both methods check each output path with ensureInside before creating it. An entry that resolves
 * outside the target stops extraction with an IOException, and files already written stay on disk.
 * Streams are closed in finally or catch blocks on both paths.
 */
package com.tv189.education.user.util;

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
    // 解压缩功能.
    // 将zipFileName 解压到 outPathString
    public static void unzip(String zipFileName, String outPathString)
            throws IOException {
        Log.v("XZip", "UnZipFolder(String, String)");
        ZipInputStream inZip = new ZipInputStream(
                new FileInputStream(zipFileName));
        ZipEntry zipEntry;
        String szName = "";

        try {
        while ((zipEntry = inZip.getNextEntry()) != null) {
            szName = zipEntry.getName();

            if (zipEntry.isDirectory()) {

                // strip the trailing separator
                szName = szName.substring(0, szName.length() - 1);
                File folder = new File(outPathString + File.separator + szName);
                ensureInside(new File(outPathString + File.separator), folder);
                if (!folder.exists()) {
                    folder.mkdirs();
                }

            } else {

                File file = new File(outPathString + File.separator + szName);
                ensureInside(new File(outPathString + File.separator), file);
                file.createNewFile();
                // get the output stream of the file
                FileOutputStream out = new FileOutputStream(file);
                try {
                int len;
                // Copies the current entry in 1024-byte chunks. read returns -1 at the end of this
                // entry, not of the whole archive, so the outer loop then moves on to the next
                // entry.
                byte[] buffer = new byte[1024];
                // read (len) bytes into buffer
                while ((len = inZip.read(buffer)) != -1) {
                    // write (len) byte from buffer at the position 0
                    out.write(buffer, 0, len);
                    out.flush();
                }
                } finally {
                out.close();
                }
            }
        }
        } finally {
        inZip.close();
        }

    }
    
    public static void unzipArchive(String zipFileName, String outPathString)
            throws RarException, IOException {

       Archive iArchive = null;
        FileOutputStream output = null;

        try {

            iArchive = new Archive(new File(zipFileName));

            FileHeader item;
            // Directory headers are skipped; the folders each file needs are created from its path
            // below.
            while ((item = iArchive.nextFileHeader()) != null) {

                if (item.isDirectory()) {
                    continue;
                }

                String filePath = item.getFileName().trim();

                String unZipLocation;
                int pos;

                // 统一路径分隔符
                if (File.separator.equals("/")) {

                    unZipLocation = outPathString + "/";

                    // Backslashes in stored names become '/', so "a\b.txt" under "/out" becomes
                    // "/out/a/b.txt". pos marks the last separator so the parent path "/out/a" can
                    // be cut off and created.
                    filePath = unZipLocation + filePath.replaceAll("\\\\", "/");
                    pos = filePath.lastIndexOf("/");

                } else {
                    filePath = outPathString + filePath.replaceAll("/", "\\\\");
                    pos = filePath.lastIndexOf("\\");
                }

                ensureInside(new File(File.separator.equals("/") ? outPathString + "/" : outPathString),
                        new File(filePath));

                String filePathName = filePath.substring(0, pos);
                File temFile = new File(filePathName);

                if (!temFile.exists() || !temFile.isDirectory()) {

                    temFile.mkdirs();
                }

                output = new FileOutputStream(new File(filePath));

                iArchive.extractFile(item, output);

                // The stream is closed per entry, but output still refers to it, so the catch
                // block may close it a second time.
                output.close();

            }

            iArchive.close();
        } catch (Throwable e) {

            // On any failure both resources are closed, with close errors only printed. The
            // original throwable is then rethrown unchanged.
            if (output != null) {
                try {
                    output.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            if (iArchive != null) {
                try {
                    iArchive.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            throw e;
        }

    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The target may equal the
     * base or lie under base plus a separator, and that separator keeps "/out2/x" from passing for
     * base "/out". For example, base "/data/out" with entry "../x" resolves to "/data/x", fails
     * the check and throws.
     */
    private static void ensureInside(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Entry is outside of the target directory: " + target.getPath());
        }
    }

}
