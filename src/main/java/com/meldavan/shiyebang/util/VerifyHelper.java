/*
 * Checks single form values against fixed patterns and watches a whole form for completeness. The
 * judge methods return false for null instead of throwing. addFormDataWatcher attaches a listener
 * to each field, and every listener runs one shared check that reports to a CheckDataListener.
 */
package com.meldavan.shiyebang.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.regex.Pattern;

/**
 * 表单校验
 */
public class VerifyHelper {

    /** 大陆手机号: 11 digits starting with 13–19. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Accepts a local part of letters, digits and ._%+-, then @, one or more dot-separated labels,
     * and a last label of at least two letters.
     */
    private static final Pattern MAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /** 真实姓名: 2 to 5 Chinese characters. */
    private static final Pattern REAL_NAME = Pattern.compile("^[\\u4e00-\\u9fa5]{2,5}$");
    /** 昵称: Chinese characters, letters or digits only. */
    private static final Pattern NICKNAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9]+$");

    public static boolean judgePhoneNumber(String phone) {
        // matches needs the whole string to fit the pattern, so leading or trailing spaces fail
        // the check.
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean judgeMail(String mail) {
        return mail != null && MAIL.matcher(mail).matches();
    }

    public static boolean judgeRealName(String realName) {
        return realName != null && REAL_NAME.matcher(realName).matches();
    }

    public static boolean isNicknameValid(String nickname) {
        // The + rejects an empty nickname, and the pattern sets no maximum length.
        return nickname != null && NICKNAME.matcher(nickname).matches();
    }

    /**
     * Watches the form: the listener hears onComplete when every text field is non-blank and every
     * check box (a CompoundButton among the views) is checked, onUnComplete otherwise. It is told
     * once right away and again on every change.
     */
    public static void addFormDataWatcher(final CheckDataListener listener, final TextView... views) {
        // One Runnable is shared by every listener, so each change rechecks the whole form, not
        // just the view that changed.
        final Runnable check = new Runnable() {
            @Override
            public void run() {
                for (TextView view : views) {
                    // CompoundButton extends TextView, which is why check boxes fit in the same
                    // varargs. For them only the checked state counts, never their text.
                    if (view instanceof CompoundButton ? !((CompoundButton) view).isChecked()
                            : TextUtils.isEmpty(view.getText().toString().trim())) {
                        // Stops at the first unfinished view. The listener gets one call per
                        // check, even when the result has not changed.
                        listener.onUnComplete();
                        return;
                    }
                }
                listener.onComplete();
            }
        };
        for (TextView view : views) {
            if (view instanceof CompoundButton) {
                ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        check.run();
                    }
                });
            } else {
                view.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        check.run();
                    }
                });
            }
        }
        // With no views at all, the loop is skipped and the listener hears onComplete at once.
        check.run();
    }

    /**
     * Exactly one of the two methods is called for each check.
     */
    public interface CheckDataListener {
        void onComplete();

        void onUnComplete();
    }
}
