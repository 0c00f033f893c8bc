/*
 * Shows the WeChat account QR code. A long press on the image decodes the bundled drawable and
 * passes it to ImageWriterHelper, which saves it under Constants.IMG_DIR_PATH with a fixed file
 * name.
 */
package com.meldavan.shiyebang.activity.more;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.common.Constants;
import com.meldavan.shiyebang.common.MerchantActivity;
import com.meldavan.shiyebang.util.ImageWriterHelper;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.LongClick;

@EActivity(R.layout.activity_attention_wechat)
public class AttentionWeChatActivity extends MerchantActivity {

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.attention_wechat_activity_title);
    }

    @LongClick(R.id.content_img)
    protected void saveCodeToAlbum() {
        // The bitmap is decoded from the resource rather than taken from the ImageView, so what is
        // saved does not depend on how the view displays it.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.wechat_2d_code_img);
        ImageWriterHelper.saveImageToGallery(this, bmp
                , Constants.IMG_DIR_PATH, "wechat_2d_code_img", SAVE_TAG);
    }


    /**
     * Message passed along with the save, confirming that the QR image was stored.
     */
    public static final String SAVE_TAG = "已保存二维码图片";




}
