/*
 * Manages one installed package folder: its name, its version, and a state that allows one
 * override or delete at a time. override and delete accept a request only while IDLE. They switch
 * the state and hand the work to OverrideTask or DeleteTask on the executor, which call
 * installPackage or clearDirs and then set IDLE again. installPackage extracts a ZipPackage into
 * dir and takes the package's version; for ResourceTask instances it also records the package in a
 * unit.txt JSON file inside dir. clearDirs removes dir and a second folder under
 * ZipPackage.RESOURCE_DIR.
 */
package com.tv189.pearson.update.download;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.tv189.pearson.update.DownloadListener;
import com.tv189.pearson.update.LocalCopy;
import com.tv189.pearson.update.LocalCopy.LocalState;
import com.tv189.pearson.update.Logger2;
import com.tv189.pearson.update.Version;
import com.tv189.pearson.update.ilip.ResourceTask;
import com.tv189.pearson.update.ilip.entity.Unit;
import com.tv189.pearson.update.ilip.entity.UnitPackage;
import com.tv189.pearson.utils.FileUtils;

import java.io.File;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;

public class UnitPackageHandler implements LocalCopy<ZipPackage> {

    /**
     * Shared by every instance to read and write unit.txt.
     */
    public static Gson gson = new Gson();
    protected static final String TAG = "f";
    protected ExecutorService executor;
    protected Logger2 logger;
    protected String name;
    protected Version info;
    /**
     * Set to IDLE by init and by both tasks, and to OVERRIDEING or DELETING by override and
     * delete.
     */
    protected LocalState state;
    public File dir;
    protected String subDir;
    protected long[] progress = new long[2];

    /**
     * The other methods read the fields set here, so call this first. The download directory may
     * be missing, but it must not be a plain file.
     */
    public void init(final String name, final Version version, final File downloadDir, final ExecutorService executor, final Logger2 logger, final String localDir) {
        this.executor = executor;
        this.logger = logger;
        this.name = name;
        this.info = version;
        this.subDir = localDir;

        this.dir = downloadDir;
        if (this.dir.isFile()) {
            throw new RuntimeException(this.dir.getAbsolutePath() + " is a file");
        }
        this.state = LocalState.IDLE;
    }

    /**
     * Reads unit.txt, adds an entry with this package's name, current version and download flag,
     * and writes the whole JSON back. An empty read starts from a new Unit. Nothing is written
     * unless this object is a ResourceTask.
     */
    private void writeConfig() {
        File checkFile = new File(dir, "unit.txt");
        String JsonStr = FileUtils.readText(checkFile, "UTF-8");
        Log.i(TAG,"============jsonStr:"+JsonStr+"file.exists()"+checkFile.exists()+"file.isFile()"+checkFile.isFile());
        Unit unit;
        if (!TextUtils.isEmpty(JsonStr)) {
            unit = gson.fromJson(JsonStr, Unit.class);
        } else {
            unit = new Unit();
        }

        if (this instanceof ResourceTask) {
            // Both branches write the same entry; they differ only in the log line.
            if(name.contains("zip")){
                UnitPackage mUniPackage = new UnitPackage();
                mUniPackage.setPackageName(name);
                mUniPackage.setVersion(getVersion().toString());
                mUniPackage.setHasDownload(true);
                if (unit.getPackageList() == null) {
                    unit.setPackageList(new HashSet<UnitPackage>());
                }
                // The list is a HashSet, so an entry equal to one already there is not added
                // again; UnitPackage decides what counts as equal.
                unit.getPackageList().add(mUniPackage);

                String json = gson.toJson(unit);
                boolean writeSuccess = FileUtils.writeText(new File(dir, "unit.txt"), json);
                if (!writeSuccess) {
                    // The exception reaches OverrideTask, which reports it through onError.
                    throw new RuntimeException("write package" + name + "error!");
                }
                Log.i(TAG,"package download config has been write down!");
            }else{
                UnitPackage mUniPackage = new UnitPackage();
                mUniPackage.setPackageName(name);
                mUniPackage.setVersion(getVersion().toString());
                mUniPackage.setHasDownload(true);
                if (unit.getPackageList() == null) {
                    unit.setPackageList(new HashSet<UnitPackage>());
                }
                unit.getPackageList().add(mUniPackage);

                String json = gson.toJson(unit);
                boolean writeSuccess = FileUtils.writeText(new File(dir, "unit.txt"), json);
                if (!writeSuccess) {
                    throw new RuntimeException("write package" + name + "error!");
                }
                Log.i(TAG,"video download config has been write down!");
            }
        }
    }

