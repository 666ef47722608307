package com.tv189.pearson.update.ilip;

import com.tv189.pearson.update.Logger2;
import com.tv189.pearson.update.download.PackageTask;
import com.tv189.pearson.update.ilip.entity.Unit;

/**
 * 下载文件管理处理类
 */
public class UnitTask extends PackageTask {

    public UnitTask(UnitConfigTask unitConfigTask, UnitLocalCopy unitLocalCopy, Logger2 manager) {
        super(unitConfigTask, unitLocalCopy, manager);
    }

    /**
     * Returns the server-side unit, or null when there is no server copy.
     */
    public Unit notifyState() {
        if (serverCopy == null) {
            return null;
        }
        return ((UnitConfigTask) serverCopy).getUnit();
    }

    /**
     * The local unit may be null when the unit directory has no info file.
     */
    public Unit getLocalUnit() {
        return ((UnitLocalCopy) localCopy).writeConfig();
    }

    public PackageListManager getPackageListTask() {
        return ((UnitLocalCopy) localCopy).getPackageListTask();
    }
}
