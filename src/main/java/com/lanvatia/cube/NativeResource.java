/*
 * Names an engine resource by its core type, along with its directory and file name. The
 * one-argument constructor looks for a folder named after the type under the configured resource
 * directory and unpacks the same-named zip from that directory if the folder is missing. It then
 * takes the first bin entry of conf.xml as the resource name. The other constructors take the
 * directory and name as given. Cloning throws, delete() removes nothing and returns 0, isExist()
 * always returns false, and setSize and setUrl ignore their arguments, so size and url are fixed
 * at construction.
 */
package com.lanvatia.cube;

import com.lanvatia.AIConfig;
import com.lanvatia.core.CoreType;
import com.lanvatia.cube.output.FileResource;
import com.lanvatia.cube.util.FileHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 引擎的资源，主要用于标识一个引擎的资源，它的主要功能有两个，一个是从引擎名称，找到资源文件夹名称，另一个是从给定的资源文件夹路径下，
 * 找到对应引擎的资源文件夹，没有的话，就解压同目录下的同名zip包
 */
public final class NativeResource extends FileResource {
    private static final String TAG = "NativeResource";

    private CoreType coreType;
    private String url;

    /**
     * 引擎资源不支持克隆，所以重写此方法为不可用方法
     */
    @Override
    protected final Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }

    @Override
    protected int delete() {
        //引擎资源不进行删除操作：
        return 0;
    }

    public CoreType getCoreType() {
        return coreType;
    }

    public String getUrl() {
        return url;
    }

    @Override
    protected boolean isExist() {
        return false;
    }

    public NativeResource(CoreType coreType) {
        // A null core type returns early, leaving core type, directory and name unset.
        if (coreType == null) {
            return;
        }
        setCoreType(coreType);

        String resDir = getConfig().getResDirectory();
        // Without a configured resource directory, nothing is located and directory and name stay
        // unset.
        if (resDir == null || "".equals(resDir)) {
            return;
        }

        File resFiles = new File(resDir, coreType.getType());
        if (resFiles == null || !resFiles.exists()) {
            // For a type string T, the archive looked for is T.zip beside the folder; when it is
            // absent, the constructor returns with no directory or name set.
            String zipName = String.format("%s.zip", coreType.getType());
            File zip = new File(resDir, zipName);
            if (zip == null) {
                return;
            }
            if(!zip.exists()) {
                return;
            }
            try {
                FileHelper.unzip(new FileInputStream(zip), resFiles);
                // The archive is deleted only after unzip returns without throwing; on failure it
                // stays, and the existence check below decides what happens next.
                zip.delete();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Directory and name are set together, and only when conf.xml parses and contains a bin
        // element; any parse error is printed and leaves both unset.
        if (resFiles != null && resFiles.exists() && resFiles.isDirectory()) {
            File resConfig = new File(resFiles, "conf.xml");
            try {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document doc = db.parse(resConfig);
                NodeList binNodes = doc.getElementsByTagName("bin");
                if (binNodes != null && binNodes.getLength() > 0) {
                    Node binNode = binNodes.item(0);
                    String binName = binNode.getTextContent();
                    setResDir(resFiles.getAbsolutePath());
                    setResName(binName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public NativeResource(CoreType coreType, String resDir, String resName) {
        super(resDir, resName);
        setCoreType(coreType);
    }

    public NativeResource(CoreType coreType, String resDir, String resName,
                          String url, long size) {
        super(resDir, resName);
        setCoreType(coreType);
        this.url = url;
        // Writes the inherited size field directly, since setSize ignores its argument.
        this.size = size;
    }

    @Override
    public void setSize(long size) {
        // 忽略外部对size的修改
    }

    public void setCoreType(CoreType coreType) {
        this.coreType = coreType;
    }

    public void setUrl(String url) {
        // 忽略外部对url的修改
    }

    private AIConfig getConfig() {
        return AIConfig.getInstance();
    }

    @Override
    public String toString() {
        return "resDir:" + resDir + "  name:" + resName;
    }
}
