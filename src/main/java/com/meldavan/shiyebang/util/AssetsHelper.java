/*
 * Reads an entire asset file into memory and returns it as text, with no size limit.
 */
package com.meldavan.shiyebang.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 assets 下的文件
 */
public class AssetsHelper {

    /**
     * The whole file as UTF-8 text; an empty string when it cannot be read, which the JSON parse of
     * the callers then rejects.
     */
    public static String getStringFromAssets(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Chunks are copied until read returns -1. A 10,000-byte file needs at least three
            // reads, e.g. 4096, 4096 and 1808 bytes.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoding happens only after every chunk is collected, so a multi-byte character
            // split across two chunks still decodes correctly.
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogHelper.e("read assets " + fileName + " failed: " + e.getMessage());
            return "";
        } finally {
            // in stays null when open itself failed, so close is skipped. A failing close is
            // ignored because the result is already decided.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
