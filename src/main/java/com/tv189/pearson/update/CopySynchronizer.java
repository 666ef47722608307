/*
 * Matches server copies with local copies by key. merge yields one pair per server item, reusing
 * the local copy whose file is still in the resource directory and otherwise clearing its cache
 * entry and asking the subclass for a new one; unclaimed local copies get a server copy from the
 * subclass. A null server list pairs every local copy with a null server.
 */
package com.tv189.pearson.update;

import android.os.Environment;

import com.tv189.pearson.update.download.ZipPackage;
import com.tv189.pearson.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 本地复本与远程复本同步器
 */
public abstract class CopySynchronizer<C extends Copy, S extends ServerCopy<C>, L extends LocalCopy<C>> {

    public Logger2 logger;

    protected abstract S createServerCopy(L l);

    /**
     * Called by merge when a server item has no local copy, or when its local copy's file is gone.
     */
    protected abstract L createLocalCopy(S s);

    public static class CopyPair<S, L> {
        public S server;
        public L local;
    }

    public CopySynchronizer(Logger2 logger) {
        this.logger = logger;
    }

    /**
     * 判断文件是否不存在
     */
    private boolean isFileAbsent(String filekey) {
        // Returns true unless an entry directly inside the resource directory is named exactly
        // filekey; a path that is missing or not a directory counts as absent.
        File dir = new File(ZipPackage.RESOURCE_DIR);
        if (dir != null && dir.isDirectory()) {
            String curKey = "";
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                curKey = files[i].getName();
                if (filekey.equals(curKey)) {
                    //存在
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 清理缓存
     */
    private void deleteCacheEntry(String key) {
        // Removes the cache entry named key under external storage, emptying it first if it is a
        // directory; either failure throws and so ends the whole merge.
        File file = new File(
                Environment.getExternalStorageDirectory().getPath()+"/.TYSXBOOK", key);

        if (file.isDirectory() && ! FileUtils.cleanDirectory(file)) {
            throw new RuntimeException(file.getAbsolutePath()+" can not be cleaned.");
        }

        if (file.exists() && ! file.delete()) {
            throw new RuntimeException(file.getAbsolutePath()+" can not be deleted.");
        }
    }

    /**
     * 将服务器资源与本地资源一一配对
     */
    public List<CopyPair<S, L>> merge(List<S> serverItems, List<L> localItems) {
        List<CopyPair<S, L>> lst = new ArrayList<CopyPair<S, L>>();

        if (serverItems == null) {
            //没有服务器列表时，所有的本地资源都是独立的
            for (L local : localItems) {
                CopyPair<S, L> pair = new CopyPair<S, L>();
                pair.local = local;
                pair.server = null;
                lst.add(pair);
            }
        } else {
            // Keyed by getKey; when two local copies share a key, the later one replaces the
            // earlier, which then gets no pair.
            HashMap<String, L> localMap = new HashMap<String, L>(localItems.size());

            for (L local : localItems) {
                localMap.put(local.getKey(), local);
            }

            //查找服务器所有品牌的本地复本，并判断一次文件是否存在
            for (S server : serverItems) {
                CopyPair<S, L> pair = new CopyPair<S, L>();
                pair.server = server;
                pair.local = localMap.get(server.getKey());

                if (pair.local == null) {
                    //创建本地复本
                    pair.local = createLocalCopy(server);
                } else {
                    //if(not pair.local fileExists) then delete cache and retry download
                    if (isFileAbsent(pair.local.getKey())) {
                        deleteCacheEntry(pair.local.getKey());
                        //重新下载
                        pair.local = createLocalCopy(server);

                    }
                    // Removing claimed keys leaves only unmatched local copies in the map for the
                    // last loop; this also runs when the local copy was just recreated.
                    localMap.remove(server.getKey());
                }

                lst.add(pair);
            }

            //孤立的本地复本，为其创建服务器复本
            for (L lo : localMap.values()) {
                CopyPair<S, L> pair = new CopyPair<S, L>();
                pair.local = lo;
                pair.server = createServerCopy(lo);

                lst.add(pair);
            }
        }

        return lst;
    }
}
