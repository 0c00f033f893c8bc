/*
 * Runs an update check through the Umeng update agent and shows the app's own dialogs in place of
 * the agent's popup. Both entry points first configure the agent, then register a status listener,
 * then call forceUpdate, so the settings and listener are in place before a result can arrive.
 * When an update is reported, the dialog text and whether the update is mandatory come from the
 * server-side MerchantUpdateInfo. The Umeng UpdateResponse is kept only to start the download, and
 * a finished download is installed by the listener set in initUmengUpdateAgent.
 */
package com.meldavan.shiyebang.action.update;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.entity.MerchantUpdateInfo;
import com.meldavan.shiyebang.wdigets.dialog.MerchantDialog;
import com.meldavan.shiyebang.wdigets.dialog.SingleBtnDialog;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;

public class UmengUpdateActionImpl {
    public static void manualUpdate(final Context context,final MerchantUpdateInfo merchantUpdateInfo){
        // This must run before forceUpdate because it turns off the agent's own popup, which is
        // why an available update ends up in parserUpdateInfo rather than in an SDK dialog.
        initUmengUpdateAgent(context);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                /**
                 * updateStatus：
                 * 0表示有更新，
                 * 1表示无更新，
                 * 2表示非wifi环境，
                 * 3表示连接超时，
                 * 其它情况按有更新处理
                 */
                switch (updateStatus) {
                    case 0:
                        parserUpdateInfo(context,updateInfo,merchantUpdateInfo);
                        break;
                    case 1:
                        Toast.makeText(context,context.getString(R.string.more_activity_check_version_newest_hint),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(context,context.getString(R.string.more_activity_check_version_no_wifi_hint),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(context,context.getString(R.string.more_activity_check_version_timeout_hint),
                                Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        parserUpdateInfo(context,updateInfo,merchantUpdateInfo);
                }
            }
        });
        UmengUpdateAgent.forceUpdate(context);
    }

    public static void autoUpdate(final Context context, final MerchantUpdateInfo merchantUpdateInfo){
        initUmengUpdateAgent(context);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                //自动升级时只在有更新（0）时提示
                switch (updateStatus) {
                    case 0:
                        parserUpdateInfo(context,updateInfo,merchantUpdateInfo);
                        break;
                    // Every status other than 0 is ignored, so a background check never shows a
                    // toast.
                    default:

                }
            }
        });
        UmengUpdateAgent.forceUpdate(context);
    }

    private static void parserUpdateInfo(Context context, UpdateResponse updateInfo,MerchantUpdateInfo merchantUpdateInfo){
        if(merchantUpdateInfo.isNeedForceUpdate()){//必须升级
            showForceUpdateDialog(context,updateInfo,merchantUpdateInfo);
        }else{//非必须升级
            showUpdateDialog(context,updateInfo,merchantUpdateInfo);
        }
    }

    private static void showUpdateDialog(final Context context, final UpdateResponse updateInfo, MerchantUpdateInfo merchantUpdateInfo){
        // Dismissable two-button dialog whose text is the server-side content; the negative button
        // gets no listener here.
        MerchantDialog dialog = new MerchantDialog.Builder(context)
                .setTitle(R.string.update_dialog_title)
                .setContent(merchantUpdateInfo.getContent())
                .setPositiveBtnTxt(R.string.update_dialog_update_btn)
                .setPositiveBtnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This only starts the download; installation happens later in the
                        // download listener from initUmengUpdateAgent.
                        UmengUpdateAgent.startDownload(context, updateInfo);
                    }
                })
                .setNegativeBtnTxt(R.string.update_dialog_cancel_btn)
                .create();
        dialog.show();
    }

    private static void showForceUpdateDialog(final Context context, final UpdateResponse updateInfo, MerchantUpdateInfo merchantUpdateInfo){
        // The cancel button is hidden, the dialog stays open after the update button is tapped,
        // and setCancelable(false) below blocks back-press dismissal, so the user can only update.
        // Each further tap calls startDownload again.
        SingleBtnDialog dialog = new SingleBtnDialog.Builder(context)
                .setTitle(R.string.update_dialog_title)
                .setContent(merchantUpdateInfo.getContent())
                .setConfirmTxt(R.string.update_dialog_update_btn)
                .setCancelBtnVisibility(false)
                .setPositiveBtnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UmengUpdateAgent.startDownload(context,updateInfo);
                    }
                })
                .setDialogDismissOnPositiveBtnClick(false)
                .create();
        dialog.setCancelable(false);
        dialog.show();
    }

    private static void initUmengUpdateAgent(final Context context){
        //不自动弹出升级提示
        UmengUpdateAgent.setUpdateAutoPopup(false);
        // The download listener is replaced on every check; start and progress events are ignored.
        UmengUpdateAgent.setDownloadListener(new UmengDownloadListener() {
            @Override
            public void OnDownloadStart() {

            }

            @Override
            public void OnDownloadUpdate(int progress) {

            }

            @Override
            public void OnDownloadEnd(int result, String file) {
                // Installation starts only when the agent reports result 1, using the file path it
                // passes; any other result leaves the file alone.
                if(result==1){
                    UmengUpdateAgent.startInstall(context, new File(file));
                }
            }
        });
    }
}
