/*
 * Writes a byte array to a named file inside a directory, creating the directory tree when needed
 * and replacing any existing file. Errors are printed and swallowed, so the caller gets no sign
 * that the write failed.
 */
package com.bradano.common.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
    /**
     * 将数据保存到本地文件
     */
    public static void saveFile(byte[] mGifData, String strFileName, String fileName) {
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        try {
            File destDir = new File(strFileName);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            // strFileName is the directory and fileName is the name inside it.
            File file = new File(strFileName, fileName);
            if (file.exists()) {
                file.delete();
            }

            // The stream is opened without append, so the file ends up holding exactly the given
            // bytes.
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(mGifData);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing bos flushes its buffer into fos, so it is closed before fos.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
