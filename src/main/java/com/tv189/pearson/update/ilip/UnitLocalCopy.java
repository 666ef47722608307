/*
 * Local side of one unit, kept in the directory root/name. initLocalCopy reads <name>.txt as the
 * unit's JSON, takes its version, parses the U_S_ record file when present, and builds a new
 * PackageListManager; it runs again after a zip is installed and after clearDirs. Image, audio and
 * swf record lines are queued in pendingPackages, and after the last line a ConfigWriter is
 * submitted to UnitManager's executor to write them to unit.txt.
 */
package com.tv189.pearson.update.ilip;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.tv189.pearson.api.ApiEndpoints;
import com.tv189.pearson.update.Logger2;
import com.tv189.pearson.update.TaskFactory;
import com.tv189.pearson.update.VersionValue;
import com.tv189.pearson.update.download.UnitPackageHandler;
import com.tv189.pearson.update.download.ZipPackage;
import com.tv189.pearson.update.ilip.entity.Unit;
import com.tv189.pearson.update.ilip.entity.UnitPackage;
import com.tv189.pearson.update.ilip.unit.UnitManager;
import com.tv189.pearson.utils.FileUtils;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;

/**
 * 下载文件管理的本地缓存类
 */
public class UnitLocalCopy extends UnitPackageHandler {
    /**
     * May be null when no info file was read.
     */
    private Unit unit;
    private String rootPath;
    private PackageListManager packageListTask;
    private TaskFactory downloader;
    // Packages waiting to be written to unit.txt.
    Set<UnitPackage> pendingPackages;
    /**
     * Counts saveConfig calls, for the log only.
     */
    private int times = 0;

    public UnitLocalCopy(String subdir, String name, File root, ExecutorService executor, TaskFactory downloader, Logger2 logger) {
        Log.d("UnitLocalCopy", "new UnitLocalCopy:" + name);
        this.rootPath = root.toString();
        // subDir must be set before initLocalCopy, which uses it as the unit's book id and the
        // init subdirectory.
        this.subDir = subdir;

        // create Unit entity here
        initLocalCopy(name, root, executor, downloader, logger);
    }

    private File getUnitInfoFile(File dir) {
        return new File(dir, dir.getName() + ".txt");
    }

    /**
     * Two modes: with isLast false, a copy of the package's name and version, marked downloaded,
     * joins pendingPackages; with isLast true, the queue goes to a ConfigWriter, and a package
     * passed in is not queued.
     */
    private void saveConfig(UnitPackage packages, boolean isLast) {
        if (!isLast && packages != null) {
            if (pendingPackages == null) {
                pendingPackages = new HashSet<>();
            }
            UnitPackage packageEntity = new UnitPackage();
            packageEntity.setPackageName(packages.getPackageName());
            packageEntity.setVersion(packages.getVersion());
            packageEntity.setHasDownload(true);
            Log.d("UnitLocalCopy", "saveConfig times:" + (times++) + " unitId:" + unit.getUnitId());
            pendingPackages.add(packageEntity);
        }

        if (isLast) {
            // Without the shared executor the queue cannot be written, so this throws.
            ExecutorService mExecutor = UnitManager.getExecutor();
            if (mExecutor == null)
                throw new RuntimeException("write package" + name + "error!");
            mExecutor.submit(new ConfigWriter(this));
        }
    }

