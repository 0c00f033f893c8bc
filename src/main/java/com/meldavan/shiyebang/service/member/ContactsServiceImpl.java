package com.meldavan.shiyebang.service.member;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.selvovex.android.lang.Strings;
import com.meldavan.shiyebang.service.MerchantServiceImpl;
import com.meldavan.shiyebang.service.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * 通讯录服务：查询手机通讯录中哪些号码已是会员
 */
public class ContactsServiceImpl extends MerchantServiceImpl {

    public ContactsServiceImpl(Context context) {
        super(context);
    }

    /**
     * Sends every phone number in the address book (digits only, joined by commas) and returns one
     * contact per number.
     */
    public ContactsJsonResponseHandler queryMembers() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qtoken", config.qToken().get());
        params.put("phones", readPhones());

        ContactsJsonResponseHandler handler = new ContactsJsonResponseHandler();
        sendPostRequest(Urls.getQueryContactListUrl(), params, handler);

        return handler;
    }

    /**
     * 读取手机通讯录中的号码：只留数字，带国家区号的只取后11位（手机号），去重
     */
    private String readPhones() {
        Set<String> phones = new LinkedHashSet<String>();
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String phone = cursor.getString(0) == null ? "" : cursor.getString(0).replaceAll("\\D", "");
                    if (phone.length() > 11) {
                        phone = phone.substring(phone.length() - 11);
                    }
                    if (phone.length() > 0) {
                        phones.add(phone);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return Strings.listToString(new ArrayList<String>(phones));
    }
}