    @Override
    public String getKey() {
        return this.name;
    }

    /**
     * Order matters. The directory is created, the zip is extracted, and only then are the version
     * and config updated, so a failed extract leaves the old version in place.
     */
    protected void installPackage(ZipPackage zp) {
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                throw new RuntimeException(dir.getAbsolutePath() + " can not be created.");
            }
        }

        if (!zp.extract(this.dir)) {
            throw new RuntimeException(zp.getZipPath() + " can not be unzip to " + this.dir.getAbsolutePath());
        }

        this.info = zp.getVersion();
        writeConfig();
    }

    @Override
    public synchronized void override(ZipPackage zp, DownloadListener listener) {
        // Because this method is synchronized, two callers cannot both see IDLE; the first one
        // switches the state before its task is queued.
        switch (this.state) {
            case IDLE:
                this.state = LocalState.OVERRIDEING;
                if (listener != null) {
                    listener.onStart();
                }
                executor.execute(new OverrideTask(this, listener, zp));
                break;

            default:
                if (listener != null) {
                    // A busy handler rejects the request with onError and onFinish, and onStart is
                    // never sent.
                    listener.onError(new RuntimeException("State Illegal!"));
                    listener.onFinish();
                }
                break;
        }
    }

    /**
     * Starts a deletion. It follows the same IDLE-only rule as override, and
     * DeleteTask restores IDLE.
     */
    @Override
    public synchronized void delete(DownloadListener listener) {
        switch (this.state) {
            case IDLE:
                this.state = LocalState.DELETING;
                if (listener != null) {
                    listener.onStart();
                }
                executor.execute(new DeleteTask(this, listener));
                break;

            default:
                if (listener != null) {
                    listener.onError(new RuntimeException("State Illegal!"));
                    listener.onFinish();
                }
                break;
        }
    }

    @Override
    public void setVersion(Version v) {
        this.info = v;
    }

    @Override
    public Version getVersion() {
        return this.info;
    }

    /**
     * Empties and removes dir, then does the same for the folder named by RESOURCE_DIR, subDir and
     * the key. Each step runs only when its path exists, so missing folders are not errors. A step
     * that fails throws and skips the rest.
     */
    protected void clearDirs() {
        Log.i(TAG,"mdir:"+dir);
        if (this.dir.isDirectory()) {
            if (!FileUtils.cleanDir(this.dir)) {
                throw new RuntimeException(this.dir.getAbsolutePath() + " can not be cleaned.");
            }
        }
        if (this.dir.exists()) {
            if (!this.dir.delete()) {
                throw new RuntimeException(this.dir.getAbsolutePath() + " can not be deleted.");
            }
        }
        // Built by string joining, with no separator added between RESOURCE_DIR and subDir.
        File file = new File(ZipPackage.RESOURCE_DIR+subDir+ "/" +getKey());
        Log.i(TAG,"file:"+file);
        if (file.isDirectory()) {
            if (!FileUtils.cleanDir(file)) {
                throw new RuntimeException(file.getAbsolutePath() + " can not be cleaned.");
            }
        }
        if (file.exists()) {
            if (!file.delete()) {
                throw new RuntimeException(file.getAbsolutePath() + " can not be deleted.");
            }
        }
    }

    /**
     * True only when dir exists on disk.
     */
    @Override
    public boolean isValid() {
        return this.dir.exists();
    }

    @Override
    public LocalState getState() {
        return this.state;
    }

    public File getDir(){
        return this.dir;
    }
}
