/*
 * Syncs the packages inside one unit directory. The local side comes from unit.txt in that
 * directory, one ResourceTask per saved package; the server side is built from the unit's package
 * list as UnitPackageTasks, with flags chosen by package type, name and what is already local;
 * each pair becomes a LocalTask. isFileAbsent reads localCopies, so it depends on deleteCacheEntry
 * having loaded them first.
 */
package com.tv189.pearson.update.ilip;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.tv189.pearson.update.CopySynchronizer;
import com.tv189.pearson.update.Logger2;
import com.tv189.pearson.update.TaskFactory;
import com.tv189.pearson.update.VersionValue;
import com.tv189.pearson.update.download.PackageCacheUpdater;
import com.tv189.pearson.update.ilip.entity.Unit;
import com.tv189.pearson.update.ilip.entity.UnitPackage;
import com.tv189.pearson.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class PackageListManager extends PackageCacheUpdater<UnitPackageTask, ResourceTask, LocalTask> {
    /**
     * Owning unit: its directory is this manager's base directory, and its Unit gives the book id
     * and package list.
     */
    protected UnitLocalCopy unitLocalCopy;

    public PackageListManager(UnitLocalCopy unitLocalCopy, ExecutorService executor, TaskFactory downloadTaskFactory, Logger2 versionManger) {
        super(unitLocalCopy.getDir(), executor, downloadTaskFactory, versionManger);
        this.unitLocalCopy = unitLocalCopy;
    }

    @Override
    protected ResourceTask createLocalCopy(UnitPackageTask remote) {
        return createResourceTask(remote);
    }

    @Override
    protected UnitPackageTask createServerCopy(ResourceTask local) {
        return createUnitPackageTask(local);
    }

    protected ResourceTask createResourceTask(UnitPackageTask remote) {
        // A package known only on the server gets a local placeholder at version 0.0, filed under
        // the unit's book id.
        return new ResourceTask(remote.getKey(), baseDir, executor, logger, new VersionValue("0.0"), unitLocalCopy.writeConfig().getBookId());
    }

    protected UnitPackageTask createUnitPackageTask(ResourceTask local) {
        return new UnitPackageTask();
    }

    protected LocalTask createLocalTask(CopySynchronizer.CopyPair<UnitPackageTask, ResourceTask> copyPair) {
        return new LocalTask(copyPair.server, copyPair.local, logger);
    }

    @Override
    protected void isFileAbsent(String bookId) {
        // Rebuilt from scratch on each call.
        serverCopies = new ArrayList<>();
        // No package list yields an empty server list.
        if (unitLocalCopy.writeConfig().getPackageList() == null) {
            Log.i(TAG, "mUnitLocalCopy.getUnit().getPackageList() == null" +
                    (unitLocalCopy.writeConfig().getPackageList() == null)
                    + unitLocalCopy.getKey());
            return;
        }
        for (UnitPackage b : unitLocalCopy.writeConfig().getPackageList()) {
            // Type 2 zips are added without resumable and with the move flag set; the check is a
            // substring test, so a name like a.zip.bak also counts.
            if ("2".equals(b.getType()) && b.getPackageName().contains("zip")) {
                Log.i(TAG, "\"2\".equals(b.getType() ：" + " b.getPackageName()" + b.getPackageName() + "b.getPackageName().contains(\"zip\")" + b.getPackageName().contains("zip")
                        + "mLocalCopyList.size():" + (localCopies.size())
                        + "b.getType():" + b.getType());
                serverCopies.add(new UnitPackageTask(b, cacheDir, executor, updateHelper, logger, false, true, bookId));
            } else if (hasZipOrMp4(localCopies)) {
                if (b.getPackageName().contains("zip")) {
                    continue;
                }else{
                    boolean same = isSameVersion(b);
                    serverCopies.add(new UnitPackageTask(b, cacheDir, executor, updateHelper, logger, same, false, bookId));
                }
            } else if (b.getPackageName().contains("zip") || b.getPackageName().contains("mp4")) {
                serverCopies.add(new UnitPackageTask(b, cacheDir, executor, updateHelper, logger, false, false, bookId));
            }
        }
    }

    /**
     * Substring match on each local key, so a.mp4 and b.zip both count.
     */
    private boolean hasZipOrMp4(List<ResourceTask> localCopies) {
        for (ResourceTask resourceTask : localCopies) {
            if (resourceTask.getKey().contains("zip")||resourceTask.getKey().contains("mp4")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first local copy whose key equals the package name decides the result; no match gives
     * false.
     */
    private boolean isSameVersion(UnitPackage b) {
        for (int i = 0; i < localCopies.size(); i++) {
            if (localCopies.get(i).getKey().equals(b.getPackageName())) {
                return localCopies.get(i).getVersion().equals(b.getVersion());
            }
        }
        return false;
    }

    @Override
    protected LocalTask createTask(CopySynchronizer.CopyPair<UnitPackageTask, ResourceTask> pair) {
        return createLocalTask(pair);
    }

    @Override
    protected void deleteCacheEntry(String durl) {
        final String S_BOOK = "unit.txt";
        File mZipsDir = new File(baseDir, S_BOOK);
        Unit bookEntity = null;

        // Read as UTF-8 from the unit directory; an empty result leaves localCopies empty.
        String config = FileUtils.readFile(mZipsDir, "UTF-8");
        Log.i(TAG, "unitEntity.config : " + config + "mZipsDir.toString(): " + mZipsDir.toString());
        if (!TextUtils.isEmpty(config)) {
            // Parsed with Gson into a Unit; only its package list is used below.
            bookEntity = new Gson().fromJson(config, Unit.class);
            localCopies = new ArrayList<>(bookEntity.getPackageList().size());
            Log.i(TAG, "unitEntity.packageList.size():: " + bookEntity.getPackageList().size());
        } else {
            localCopies = new ArrayList<>();
        }

        if (null != bookEntity) {


            for (UnitPackage b : bookEntity.getPackageList()) {

                Log.i(TAG, "b.getPackageName()" + b.getPackageName() + "b.getVersion()" + b.getVersion() + "b.getPackageName().contains(\"zip\")" + b.getPackageName().contains("zip"));
                // Each saved package becomes a ResourceTask carrying its saved version, with durl
                // passed as the subdirectory.
                localCopies.add(new ResourceTask(b.getPackageName(), baseDir, executor, logger, new VersionValue(b.getVersion()), durl));
            }
        }
    }
}
