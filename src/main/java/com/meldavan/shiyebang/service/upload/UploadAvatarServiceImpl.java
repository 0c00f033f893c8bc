/*
 * Keeps one process-wide UploadAvatarServiceImpl and forwards multipart uploads to its own
 * MerchantRemoteServiceCall.
 */
package com.meldavan.shiyebang.service.upload;

import com.meldavan.shiyebang.common.Config_;
import com.meldavan.shiyebang.service.MerchantRemoteServiceCall;
import com.meldavan.shiyebang.service.MerchantServiceImpl;

import java.io.InputStream;
import java.util.Map;

/**
 * 上传头像：params为文本字段（qtoken），attachments为文件（File）字段，以multipart/form-data提交
 */
public class UploadAvatarServiceImpl extends MerchantServiceImpl {

    private static UploadAvatarServiceImpl instance;

    /**
     * Created together with the single instance, so every upload goes through this one call
     * object.
     */
    private MerchantRemoteServiceCall remoteServiceCall = new MerchantRemoteServiceCall();

    private UploadAvatarServiceImpl(Config_ config) {
        super(config);
    }

    /**
     * Synchronized so that two threads cannot each create an instance. Once the instance exists,
     * the config passed to later calls is ignored.
     */
    public static synchronized UploadAvatarServiceImpl getInstance(Config_ config) {
        if (instance == null) {
            instance = new UploadAvatarServiceImpl(config);
        }
        return instance;
    }

    /**
     * Returns the response body; the caller reads and closes it.
     */
    public InputStream postWithAttachment(String url, Map<String, String> params, Map<String, Object> attachments) throws Exception {
        // Any exception from the remote call reaches the caller unchanged.
        return remoteServiceCall.postWithAttachment(url, params, attachments);
    }
}
