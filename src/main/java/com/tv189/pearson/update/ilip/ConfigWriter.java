/*
 * Runs on an executor to write a unit's queued packages to unit.txt in its directory: it builds a
 * new Unit holding only the pending packages, clears the queue, and saves that Unit as JSON.
 */
package com.tv189.pearson.update.ilip;

import com.tv189.pearson.utils.FileUtils;
import com.tv189.pearson.update.ilip.entity.Unit;

import java.io.File;
import java.util.HashSet;

class ConfigWriter implements Runnable {

    final UnitLocalCopy localCopy;

    ConfigWriter(UnitLocalCopy localcopy) {
        this.localCopy = localcopy;
    }

    @Override
    public void run() {
        Unit unit = new Unit();
        if (unit.getPackageList() == null) {
            unit.setPackageList(new HashSet<>());
        }
        unit.getPackageList().addAll(localCopy.pendingPackages);
        localCopy.pendingPackages = null;
        String s = UnitLocalCopy.gson.toJson(unit);
        FileUtils.writeFile(new File(localCopy.dir, "unit.txt"), s);
    }
}
