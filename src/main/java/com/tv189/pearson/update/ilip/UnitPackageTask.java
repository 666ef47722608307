/*
 * Server-side copy of one package: it checks its arguments, keeps the UnitPackage, and sets up
 * DownloadTask2 to fetch the package path into a .download file under dir. The no-argument form is
 * an empty placeholder.
 */
package com.tv189.pearson.update.ilip;

import com.tv189.pearson.update.Logger2;
import com.tv189.pearson.update.TaskFactory;
import com.tv189.pearson.update.VersionValue;
import com.tv189.pearson.update.download.DownloadTask2;
import com.tv189.pearson.update.ilip.entity.UnitPackage;

import java.io.File;
import java.util.concurrent.ExecutorService;

public class UnitPackageTask extends DownloadTask2 {

    private UnitPackage unitPackage;

    public UnitPackageTask() {
    }

    // unitPackage 为空时抛出异常
    public UnitPackageTask(UnitPackage unitPackage, File dir, ExecutorService executor, TaskFactory downloader, Logger2 manager, boolean resumable, boolean move, String subdir) {
        if (dir == null || executor == null || downloader == null) {
            throw new RuntimeException("Please call confic first!");
        }
        if (unitPackage == null) {
            throw new NullPointerException("UnitPackage is null!");
        }
        this.unitPackage = unitPackage;


        if (this.unitPackage != null) {
            String packageName = this.unitPackage.getPackageName();
            // Keyed by package name and version; for example, p.png downloads to
            // dir/p.png.download, and the resumable and move flags come from PackageListManager's
            // choice.
            init(packageName, new VersionValue(this.unitPackage.getVersion()), this.unitPackage.getPath(), new File(dir, packageName + ".download"), executor, downloader, manager,
                    this.unitPackage.getUnitId(), resumable, move, subdir);
        }
    }


}