    private void initLocalCopy(String name, File root, ExecutorService executor, TaskFactory downloader, Logger2 logger) {
        if (root == null || executor == null) {
            throw new RuntimeException("please call config first!");
        }
        if (root.isFile()) {
            throw new RuntimeException(root.getAbsolutePath() + " is a file");
        }
        File recordWaitedFile = null;
        File dir = new File(root, name);
        if (dir.isFile()) {
            throw new RuntimeException(dir.getAbsolutePath() + " is a file");
        }

        recordWaitedFile = getRecordFile(dir);
        // Version stays 0 unless an info file is read.
        String version = "0";
        File file = null;

        // Cleared first so a rerun does not keep the unit from a previous load.
        unit = null;
        try {
            file = getUnitInfoFile(dir);

            // Set before any parsing so the directory is known even if reading fails.
            this.dir = dir;

            if (file.exists()) {
                unit = JSON.parseObject(FileUtils.readFile(file), Unit.class);
                // The book id comes from subDir, not from the file.
                unit.setBookId(subDir);
                // A mismatch throws into the catch below; unit then keeps the parsed object while
                // the version stays 0.
                if (!name.equals(unit.getUnitId())) {
                    throw new RuntimeException("unitId is different!");
                }
                version = unit.getVersion();
                // The record file is read only when the info file exists, since parsing it needs
                // unit.
                if (recordWaitedFile != null && recordWaitedFile.exists()) {
                    parseRecordFile(recordWaitedFile);

                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        init(name, new VersionValue(version), dir, executor, logger, subDir);

        this.downloader = downloader;

        // Reruns replace the manager, so the old one is reset first.
        if (packageListTask != null) {
            packageListTask.reset();
        }

        packageListTask = new PackageListManager(this, this.executor, this.downloader, this.logger);
    }

    private File getRecordFile(File dir) {
        return new File(dir, "U_S_" + dir.getName() + "_zip.txt");
    }

    private void parseRecordFile(File recordWaitedFile) {

        long startTime = System.currentTimeMillis();

        HashSet<UnitPackage> packageSet = new HashSet<>();
        String recordWaited = FileUtils.readFile(recordWaitedFile, "UTF-8");
        // An empty record leaves the unit's package list as read from the info file.
        if (TextUtils.isEmpty(recordWaited)) {
            return;
        }
        // Each line is fields separated by '|': type, kind, then a path or id. A line with fewer
        // than two fields is skipped.
        String[] strs = recordWaited.split("\\n");

        Log.i("UnitLocalCopy", "str length:" + strs.length + "str:" + recordWaited + "recordFile:" + recordWaitedFile);
        try {
            for (int i = 0, length = strs.length; i < length; i++) {
                String str = strs[i];
                str = str.replace("\r", "");
                String[] words = str.split("\\|");
                // A zip line has second field zip and last field 16; for example,
                // 1|zip|a/b/c_3.zip|16 gives path baseUrl + a/b/c_3.zip?plat=16, name c_3.zip and
                // version 3, the text after the last underscore minus .zip.
                if (null != words && words.length > 1 && words[1].equals("zip") && words[words.length - 1].equals("16")) {
                    UnitPackage unitPackage = new UnitPackage();

                    StringBuilder sb = new StringBuilder();
                    unitPackage.setType(words[0]);
                    sb.append(ApiEndpoints.baseUrl).append(words[2]).append("?plat=16");
                    unitPackage.setPath(sb.toString());
                    unitPackage.setParent(unit);
                    unitPackage.setUnitId(unit.getUnitId());

                    String[] wds = words[2].split("/");
                    unitPackage.setPackageName(wds[wds.length - 1]);
                    String[] versions = words[2].split("_");

                    unitPackage.setVersion(versions[versions.length - 1].replace(".zip", ""));
                    packageSet.add(unitPackage);
                    Log.i("UnitLocalCopy", "path:" + sb.toString() + ">>version:" + versions[versions.length - 1].replace(".zip", "") + ">>name:" + wds[wds.length - 1]);
                } else if (null != words && words.length > 1 && (words[1].equals("image") || words[1].equals("audio") || words[1].equals("swf"))) {
                    UnitPackage unitPackage = new UnitPackage();
                    unitPackage.setType(words[0]);
                    String version = words[words.length - 1];
                    String path = words[words.length - 2];
                    String unitId = words[2];
                    String unique = "&time=" + System.currentTimeMillis();
                    unitPackage.setPath(ApiEndpoints.baseUrl + path + "?plat=16" + unique);
                    unitPackage.setVersion(version);
                    unitPackage.setParent(unit);
                    unitPackage.setUnitId(unit.getUnitId());
                    unitPackage.setPackageName(path.substring(path.lastIndexOf("/") + 1));
                    packageSet.add(unitPackage);
                    if (!words[1].equals("video")) {
                        // Only these entries are queued for unit.txt; zip entries are not.
                        saveConfig(unitPackage, false);
                    }
                }
                if (i == strs.length - 1) {
                    // Runs on the last index even when that line matched neither branch.
                    saveConfig(null, true);
                }
            }
        } catch (
                ArrayIndexOutOfBoundsException e
                )

        {
            // A zip or media line with too few fields lands here and ends the loop, so later lines
            // and the final write are skipped.
            Log.e("UnitLocalCopy", "Read file:" + recordWaitedFile + " error!", e);
        }

        // The set collected so far replaces the package list, even after an error.
        unit.setPackageList(packageSet);

        Log.i("UnitLocalCopy", "time consuming:" + (System.currentTimeMillis() - startTime) + "ms" + ",unitid:" + writeConfig().getUnitId());
    }

    @Override
    protected void installPackage(ZipPackage file) {
        if (!dir.exists()) {
            if (!dir.mkdirs())
                throw new RuntimeException(dir.getAbsolutePath() + " can not be created.");
        }
        // After extraction the copy is reloaded so the new info file and version take effect;
        // failures throw.
        if (!file.extract(dir)) {
            throw new RuntimeException(file.getZipPath() + " can not be unzip to " + dir.getAbsolutePath());
        }
        initLocalCopy(name, dir.getParentFile(), executor, downloader, logger);
    }

    public Unit writeConfig() {
        return unit;
    }

    public PackageListManager getPackageListTask() {
        return packageListTask;
    }

    @Override
    protected void clearDirs() {
        if (packageListTask != null) {
            packageListTask.reset();
        }
        super.clearDirs();
        // Reloads from what the cleared directory now holds, creating a new PackageListManager.
        initLocalCopy(name, dir.getParentFile(), executor, downloader, logger);
    }
}
