/*
 * Builds and shows a one-button dialog that sends a member to the merchant info form. Every way
 * out other than confirm also finishes the calling activity, so that page stays open only when the
 * user chooses to fill in the profile.
 */
package com.meldavan.shiyebang.wdigets.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.activity.member.edit.EditMerchantInfoActivity_;

/**
 * 完善资料对话框: asks a member with an incomplete profile to fill it in. Confirm opens the
 * merchant info form; the close icon or the back key closes the page that asked.
 */
public class ImproveInfoDialog {

    public static void buildDialog(final Activity activity) {
        SingleBtnDialog dialog = new SingleBtnDialog.Builder(activity)
                .setTitle(R.string.improve_info_dialog_title)
                .setContent(R.string.improve_info_dialog_content)
                .setConfirmTxt(R.string.improve_info_dialog_confirm_txt)
                .setPositiveBtnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirm only starts the form; it does not finish the calling activity.
                        EditMerchantInfoActivity_.intent(activity).start();
                    }
                })
                .setCancelBtnClickListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                        // The dialog is dismissed first so it is not left attached to an activity
                        // that is finishing.
                        activity.finish();
                    }
                })
                .create();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    activity.finish();
                }
                // Returning false lets the dialog's normal back handling run as well after the
                // activity is finished.
                return false;
            }
        });
        dialog.show();
    }
}
