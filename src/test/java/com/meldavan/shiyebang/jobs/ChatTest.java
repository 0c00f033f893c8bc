/*
 * Drives the chat screens against the stub server with two members logged in by turns. One member
 * leaves a message, either from a member page or from a board built directly. The other reads it
 * in the inbox, replies, opens the thread, and deletes one message or the whole conversation.
 * leaveMessage, inbox, thread and openDetail chain together, so each test reaches a one-row inbox
 * or thread the same way. Screens are reached by tapping a view and taking the activity it started
 * with next, and list loads are waited out with waitUntil on row counts.
 */
package com.meldavan.shiyebang.jobs;

import static com.meldavan.shiyebang.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meldavan.shiyebang.AppDriver;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.activity.MainActivity_;
import com.meldavan.shiyebang.activity.find.friend.FindFriendActivity_;
import com.meldavan.shiyebang.activity.member.account.MemberInfoActivity_;
import com.meldavan.shiyebang.activity.member.chat.ConversationBoardActivity_;
import com.meldavan.shiyebang.activity.member.chat.ConversationDetailActivity_;
import com.meldavan.shiyebang.activity.member.chat.MyConversationListActivity_;
import com.meldavan.shiyebang.entity.Member;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Chat jobs (CH-*): member 1 (厦门招商) leaves messages for member 2 (海西投资), who reads and answers them. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * The exact strings the asserts look for in the rows. MSG is the first member's message and
     * REPLY is the second member's answer.
     */
    private static final String MSG = "您好，想了解贵公司的投资方向", REPLY = "欢迎来访，周三面谈";

    @Before
    public void setUp() throws Exception {
        start();
    }

    @After
    public void tearDown() {
        stop();
    }

    /** CH-3: Find → 找朋友 → 海西投资 → 留言; blank text leaves 发送 off; the sent message heads a new conversation. */
    @Test
    public void leaveAMessageOnAMembersPage() {
        MainActivity_ main = mainAs(PHONE);
        click(main.findViewById(R.id.find_btn));
        click(main.findViewById(R.id.find_friend_rl));
        FindFriendActivity_ friends = next(FindFriendActivity_.class);
        ListView list = friends.findViewById(R.id.listView);
        // The list fills asynchronously, so the loop only starts once at least one row exists. It
        // does not break, so every row whose member has the wanted nickname is clicked.
        waitUntil(() -> rows(friends) > 0);
        for (int i = 0; i < rows(friends); i++) {
            if ("海西投资".equals(((Member) list.getItemAtPosition(i)).getNickname())) {
                // The row view is drawn by the adapter. Position and id are both passed as the
                // index.
                list.performItemClick(row(friends, i), i, i);
            }
        }
        click(next(MemberInfoActivity_.class).findViewById(R.id.chat_tv));
        ConversationBoardActivity_ board = next(ConversationBoardActivity_.class);

        // Two spaces count as blank, so the send button must stay unclickable.
        send(board, "  ");
        assertFalse(board.findViewById(R.id.send_tv).isClickable());
        send(board, MSG);
        click(board.findViewById(R.id.send_tv));
        assertEquals("发送成功", toast());
        // A successful send empties the input field.
        assertEquals("", text(board, R.id.input_field));
        // The board reloads asynchronously after the send. The wait asks for exactly one row, the
        // new conversation.
        waitUntil(() -> rows(board) == 1);
        assertEquals(MSG, text(row(board, 0), R.id.main_msg_tv));
        assertEquals("厦门招商", text(row(board, 0), R.id.username_tv));

        // the thread I started offers no whole-conversation delete
        click(row(board, 0).findViewById(R.id.conversation_group));
        ConversationDetailActivity_ detail = next(ConversationDetailActivity_.class);
        waitUntil(() -> rows(detail) == 1);
        // The delete button stays gone for the member who started the thread. In CH-4, where the
        // other member opens the thread, it is visible.
        assertEquals(View.GONE, detail.findViewById(R.id.delete_btn).getVisibility());
    }

    /** CH-1: the other member sees the unread badge, opens 我的消息 (badge cleared) and finds the conversation. */
    @Test
    public void inboxShowsTheConversationAndClearsTheBadge() {
        // The message is sent under the first member's login before the second member logs in, so
        // the second member's badge counts exactly one.
        leaveMessage();
        MainActivity_ main = mainAs(OTHER_PHONE);
        TextView badge = main.findViewById(R.id.unread_msg_count_tv);
        // The badge is filled after Main is built, so the test waits for it to show before reading
        // it.
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());

        MyConversationListActivity_ inbox = inbox(main);
        // Opening the inbox resets the stored unread count to 0.
        assertEquals(0, (int) config().unreadMsgCount().get());
        // The input stays hidden until 回复 is tapped on a row, as CH-2 shows.
        assertEquals(View.GONE, inbox.findViewById(R.id.input_group).getVisibility());
        waitUntil(() -> rows(inbox) == 1);
        View row = row(inbox, 0);
        assertEquals("厦门招商", text(row, R.id.username_tv));
        assertEquals(MSG, text(row, R.id.main_msg_tv));
        // detail_tv stays gone while the conversation has no reply. In replyFromTheInbox it turns
        // visible after one reply.
        assertEquals(View.GONE, row.findViewById(R.id.detail_tv).getVisibility());
    }

    /** CH-2: 回复 on a row opens the input; blank stays off; the reply is nested under the main message as 我. */
    @Test
    public void replyFromTheInbox() {
        leaveMessage();
        MyConversationListActivity_ inbox = inbox(mainAs(OTHER_PHONE));
        waitUntil(() -> rows(inbox) == 1);
        click(row(inbox, 0).findViewById(R.id.reply_tv));
        assertEquals(View.VISIBLE, inbox.findViewById(R.id.input_group).getVisibility());
        // A newline between spaces still counts as blank.
        send(inbox, " \n ");
        assertFalse(inbox.findViewById(R.id.send_tv).isClickable());
        send(inbox, REPLY);
        click(inbox.findViewById(R.id.send_tv));
        assertEquals("发送成功", toast());
        // After a successful send, the input group closes again.
        assertEquals(View.GONE, inbox.findViewById(R.id.input_group).getVisibility());

        // row(...) draws the row anew through the adapter on each poll, so the nested list is read
        // fresh each time. It must hold just the one reply.
        waitUntil(() -> ((ListView) row(inbox, 0).findViewById(R.id.msg_list_view)).getCount() == 1);
        ListView nested = row(inbox, 0).findViewById(R.id.msg_list_view);
        // The reply is prefixed 我： because its sender is the member now logged in.
        assertEquals("我：" + REPLY, text(nested.getAdapter().getView(0, null, nested), R.id.message_tv));
        assertEquals(View.VISIBLE, row(inbox, 0).findViewById(R.id.detail_tv).getVisibility());
    }

    /** CH-4: 查看详情 opens the thread; only row 0 offers 回复; a reply joins the thread. */
    @Test
    public void readTheThreadAndReply() {
        leaveMessage();
        // thread() logs in as the second member. For that member the delete button is visible,
        // unlike for the thread's creator in CH-3.
        ConversationDetailActivity_ detail = thread();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.delete_btn).getVisibility());
        assertEquals(MSG, text(row(detail, 0), R.id.msg_tv));
        replyInThread(detail);
        assertEquals("发送成功", toast());
        waitUntil(() -> rows(detail) == 2);
        assertEquals(REPLY, text(row(detail, 1), R.id.msg_tv));
        assertEquals("海西投资", text(row(detail, 1), R.id.username_tv));
        // Only row 0 offers 回复, so the reply's own reply control is invisible.
        assertEquals(View.INVISIBLE, row(detail, 1).findViewById(R.id.reply_tv).getVisibility());
    }

    /** CH-5: only my own message after row 0 offers 删除; deleting it removes it here and at the stand-in. */
    @Test
    public void deleteOneOfMyMessages() throws Exception {
        leaveMessage();
        ConversationDetailActivity_ detail = thread();
        replyInThread(detail);
        waitUntil(() -> rows(detail) == 2);
        // The reply's toast is cleared so that toast() below reads the delete's toast.
        ShadowToast.reset();
        // The latest popup is recorded. Tapping row 0, which is the other member's main message,
        // must not open a new one.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(row(detail, 0).findViewById(R.id.msg_group));
        assertEquals(before, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // Row 1 is this member's own reply, so tapping it opens the option popup with 删除.
        click(row(detail, 1).findViewById(R.id.msg_group));
        option("删除");
        assertEquals("删除成功", toast());
        waitUntil(() -> rows(detail) == 1);
        // Checks on the server side by asking for page 1 of this conversation's detail with the
        // current token. MSG must still be there and REPLY must be gone.
        String left = http("http://m.portal.example/message/getMessageDetail.shtml", "page=1&qtoken="
                + config().qToken().get() + "&conversationId=" + detailId(detail));
        assertTrue(left, left.contains(MSG) && !left.contains(REPLY));
    }

    /** CH-6: 删除 asks first; confirming closes the thread with result 24 and empties my inbox. */
    @Test
    public void deleteAWholeConversation() {
        leaveMessage();
        MyConversationListActivity_ inbox = inbox(mainAs(OTHER_PHONE));
        ConversationDetailActivity_ detail = openDetail(inbox);
        click(detail.findViewById(R.id.delete_btn));
        // The confirmation dialog's content view. Its text and buttons are looked up inside it.
        View dialog = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertEquals("确认要删除留言？", text(dialog, R.id.content_tv));
        click(dialog.findViewById(R.id.positive_tv));
        assertEquals("删除成功", toast());
        waitUntil(detail::isFinishing);
        // The thread finishes with result code 24. The inbox that started it then reloads down to
        // no rows.
        assertEquals(24, shadowOf(detail).getResultCode());
        waitUntil(() -> rows(inbox) == 0);
    }

    /** Logs in through the login screen as the given member and opens the main screen. */
    private static MainActivity_ mainAs(String phone) {
        // The login screen must be finishing. Toasts are then reset and any queued started
        // activities are cleared, so later next and toast calls only see what happens after this
        // login.
        assertTrue(login(phone, PASSWORD).isFinishing());
        ShadowToast.reset();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Main is built directly, not from any intent the login screen started.
        return Robolectric.buildActivity(MainActivity_.class).setup().get();
    }

    /** Member 1 leaves MSG for member 2 on the board the member page opens. */
    private static void leaveMessage() {
        mainAs(PHONE);
        // The board is built directly with opponent id "2", not through the friend list used in
        // CH-3.
        ConversationBoardActivity_ board = Robolectric.buildActivity(ConversationBoardActivity_.class,
                ConversationBoardActivity_.intent(RuntimeEnvironment.getApplication()).opponentId("2").get()).setup().get();
        send(board, MSG);
        click(board.findViewById(R.id.send_tv));
        assertEquals("发送成功", toast());
        // Clears the send toast so the calling test's first toast() reads its own.
        ShadowToast.reset();
    }

    private static MyConversationListActivity_ inbox(MainActivity_ main) {
        click(main.findViewById(R.id.user_btn));
        click(main.findViewById(R.id.message_btn));
        // The message button starts the conversation list, which next returns.
        return next(MyConversationListActivity_.class);
    }

    /** Member 2 opens the thread from the inbox: the creator → 查看详情. */
    private static ConversationDetailActivity_ thread() {
        return openDetail(inbox(mainAs(OTHER_PHONE)));
    }

    private static ConversationDetailActivity_ openDetail(MyConversationListActivity_ inbox) {
        // Exactly one conversation row is required before the creator area is tapped.
        waitUntil(() -> rows(inbox) == 1);
        // Tapping the creator area opens the option popup. Choosing 查看详情 then starts the detail
        // screen.
        click(row(inbox, 0).findViewById(R.id.main_msg_creator_ll));
        option("查看详情");
        ConversationDetailActivity_ detail = next(ConversationDetailActivity_.class);
        waitUntil(() -> rows(detail) == 1);
        return detail;
    }

    private static void replyInThread(ConversationDetailActivity_ detail) {
        click(row(detail, 0).findViewById(R.id.reply_tv));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.input_group).getVisibility());
        // A single space must leave the send button off before the real reply is typed.
        send(detail, " ");
        assertFalse(detail.findViewById(R.id.send_tv).isClickable());
        send(detail, REPLY);
        // This does not read the toast. Callers either assert 发送成功 or reset the toasts themselves.
        click(detail.findViewById(R.id.send_tv));
    }

    private static String detailId(ConversationDetailActivity_ detail) {
        // The conversation id the detail screen was started with. It is used to ask the server for
        // that thread.
        return detail.getIntent().getStringExtra("conversationId");
    }

    private static void send(Activity screen, String text) {
        type(screen, R.id.input_field, text);
    }

    /** Taps the option with this text in the option popup the screen shows. */
    private static void option(String text) {
        // The latest popup must be showing. Its options are the children of optionGroup matched by
        // exact text. The first match is clicked, and if none matches the test fails.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewGroup options = popup.getContentView().findViewById(R.id.optionGroup);
        for (int i = 0; i < options.getChildCount(); i++) {
            if (text.equals(((TextView) options.getChildAt(i)).getText().toString())) {
                click(options.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no option " + text);
    }

    private static int rows(Activity screen) {
        ListView list = screen.findViewById(R.id.listView);
        // Footer views are subtracted, so a loading footer never counts as a row. For example, one
        // item plus one footer gives a count of 2 but 1 row.
        return list.getCount() - list.getFooterViewsCount();
    }

    /** Row i as the list's adapter draws it. */
    private static View row(Activity screen, int i) {
        return AppDriver.row(screen.findViewById(R.id.listView), i);
    }
}
