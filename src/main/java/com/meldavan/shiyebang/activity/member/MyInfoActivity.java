/*
 * Shows and edits the logged-in member's profile: avatar, nickname, real name, mail, gender,
 * address, company, department, duty, identity and the attention toggle. initData copies each
 * value from the shared config into its view. Each edit either opens a separate edit screen for a
 * result or calls the update action directly, and the config is written only in that call's
 * success callback. A new avatar goes from the camera or album to a square crop, then setPicToView
 * saves it to a local file that uploadAvatar posts on a background thread. When nobody is logged
 * in, the login screen opens first, and logout clears the login flag and token before closing.
 */
package com.meldavan.shiyebang.activity.member;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvovex.android.lang.Strings;
import com.selvovex.android.rpc.handler.JsonResponseHandler;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.base.LoginCallBackListener;
import com.meldavan.shiyebang.action.base.SimpleCallBackListener;
import com.meldavan.shiyebang.action.login.LoginAction;
import com.meldavan.shiyebang.action.login.LoginActionImpl;
import com.meldavan.shiyebang.action.member.UpdateMemberInfoAction;
import com.meldavan.shiyebang.action.member.UpdateMemberInfoActionImpl;
import com.meldavan.shiyebang.activity.login.MerchantLoginActivity_;
import com.meldavan.shiyebang.activity.member.edit.EditCompanyActivity_;
import com.meldavan.shiyebang.activity.member.edit.EditDepartmentActivity_;
import com.meldavan.shiyebang.activity.member.edit.EditDutyActivity_;
import com.meldavan.shiyebang.activity.member.edit.EditMailActivity_;
import com.meldavan.shiyebang.activity.member.edit.EditNicknameActivity_;
import com.meldavan.shiyebang.activity.member.edit.EditRealNameActivity_;
import com.meldavan.shiyebang.activity.member.edit.UpdatePasswordActivity_;
import com.meldavan.shiyebang.common.Constants;
import com.meldavan.shiyebang.common.MerchantActivity;
import com.meldavan.shiyebang.entity.Member;
import com.meldavan.shiyebang.entity.Region;
import com.meldavan.shiyebang.service.ServiceFactory;
import com.meldavan.shiyebang.service.SimpleJsonResponseHandler;
import com.meldavan.shiyebang.service.Urls;
import com.meldavan.shiyebang.service.login.UpdateMemberInfoServiceImpl;
import com.meldavan.shiyebang.service.upload.UploadAvatarServiceImpl;
import com.meldavan.shiyebang.util.AvatarFileHelper;
import com.meldavan.shiyebang.util.ImageLoaderHelper;
import com.meldavan.shiyebang.util.LogHelper;
import com.meldavan.shiyebang.wdigets.popupWindow.MerchantPopupWindowBuilder;
import com.meldavan.shiyebang.wdigets.popupWindow.PopupOption;
import com.meldavan.shiyebang.wdigets.popupWindow.pick.RegionPickerPopupWindow;
import com.widget.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

