/*
 * Lists phone contacts in two expandable groups: registered members (type 1) and contacts who can
 * be invited (type 2). initData first fills both lists from ContactDao so cached rows show at
 * once, then queries the server. The server result is merged into the same lists, and the raw
 * server list is saved back on a background thread. Follow and unfollow taps call FansActionImpl;
 * on success they change the contact's attention status in memory and in the database. Invite taps
 * open an SMS composer using share text prepared in onCreate.
 */
package com.meldavan.shiyebang.activity.more;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ExpandableListView;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.base.LoginCallBackListener;
import com.meldavan.shiyebang.action.member.ContactsActionImpl;
import com.meldavan.shiyebang.action.member.FansActionImpl;
import com.meldavan.shiyebang.common.MerchantActivity;
import com.meldavan.shiyebang.dataBase.ContactDao;
import com.meldavan.shiyebang.entity.Contact;
import com.meldavan.shiyebang.service.member.ContactsJsonResponseHandler;
import com.meldavan.shiyebang.service.member.FansJsonResponseHandler;
import com.meldavan.shiyebang.wdigets.adapter.ContactAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_contacts)
public class ContactsActivity extends MerchantActivity {
    @ViewById(R.id.contacts_expandable_listview)
    protected ExpandableListView contactsListView;


    /**
     * initData adds the register title first and the unregister title second, so the registered
     * group is index 0.
     */
    public static final String REGISTER_GROUP_TITLE = "待添加";
    public static final String UNREGISTER_GROUP_TITLE = "可邀请";
    protected ContactAdapter contactAdapter;
    private List<String> groupTitleList;
    private List<Contact> registerMemberList;
    private List<Contact> unregisterMemberList;
    private ContactsActionImpl contactsAction;
    private ContactDao contactDao;
    private FansActionImpl fansAction;
    private String shareContent;
    private String shareTitle;
    private String shareTargetUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contactsAction = new ContactsActionImpl(this);
        contactDao = new ContactDao(this);
        fansAction = new FansActionImpl(this);
        groupTitleList = new ArrayList<>();
        registerMemberList = new ArrayList<>();
        unregisterMemberList = new ArrayList<>();
        // All later edits are made in place on these three list objects and are followed by
        // notifyDataSetChanged, so the adapter sees them.
        contactAdapter = new ContactAdapter(this, groupTitleList, registerMemberList, unregisterMemberList);
        initShareContent();
    }

    @Override
    protected void initView() {
        super.initView();
        contactsListView.setAdapter(contactAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        contactAdapter.setOnAttentionBtnClickListener(new ContactAdapter.OnAttentionBtnClickListener() {
            @Override
            public void attention(Contact contact) {
                addAttentionMember(contact);
            }

            @Override
            public void cancelAttention(Contact contact) {
                cancelAttentionMember(contact);
            }
        });
        contactAdapter.setOnInviteBtnClickListener(new ContactAdapter.onInviteBtnClickListener() {
            @Override
            public void onInviteBtnClick(String tel) {
                inviteMember(tel);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.contacts_activity_title);
        groupTitleList.add(REGISTER_GROUP_TITLE);
        groupTitleList.add(UNREGISTER_GROUP_TITLE);
        // The dialog stays up until the query callback hides it. Each of the three outcomes
        // (success, failure, login timeout) calls hideProcessingIndicator.
        showAsyncProgressDialog();
        // This runs after both titles are added, because expandListView loops over
        // groupTitleList.size().
        expandListView();

        // Cached rows load synchronously on the UI thread before the request, so the list is
        // already filled while the query runs.
        initListDataFromDB();
        contactsAction.queryMembers(new LoginCallBackListener<ContactsJsonResponseHandler>() {
            @Override
            public void onSuccess(ContactsJsonResponseHandler handler) {
                refreshListView(handler.getParsedItems());
                // What is saved is the raw server list, not the merged in-memory lists.
                saveData(handler.getParsedItems());
                hideProcessingIndicator();
            }

            @Override
            public void onFailure(Context context, int statusCode, String responseMessage) {
                // Calling super keeps the base listener's failure handling; this override only
                // adds hiding the dialog.
                super.onFailure(context, statusCode, responseMessage);
                hideProcessingIndicator();
            }

            @Override
            public void onLoginTimeOut(Context context) {
                super.onLoginTimeOut(context);
                hideProcessingIndicator();
            }
        });
    }

    /**
     * Left empty without a super call, so the base initAfter does not run for this screen.
     */
    @Override
    protected void initAfter() {

    }

    /**
     * 展开列表
     */
    private void expandListView() {
        for (int i = 0; i < groupTitleList.size(); i++) {
            contactsListView.expandGroup(i);
        }
    }

    /**
     * 从本地获取数据
     */
    private void initListDataFromDB() {
        // 1 and 2 are the same type codes refreshListView uses. A null result just leaves that
        // list empty.
        List<Contact> registered = contactDao.query(1);
        if (registered != null) {
            registerMemberList.addAll(registered);
        }
        List<Contact> unregistered = contactDao.query(2);
        if (unregistered != null) {
            unregisterMemberList.addAll(unregistered);
        }
        contactAdapter.notifyDataSetChanged();
    }

    /**
     * Merges by Contact equality, since contains, indexOf and remove all use equals. Example: a
     * cached invitable contact that the server now returns with type 1 is removed from
     * unregisterMemberList and added to registerMemberList. If it was already registered, the
     * existing object keeps its position and only its attention status, avatar and nickname are
     * copied over. Types other than 1 and 2 are ignored.
     */
    private void refreshListView(List<Contact> list) {
        for (Contact contact : list) {
            if (contact.getType() == 1) {
                if (unregisterMemberList.contains(contact)) {
                    unregisterMemberList.remove(contact);
                }
                if (!registerMemberList.contains(contact)) {
                    registerMemberList.add(contact);
                } else {
                    int index = registerMemberList.indexOf(contact);
                    Contact temp = registerMemberList.get(index);
                    temp.setAttentionStatus(contact.getAttentionStatus());
                    temp.setAvatar(contact.getAvatar());
                    temp.setNickname(contact.getNickname());
                }
            } else if (contact.getType() == 2) {
                // A type 2 contact moves the opposite way. It is added only if absent, so a
                // repeated entry is not listed twice.
                if (!unregisterMemberList.contains(contact)) {
                    unregisterMemberList.add(contact);
                }
                if (registerMemberList.contains(contact)) {
                    registerMemberList.remove(contact);
                }
            }
        }
        contactAdapter.notifyDataSetChanged();
    }

    /**
     * 保存数据库
     */
    @Background
    protected void saveData(List<Contact> list) {
        contactDao.addOrUpdate(list);
    }

    /**
     * 关注会员
     */
    private void addAttentionMember(final Contact contact) {
        // The Contact here is the same object the adapter shows, so changing it and notifying
        // updates its row without any lookup.
        fansAction.addAttention(contact.getMemberId(), new LoginCallBackListener<FansJsonResponseHandler>() {
            @Override
            public void onSuccess(FansJsonResponseHandler handler) {
                makeToast("已关注");
                // 1 marks the contact as followed; cancelAttentionMember sets 0.
                contact.setAttentionStatus(1);
                contactAdapter.notifyDataSetChanged();
                contactDao.update(contact);
            }
        });
    }

    /**
     * 取消关注
     */
    private void cancelAttentionMember(final Contact contact) {
        fansAction.cancelAttention(contact.getMemberId(), new LoginCallBackListener<FansJsonResponseHandler>() {
            @Override
            public void onSuccess(FansJsonResponseHandler handler) {
                makeToast("已取消关注");
                contact.setAttentionStatus(0);
                contactAdapter.notifyDataSetChanged();
                contactDao.update(contact);
            }
        });
    }

    /**
     * 邀请好友
     */
    private void inviteMember(String tel) {
        // The smsto URI sets the recipient, and the message text goes in the sms_body extra.
        Uri smsToUri = Uri.parse("smsto:" + tel);
        // Example: title T, content C and link L give the body "T。C。L".
        String sms = shareTitle + "。" + shareContent + "。" + shareTargetUrl;
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        sendIntent.putExtra("sms_body", sms);
        startActivity(sendIntent);
    }

    /**
     * 初始化分享内容
     */
    private void initShareContent() {
        shareTitle = getString(R.string.share_app_activity_share_title);
        shareContent = getString(R.string.share_app_activity_share_content);
        // Title and content come from string resources, but the link is a fixed string.
        shareTargetUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.hequ.merchant";
    }
}
