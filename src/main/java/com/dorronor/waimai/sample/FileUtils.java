/*
 * Clears or removes directory trees on disk. deleteChildren and deleteRecursively call each other:
 * a directory's files are deleted, each subdirectory is emptied and then removed, and
 * deleteRecursively deletes the given path last, once it is empty, because File.delete removes
 * only empty directories.
 */
package com.dorronor.waimai.sample;

import java.io.File;

public class FileUtils {

    /**
     * Returns false for a missing path or a plain file, and true only when at least one
     * subdirectory was met; the result does not report whether deletions succeeded.
     */
    public static boolean deleteChildren(String sPath) {
        boolean flag = false;
        File file = new File(sPath);
        // 判断目录或文件是否存在
        if (!file.exists()) {   // 不存在返回 false
            return flag;
        } else {
            // 判断是否为目录
            if (!file.isDirectory()) {
                return flag;
            } else {
                // 为目录时删除其中的内容
                String[] tempList = file.list();
                File child;
                for (int i = 0; i < tempList.length; i++) {
                    // Avoids a doubled separator when the path already ends with one.
                    if (sPath.endsWith(File.separator)) {
                        child = new File(sPath + tempList[i]);
                    } else {
                        child = new File(sPath + File.separator + tempList[i]);
                    }
                    if (child.isFile()) {
                        child.delete();
                    }
                    if (child.isDirectory()) {
                        deleteChildren(sPath + "/" + tempList[i]);// 先删除文件夹里面的文件
                        deleteRecursively(sPath + "/" + tempList[i]);// 再删除空文件夹
                        flag = true;
                    }
                }
            }
        }
        return flag;
    }

    public static void deleteRecursively(String path) {
        try {
            //删除
            boolean isChild = deleteChildren(path);
            String filePath = path.toString();
            File myFilePath = new File(filePath);
            myFilePath.delete(); //删除空文件夹

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
