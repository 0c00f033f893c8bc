/*
 * Writes a Bitmap to a named file under a folder, creating the folder first. ImageWriterHelper
 * also uses it to save gallery images.
 */
package com.meldavan.shiyebang.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存头像文件
 */
public class AvatarFileHelper {

    /**
     * Writes the bitmap as a JPEG to dirPath/fileName, creating the folder and replacing an older
     * file; returns the file, or null when it could not be written.
     */
    public static File saveFile(Context context, String dirPath, String fileName, Bitmap bitmap) {
        File dir = new File(dirPath);
        // mkdirs is tried only when the folder is missing. If it fails, null is returned before
        // any file is opened.
        if (!dir.exists() && !dir.mkdirs()) {
            LogHelper.e("cannot create " + dirPath);
            return null;
        }
        File file = new File(dir, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting. JPEG has no alpha channel, so any
            // transparency in the bitmap is lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            LogHelper.e("save avatar failed: " + e.getMessage());
            return null;
        } finally {
            // out is null when the stream could not be opened. Close errors are dropped because
            // the result is already decided.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
