/*
 * Fetches the member list on a background thread and delivers the result to a listener on the UI
 * thread through BaseAction.postExecuteWithQtoken.
 */
package com.meldavan.shiyebang.action.member;

import android.content.Context;
import android.os.AsyncTask;

import com.meldavan.shiyebang.action.base.BaseAction;
import com.meldavan.shiyebang.action.base.LoginCallBackListener;
import com.meldavan.shiyebang.service.member.ContactsJsonResponseHandler;
import com.meldavan.shiyebang.service.member.ContactsServiceImpl;

public class ContactsActionImpl extends BaseAction {
    
    /**
     * Built once from the constructor's Context and reused by every queryMembers call.
     */
    private ContactsServiceImpl contactsService;

    public ContactsActionImpl(Context context){
        super(context);
        contactsService=new ContactsServiceImpl(context);
    }

    public void queryMembers(final LoginCallBackListener<ContactsJsonResponseHandler> listener){

        new AsyncTask<Void, Void, ContactsJsonResponseHandler>() {
            @Override
            protected ContactsJsonResponseHandler doInBackground(Void... params) {
                ContactsJsonResponseHandler contactsJsonResponseHandler = null;
                try {
                    contactsJsonResponseHandler = contactsService.queryMembers();
                } catch (Exception e) {
                    e.printStackTrace();
                    contactsJsonResponseHandler=new ContactsJsonResponseHandler();
                }
                return contactsJsonResponseHandler;
            }

            @Override
            protected void onPostExecute(ContactsJsonResponseHandler contactsJsonResponseHandler) {
                super.onPostExecute(contactsJsonResponseHandler);
                postExecuteWithQtoken(listener,contactsJsonResponseHandler);
            }
        }.execute();


    }
}
