/*
 * Expandable list adapter for phone contacts. It gets its group count from the title list. Group
 * position 0 shows registered members and every other position shows the unregistered list. Each
 * child row shows an avatar, a name (the nickname, or the phone number if the nickname is empty)
 * and one action button. The button's tap goes to the follow or invite listener set by the caller,
 * and a row itself cannot be selected. The adapter keeps no copies, so after the caller changes a
 * list it must call notifyDataSetChanged.
 */
package com.meldavan.shiyebang.wdigets.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.entity.Contact;
import com.meldavan.shiyebang.util.ImageLoaderHelper;

import java.util.List;

/**
 * 通讯录好友: group 0 lists the registered contacts, each with a follow / unfollow button; group
 * 1 the others, each with an invite button. The lists are the caller's, read as they are now.
 */
public class ContactAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<String> groupTitleList;
    /**
     * Shown under group 0.
     */
    private List<Contact> registerMemberList;
    /**
     * Shown under any group other than 0.
     */
    private List<Contact> unregisterMemberList;

    private OnAttentionBtnClickListener onAttentionBtnClickListener;
    private onInviteBtnClickListener inviteBtnClickListener;

    public ContactAdapter(Context context, List<String> groupTitleList, List<Contact> registerMemberList, List<Contact> unregisterMemberList) {
        this.context = context;
        this.groupTitleList = groupTitleList;
        this.registerMemberList = registerMemberList;
        this.unregisterMemberList = unregisterMemberList;
    }

    /**
     * Any position other than 0 maps to the unregistered list, so with three titles, groups 1 and
     * 2 would both list the unregistered contacts.
     */
    private List<Contact> getChildList(int groupPosition) {
        return groupPosition == 0 ? registerMemberList : unregisterMemberList;
    }

    @Override
    public int getGroupCount() {
        // The group count comes from the titles, not from the two lists, so the title list sets
        // how many groups appear.
        return groupTitleList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getChildList(groupPosition).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return groupTitleList.get(groupPosition);
    }

    @Override
    public Contact getChild(int groupPosition, int childPosition) {
        return getChildList(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only unique within a group, which is acceptable because hasStableIds is false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * The header shows the title followed by the child count in full-width brackets. For example,
     * the title "已注册" with 3 registered contacts reads "已注册（3）".
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled header already has this layout, so it is inflated only when there is
            // nothing to reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contact_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.group_title_tv))
                .setText(getGroup(groupPosition) + "（" + getChildrenCount(groupPosition) + "）");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contact, parent, false);
        }
        // Final so the click listeners below act on this row's contact. A new listener is set on
        // every bind, which replaces the one from the contact the recycled view showed before.
        final Contact contact = getChild(groupPosition, childPosition);
        ImageView avatarImg = (ImageView) convertView.findViewById(R.id.avatar_img);
        TextView nameTv = (TextView) convertView.findViewById(R.id.name_tv);
        TextView actionTv = (TextView) convertView.findViewById(R.id.action_tv);

        ImageLoaderHelper.loadAvatarDefaultGray(contact.getAvatar(), avatarImg);
        // An empty nickname falls back to the phone number.
        nameTv.setText(TextUtils.isEmpty(contact.getNickname()) ? contact.getPhone() : contact.getNickname());

        if (groupPosition == 0) {
            // attentionStatus 1: already followed, so the button unfollows.
            final boolean followed = contact.getAttentionStatus() == 1;
            // followed is read when the row is bound. After the caller changes attentionStatus, it
            // must refresh the adapter for the label and the action to flip.
            actionTv.setText(followed ? R.string.contact_adapter_cancel_attention : R.string.contact_adapter_attention);
            actionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener, a tap on the button does nothing.
                    if (onAttentionBtnClickListener == null) {
                        return;
                    }
                    if (followed) {
                        onAttentionBtnClickListener.cancelAttention(contact);
                    } else {
                        onAttentionBtnClickListener.attention(contact);
                    }
                }
            });
        } else {
            actionTv.setText(R.string.contact_adapter_invite);
            actionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (inviteBtnClickListener != null) {
                        // The invite listener gets only the phone number, not the Contact.
                        inviteBtnClickListener.onInviteBtnClick(contact.getPhone());
                    }
                }
            });
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows cannot be selected, so the action button is the only tap target in a child row.
        return false;
    }

    public void setOnAttentionBtnClickListener(OnAttentionBtnClickListener listener) {
        this.onAttentionBtnClickListener = listener;
    }

    public void setOnInviteBtnClickListener(onInviteBtnClickListener listener) {
        this.inviteBtnClickListener = listener;
    }

    /**
     * Carries the follow and unfollow requests from the registered group. The adapter does not
     * change attentionStatus itself.
     */
    public interface OnAttentionBtnClickListener {
        void attention(Contact contact);

        void cancelAttention(Contact contact);
    }

    /**
     * Receives the phone number of an unregistered contact whose invite button was tapped.
     */
    public interface onInviteBtnClickListener {
        void onInviteBtnClick(String tel);
    }
}