@EActivity(R.layout.activity_my_info)
public class MyInfoActivity extends MerchantActivity {
    /**
     * EventBus tag posted after a successful avatar upload, so screens that show the avatar can
     * reload it from config.
     */
    public static final String TAG_UPDATE_AVATAR = "update_avatar";
    /**
     * Holds the same value, 1, that the other edit screens and the login screen are started with,
     * so onActivityResult cannot tell them apart and handles them all alike.
     */
    public static final int UPDATE_NICKNAME_REQUEST_CODE = 1;
    /**
     * The camera output, the crop's saved bitmap and the upload all use this one name under the
     * avatar folder, so each new photo replaces the previous file.
     */
    protected static final String AVATAR_IMAGE_FILE_NAME = "avatar.jpg";
    /**
     * Static, so the URL is read once when the class loads rather than once per upload.
     */
    private static String avatarRequestURL = Urls.getUpdateMemberAvatarUrl();
    /**
     * The last cropped bitmap, kept after it is saved and shown.
     */
    private Bitmap avatar;
    protected LoginAction loginAction;
    @ViewById(R.id.avatar_img)
    protected CircleImageView avatarImg;
    @ViewById(R.id.nickname_tv)
    protected TextView nicknameTv;
    @ViewById(R.id.real_name_tv)
    protected TextView realNameTv;
    @ViewById(R.id.mail_tv)
    protected TextView mailTv;
    @ViewById(R.id.gender_tv)
    protected TextView genderTv;
    @ViewById(R.id.address_tv)
    protected TextView addressTv;
    @ViewById(R.id.company_tv)
    protected TextView companyTv;
    @ViewById(R.id.department_tv)
    protected TextView departmentTv;
    @ViewById(R.id.duty_tv)
    protected TextView dutyTv;
    @ViewById(R.id.update_password_group)
    protected RelativeLayout updatePasswordGroup;
    @ViewById(R.id.attention_permission_btn)
    protected ImageButton attentionPermissionBtn;
    @ViewById(R.id.identity_rg)
    protected RadioGroup identityGroup;
    @ViewById(R.id.merchant_btn)
    protected RadioButton merchantBtn;
    @ViewById(R.id.investor_btn)
    protected RadioButton investorBtn;
    @ViewById(R.id.third_party_btn)
    protected RadioButton thirdPartyBtn;
    /**
     * Assigned in onCreate but not read anywhere in this class.
     */
    protected UpdateMemberInfoServiceImpl updateService;
    private UpdateMemberInfoAction updateAction;
    private ProgressDialog progressDialog;
    private RegionPickerPopupWindow regionPickerPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginAction = new LoginActionImpl(this);
        updateService = ServiceFactory.getUpdateMemberInfoServiceImpl();
        updateAction = new UpdateMemberInfoActionImpl(this);
        progressDialog = new ProgressDialog(this);
        regionPickerPopupWindow = new RegionPickerPopupWindow(this);
        // The actions, dialog and region picker above exist before the login screen opens, so they
        // are ready when the member returns logged in.
        if (!config.isLogin().get()) {
            MerchantLoginActivity_.intent(this).startForResult(1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results skip the switch and fall through to the login check and reload below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constants.PHOTO_RESULT_CODE_PICK:
                    try {
                        // The album result's data carries the picked image's URI; a null intent
                        // throws here and is only logged, so no crop starts.
                        startPhotoZoom(data.getData());
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    break;
                case Constants.PHOTO_RESULT_CODE_TAKE:
                    // The camera wrote its image to this file through EXTRA_OUTPUT in takePhoto,
                    // so it is read from disk instead of from the result intent.
                    File temp = new File(Constants.AVATAR_IMAGE_LOCAL_PATH + AVATAR_IMAGE_FILE_NAME);
                    try {
                        startPhotoZoom(Uri.fromFile(temp));
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    break;
                case Constants.PHOTO_RESULT_CODE_CUTTING:
                    if (data != null) {
                        try {
                            // The crop returns its bitmap inside the intent because startPhotoZoom
                            // asks for return-data.
                            setPicToView(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Not reloaded below: initData would load the old avatar URL over the new one.
                    return;
            }
        }
        // Runs after every result but the crop's, including the edit screens on codes 1 to 4, which
        // have no case above. initData reloads all fields from config so the saved values show. If
        // the login screen from onCreate returns without a login, this screen closes.
        if (!config.isLogin().get()) {
            finish();
        } else {
            initData();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Checks the radio button whose label matches the stored identity; a value matching none
        // of the three cases leaves every button unchecked.
        switch (config.memberIdentity().get()) {
            case "招商人员":
                merchantBtn.setChecked(true);
                break;
            case "投资人":
                investorBtn.setChecked(true);
                break;
            case "第三方机构":
                thirdPartyBtn.setChecked(true);
                break;
        }
        // The icon mirrors the stored flag, which onAttentionSettingBtnClick flips after each
        // successful request.
        if (config.attentionPermission().get()) {
            attentionPermissionBtn.setImageResource(R.drawable.toggle_btn_on_img);
        } else {
            attentionPermissionBtn.setImageResource(R.drawable.toggle_btn_off_img);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // A confirmed province, city and district become one address string that is sent to the
        // server before anything is stored.
        regionPickerPopupWindow.setOnSubmitTvClickListener(new RegionPickerPopupWindow.OnSubmitTvClickListener() {
            @Override
            public void onSubmitTvClick(Region province, Region city, Region district) {
                String address = RegionPickerPopupWindow.getAddress(province, city, district);
                updateAddress(address);
            }
        });
    }

    @Click(R.id.merchant_btn)
    protected void onMerchantBtnClick() {
        sendUpdateIdentityRequest(getString(R.string.member_identity_merchant));
    }

    @Click(R.id.investor_btn)
    protected void onInvestorBtnClick() {
        sendUpdateIdentityRequest(getString(R.string.member_identity_investor));
    }

    @Click(R.id.third_party_btn)
    protected void onThirdPartyBtnClick() {
        sendUpdateIdentityRequest(getString(R.string.member_identity_third_party));
    }

    /**
     * The radio button already shows the tapped choice. The stored identity, the "update_identity"
     * event and the toast wait for the server's success.
     */
    protected void sendUpdateIdentityRequest(final String identity) {
        updateAction.updateMemberIdentity(identity, new LoginCallBackListener<JsonResponseHandler>() {
            @Override
            public void onSuccess(JsonResponseHandler handler) {
                config.edit().memberIdentity().put(identity).apply();
                EventBus.getDefault().post(new Member(), "update_identity");
                makeToast(R.string.update_member_info_succeed_hint);
            }
        });
    }

    /**
     * Lets callers on a background thread show the toast, because the annotation posts the body to
     * the UI thread.
     */
    @UiThread
    protected void showNetErrorHint() {
        makeToast(R.string.form_submit_failed_hint);
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.my_info_activity_title);
        // Loads the stored avatar URL, with the gray default image used by the helper for that
        // case.
        ImageLoaderHelper.loadAvatarDefaultGray(config.avatarImg().get(), avatarImg);
        nicknameTv.setText(config.nickname().get());
        // setUserInfoText swaps an empty stored value for the placeholder string; nickname and
        // gender are set as they are, without that swap.
        setUserInfoText(realNameTv, config.memberRealName().get());
        setUserInfoText(mailTv, config.memberMail().get());
        genderTv.setText(config.gender().get());
        setUserInfoText(addressTv, config.address().get());
        setUserInfoText(companyTv, config.company().get());
        setUserInfoText(departmentTv, config.department().get());
        setUserInfoText(dutyTv, config.duty().get());
    }

    @Click(R.id.avatar_group)
    protected void onAvatarGroup() {
        // Offers two sources for a new avatar; both lead through onActivityResult into the same
        // crop step.
        MerchantPopupWindowBuilder builder = new MerchantPopupWindowBuilder(this);
        builder.addOption(new PopupOption(getString(R.string.popup_window_select_image_resource_photo_option),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        takePhoto();
                    }
                }));
        builder.addOption(new PopupOption(getString(R.string.popup_window_select_image_resource_album_option),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickPhoto();
                    }
                }));
        builder.show();
    }

    protected void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The full-size photo goes to the shared avatar file, which the PHOTO_RESULT_CODE_TAKE
        // case reads back.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Constants.AVATAR_IMAGE_LOCAL_PATH,
                AVATAR_IMAGE_FILE_NAME)));
        startActivityForResult(intent, Constants.PHOTO_RESULT_CODE_TAKE);
    }

    protected void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Only openable content is offered, so the returned URI can be handed to the crop screen
        // to read.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "选择图片"), Constants.PHOTO_RESULT_CODE_PICK);
    }

    @Click(R.id.nickname_group)
    protected void onNicknameGroup() {
        EditNicknameActivity_.intent(this).startForResult(UPDATE_NICKNAME_REQUEST_CODE);
    }

    @Click(R.id.real_name_group)
    protected void openEditRealNameActivity() {
        EditRealNameActivity_.intent(this).startForResult(1);
    }

    @Click(R.id.mail_group)
    protected void openEditMailActivity() {
        EditMailActivity_.intent(this).startForResult(1);
    }

    @Click(R.id.sex_group)
    protected void onSexGroup() {
        MerchantPopupWindowBuilder builder = new MerchantPopupWindowBuilder(this);
        builder.addOption(new PopupOption(getString(R.string.popup_window_select_sex_male_option),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateGender(getString(R.string.popup_window_select_sex_male_option));
                    }
                }));

        builder.addOption(new PopupOption(getString(R.string.popup_window_select_sex_female_option),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateGender(getString(R.string.popup_window_select_sex_female_option));
                    }
                }));
        builder.show();
    }

    @Click(R.id.address_group)
    protected void onAddressGroup() {
        regionPickerPopupWindow.show();
    }

    /**
     * Called from the region picker's submit listener. On success, it stores the address, posts
     * "update_address", shows the toast and updates the text directly, without a full reload.
     */
    private void updateAddress(final String address) {
        updateAction.updateAddress(address, new LoginCallBackListener<JsonResponseHandler>() {
            @Override
            public void onSuccess(JsonResponseHandler handler) {
                config.edit().address().put(address).apply();
                EventBus.getDefault().post(new Member(), "update_address");
                makeToast(R.string.update_member_info_succeed_hint);
                addressTv.setText(address);
            }
        });
    }

    @Click(R.id.company_group)
    protected void onCompanyGroup() {
        // The current text is passed so the edit screen starts from it; the null-value argument
        // turns the placeholder into an empty string first.
        startToEditUserInfoActivity(EditCompanyActivity_.class, companyTv.getText().toString(),
                getString(R.string.my_info_activity_null_value), Constants.EDIT_COMPANY_ACTIVITY_RESULT_CODE);
    }

    @Click(R.id.department_group)
    protected void onDepartmentGroup() {
        startToEditUserInfoActivity(EditDepartmentActivity_.class, departmentTv.getText().toString(),
                getString(R.string.my_info_activity_null_value), Constants.EDIT_DEPARTMENT_ACTIVITY_RESULT_CODE);
    }

    @Click(R.id.duty_group)
    protected void onDutyGroup() {
        startToEditUserInfoActivity(EditDutyActivity_.class, dutyTv.getText().toString(),
                getString(R.string.my_info_activity_null_value), Constants.EDIT_DUTY_ACTIVITY_RESULT_CODE);
    }

    @Click(R.id.logout_btn)
    protected void onLogoutBtn() {
        // Both callbacks end in the same local logout, so the member leaves this screen whether or
        // not the server confirms.
        loginAction.logout(new SimpleCallBackListener<SimpleJsonResponseHandler>() {
            @Override
            public void onSuccess(SimpleJsonResponseHandler simpleJsonResponseHandler) {
                logout();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                logout();
            }
        });
    }

    private void logout() {
        // The qtoken is dropped too, so no later request sends the one the server just ended.
        config.edit().isLogin().put(false).qToken().remove().apply();
        // The starting intent goes back as the result with RESULT_OK, so the screen that opened
        // this one learns of the logout.
        Intent intent = getIntent();
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * For example, if companyTv shows the placeholder, the edit screen gets "data" as "", while a
     * real company name is passed unchanged.
     */
    protected void startToEditUserInfoActivity(Class cls, String data, String nullValue, int requestCode) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("data", data.equals(nullValue) ? "" : data);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Unlike the overload above, this passes the text as it is, even when it is the placeholder.
     */
    protected void startToEditUserInfoActivity(Class cls, String data, int requestCode) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("data", data);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Called with the URI of either the picked image or the camera file. Its result comes back
     * with PHOTO_RESULT_CODE_CUTTING.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);// 输出图片大小
        intent.putExtra("outputY", 300);
        // With return-data set, the cropped 300 by 300 bitmap comes back in the result extras
        // under "data" rather than as a file.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, Constants.PHOTO_RESULT_CODE_CUTTING);
    }

    /**
     * With no extras, nothing happens: no save, no dialog and no upload.
     */
    private void setPicToView(Intent picdata) {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            avatar = extras.getParcelable("data");
            // The save must come first, because uploadAvatar reads the image from this same file,
            // not from the bitmap.
            AvatarFileHelper.saveFile(this, Constants.AVATAR_IMAGE_LOCAL_PATH, AVATAR_IMAGE_FILE_NAME, avatar);
            // The new image shows at once, before the upload finishes; a failed upload does not
            // restore the old one.
            avatarImg.setImageBitmap(avatar);
            progressDialog.setMessage("图片上传中");
            // The dialog stays up until showUploadAvatarResult dismisses it, whether the upload
            // succeeds or fails.
            progressDialog.show();
            uploadAvatar();
        }
    }

    /**
     * Runs off the UI thread because the post blocks; every result goes back through
     * showUploadAvatarResult, which runs on the UI thread.
     */
    @Background
    protected void uploadAvatar() {
        UploadAvatarServiceImpl avatarService = UploadAvatarServiceImpl.getInstance(config);
        Map<String, String> params = new HashMap<>();
        // The session token goes as a form field beside the file attachment named "file".
        params.put("qtoken", config.qToken().get());
        // The file setPicToView just saved the cropped image to.
        String localName = Constants.AVATAR_IMAGE_LOCAL_PATH + AVATAR_IMAGE_FILE_NAME;
        Map<String, Object> attachment = new HashMap<>();
        File file = new File(localName);
        attachment.put("file", file);
        String result;
        try {
            result = Strings.toString(avatarService.postWithAttachment(avatarRequestURL, params, attachment));
            LogHelper.d("updateAvatar:" + result);
            JSONObject jsonObject = new JSONObject(result);
            // A reply without "code" keeps 0 and is then compared with the success constant like
            // any other code.
            int code = 0;
            if (jsonObject.has("code")) {
                code = jsonObject.getInt("code");
            }
            if (code == Constants.REQUEST_CODE_SUCCEED) {
                showUploadAvatarResult(true);
                // The server's new avatar URL replaces the stored one, so later loads of the
                // avatar from config (initData, other screens) use the uploaded image.
                String newAvatarUrl = jsonObject.getJSONObject("data").getString("avatar");
                config.edit().avatarImg().put(newAvatarUrl).apply();
                // Listeners are told to reload, but the image here was already set from the bitmap
                // in setPicToView.
                EventBus.getDefault().post(new Member(), TAG_UPDATE_AVATAR);
            } else {
                showUploadAvatarResult(false);
            }
        } catch (Exception e) {
            showUploadAvatarResult(false);
            e.printStackTrace();
        }
    }

    @UiThread
    protected void showUploadAvatarResult(boolean isSucceed) {
        // Dismissed before the toast in both branches, so a failed upload does not leave the
        // dialog up.
        progressDialog.dismiss();
        if (isSucceed) {
            makeToast("图片上传成功");
        } else {
            makeToast("图片上传失败");
        }
    }

    /**
     * Unlike the identity and address updates, success here posts no event and shows no toast;
     * only the text and the stored gender change.
     */
    protected void updateGender(final String gender) {
        updateAction.updateGender(gender, new LoginCallBackListener<JsonResponseHandler>() {
            @Override
            public void onSuccess(JsonResponseHandler handler) {
                genderTv.setText(gender);
                config.edit().gender().put(gender).apply();
            }
        });
    }

    @Click(R.id.update_password_group)
    protected void onUpdatePasswordGroupClick() {
        UpdatePasswordActivity_.intent(this).startForResult(1);
    }

    @Click(R.id.setting_attention_group)
    protected void onAttentionSettingBtnClick() {
        // The request carries no on or off value. On success, the stored flag is inverted from its
        // current value, so the icon and config stay paired; for example, true becomes false and
        // shows the off image.
        updateAction.updateAttentionPermission(new LoginCallBackListener<JsonResponseHandler>() {

            @Override
            public void onSuccess(JsonResponseHandler handler) {
                if (config.attentionPermission().get()) {
                    config.edit().attentionPermission().put(false).apply();
                    attentionPermissionBtn.setImageResource(R.drawable.toggle_btn_off_img);
                    makeToast("已关闭");
                } else {
                    config.edit().attentionPermission().put(true).apply();
                    attentionPermissionBtn.setImageResource(R.drawable.toggle_btn_on_img);
                    makeToast("已开启");
                }
            }
        });
    }

    /**
     * For example, stored "" and stored placeholder both show the placeholder, so the text read
     * back by the edit openers is either a real value or exactly the placeholder.
     */
    private void setUserInfoText(TextView textview, String data) {
        String nullValue = getString(R.string.my_info_activity_null_value);

        if (data.equals(nullValue) || data.equals("")) {
            textview.setText(nullValue);
        } else {
            textview.setText(data);
        }
    }
}
