/*
 * Saves a bitmap through AvatarFileHelper, then makes the file visible in the gallery and tells
 * the user the outcome by toast.
 */
package com.meldavan.shiyebang.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

/**
 * 保存图片到相册
 */
public class ImageWriterHelper {

    /**
     * Saves the bitmap as dirPath/fileName.jpg, asks the media scanner to add it to the gallery and
     * toasts successTip; a failure toasts "保存失败".
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap, String dirPath, String fileName, String successTip) {
        // The .jpg suffix is added here, e.g. "poster" becomes poster.jpg, matching the JPEG that
        // saveFile writes.
        File file = AvatarFileHelper.saveFile(context, dirPath, fileName + ".jpg", bitmap);
        if (file == null) {
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            // Returning before the broadcast means a failed save never triggers a scan.
            return;
        }
        // The broadcast carries the file uri, so the media scanner indexes just this file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        Toast.makeText(context, successTip, Toast.LENGTH_SHORT).show();
    }
}
