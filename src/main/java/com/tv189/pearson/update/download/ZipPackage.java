/*
 * Wraps a downloaded file together with the key, version, unit and book it belongs to, and extract
 * unpacks it. The constructor requires the file to exist as a regular file. Keys naming media or
 * text types skip extraction and report success. Other archives are unpacked entry by entry, and
 * entries that would resolve outside the target directory are skipped.
 */
package com.tv189.pearson.update.download;

import android.util.Log;

import com.tv189.pearson.beans.DownLoadBean;
import com.tv189.pearson.update.Copy;
import com.tv189.pearson.update.Version;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipPackage implements Copy {


    /**
     * Evaluated once when the class loads; resource folders are formed as RESOURCE_DIR + bookId +
     * "/" + unitId.
     */
    public static final String RESOURCE_DIR =DownLoadBean.getDownloadDir() +"resource/";
    private File zipFile;
    private String key;

    public Version getVersion() {
        return version;
    }

    private Version version;

    private String unitId;
    private String bookId;

    public ZipPackage(File zipFile, String key, Version version, String mUnitId, String bookId){
        Log.i("pkg","ZipPackage zipFile:"+zipFile+">>>>key:"+key+">>>mUnitId"+mUnitId+" >>bookId:"+bookId);
        this.key=key;
        this.version = version;
        this.unitId=mUnitId;
        this.bookId=bookId;
        setZipFile(zipFile);
    }

    private void setZipFile(File mzipFile) {
        if (!mzipFile.isFile()) {
            throw new RuntimeException(mzipFile.getAbsolutePath() + " is not file.");
        }
        this.zipFile = mzipFile;
    }

    /**
     * Returns true once every entry has been written or skipped, and false on any IOException. The
     * synchronized lock serialises extractions on one instance.
     */
    @Override
    public synchronized boolean extract(File outputDir1){

        Log.i("unzip","mkey:"+this.key+"mZipFile"+zipFile+"mVersion"+version);
        if (key.contains("mp4")||key.contains("mp3")|| key.contains("jpg")||key.contains("png")|| key.contains(".txt")||key.contains("flv")|| key.contains("swf")){

            return true;
        }
        File outputDir=outputDir1;
        // Keys containing "zip" ignore the given directory and unpack into the book/unit folder;
        // for example, bookId "b1" and unitId "u2" give RESOURCE_DIR + "b1/u2".
        if (key.contains("zip")){
            outputDir =new File(RESOURCE_DIR+bookId+"/"+unitId);
        }

        if (!outputDir.exists()){
            // The result of mkdirs is not checked; a directory that is still missing surfaces
            // later as an IOException when a file is written.
            outputDir.mkdirs();
        }
        ZipFile zipFile = null;
        try {
            // 创建压缩文件
            zipFile = new ZipFile(this.zipFile);
            Enumeration enu = zipFile.entries(); //获取zip中所有zipEntry
            // The trailing separator makes the prefix test accept only paths inside outputDir, not
            // a sibling such as "out2" when outputDir is "out".
            String canonicalDir = outputDir.getCanonicalPath() + File.separator;
            while (enu.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) enu.nextElement(); //获取zip中的一个ZibEntry,也可以是目录或文件
                // 跳过指向解压目录之外的条目
                if (!new File(outputDir, zipEntry.getName()).getCanonicalPath().startsWith(canonicalDir)) {
                    continue;
                }
                if (zipEntry.isDirectory()) {
                    //获取一个目录的路径,并在本地新建该目录
                    String folderName = zipEntry.getName();
                    // Directory entry names end with "/", so "img/" becomes "img".
                    folderName = folderName.substring(0, folderName.length() - 1); //把末尾的斜杠去除
                    File dirFile = new File(outputDir.getPath() + File.separator + folderName);
                    dirFile.mkdirs();
                } else {
                    File file = new File(outputDir.getPath() + File.separator + zipEntry.getName()); //该file可以为文件也可以是目录
                    if (!file.exists()) {
                        //当ZipEntry为文件的时候,其父目录在ZipEntry中并未单独出现过,所以需要新建父目录
                        // 否则写入流的时候会找不到目录
                        String[] fileNames = zipEntry.getName().split("/");
                        String path = "";
                        // Joins every name segment except the last; for example, "a/b/c.png"
                        // yields "a/b/" as the parent to create.
                        for (int i = 0; i < fileNames.length - 1; ++i) {
                            path += fileNames[i] + File.separator;
                        }
                        File pathFile = new File(outputDir.getPath() + File.separator + path);
                        pathFile.mkdirs();
                    }
                    // 将zipEntry对应文件通过输入流写到本地目录。
                    InputStream in = zipFile.getInputStream(zipEntry);
                    // Replaces any existing file at this path.
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buf = new byte[1024];
                        int len = 0;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                        }
                        out.flush();
                    } catch (IOException e) {
                        // Rethrown to the outer catch, so one failed entry ends the whole
                        // extraction with false, and files already written stay on disk.
                        throw e;
                    } finally {
                        try {
                            out.close();
                            in.close();
                        } catch (IOException e) {
                            throw e;
                        }
                    }
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on both success and failure; a close error is only logged and does not change
            // the returned result.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

    }

    @Override
    public String getZipPath() {
        return zipFile.getAbsolutePath();
    }

}
