/*
 * Server-side copy of a unit: it keeps the Unit received from the server and sets up DownloadTask2
 * to fetch the unit's zip path into a .download file. The no-argument form leaves unit null and
 * serves as an empty placeholder for units found only locally.
 */
package com.tv189.pearson.update.ilip;

import com.tv189.pearson.update.Logger2;
import com.tv189.pearson.update.TaskFactory;
import com.tv189.pearson.update.VersionValue;
import com.tv189.pearson.update.download.DownloadTask2;
import com.tv189.pearson.update.ilip.entity.Unit;

import java.io.File;
import java.util.concurrent.ExecutorService;

public class UnitConfigTask extends DownloadTask2 {

    private Unit unit;

    public UnitConfigTask() {
    }

    public UnitConfigTask(Unit unit, File dir, ExecutorService executor, TaskFactory downloader, Logger2 manager) {
        initUnit(unit, dir, executor, downloader, manager);
    }

    private void initUnit(Unit unit, File dir, ExecutorService executor, TaskFactory downloader, Logger2 manager) {
        if (dir == null || executor == null || downloader == null) {
            throw new RuntimeException("please call config first!");
        }
        if (dir.isFile()) {
            throw new RuntimeException(dir.getAbsolutePath() + " is a file");
        }
        this.unit = unit;
        String mSubDir = this.unit.getBookId();
        if (this.unit != null) {
            // Key and id are both the unit id; for example, unit u1 downloads to dir/u1.download,
            // with the book id as subdirectory and both flags false.
            init(this.unit.getUnitId(), new VersionValue(this.unit.getVersion()),
                    this.unit.getZipPath(), new File(dir, this.unit.getUnitId() + ".download"),
                    executor, downloader, manager, this.unit.getUnitId(),
                    false, false, mSubDir);
        }
    }


    /**
     * 获取远程资源文件信息
     */
    public Unit getUnit() {
        return this.unit;
    }

}
