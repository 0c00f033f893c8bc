/*
 * Builds seven comments with fixed ages, renders each row through CommentAdapter.getView and
 * checks the text in its time_tv against the expected label. Ages under a week should read as
 * relative labels and older ones as a yyyy-MM-dd date. The shared ImageLoader is set up before the
 * adapter is built.
 */
package com.meldavan.shiyebang.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.activity.comment.CommentAdapter;
import com.meldavan.shiyebang.entity.Comment;
import com.meldavan.shiyebang.entity.Member;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Comment times as the comment rows show them: relative for the last week, a date before that.
 */
@RunWith(RobolectricTestRunner.class)
public class MyDateFormatTest {

    private static final long MINUTE = 60 * 1000L;

    @Test
    public void commentTimeIsShownRelativeToNow() {
        Context context = RuntimeEnvironment.getApplication();
        // The ImageLoader singleton lives for the whole JVM, so it is initialised only when no
        // earlier test has done so.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        }
        long now = System.currentTimeMillis();
        // GregorianCalendar months start at 0, so this is 2 January 2020 at 10:00 local time,
        // which should print as "2020-01-02".
        long old = new GregorianCalendar(2020, 0, 2, 10, 0).getTimeInMillis();
        // Ages in order: 10 seconds, 5 minutes, 3 hours, 2 days, 6 days and 8 days before now,
        // then the fixed 2020 time.
        long[] times = {now - 10 * 1000L, now - 5 * MINUTE, now - 3 * 60 * MINUTE, now - 2 * 24 * 60 * MINUTE,
                now - 6 * 24 * 60 * MINUTE, now - 8 * 24 * 60 * MINUTE, old};
        List<Comment> comments = new ArrayList<>();
        for (long time : times) {
            Member creator = new Member();
            creator.setNickname("张三");
            Comment comment = new Comment();
            comment.setTime(time);
            comment.setContent("好项目");
            comment.setCreator(creator);
            comments.add(comment);
        }
        CommentAdapter adapter = new CommentAdapter(context, comments);
        FrameLayout parent = new FrameLayout(context);

        // The 8-day date depends on today, so it is formatted from times[5] with the same pattern
        // rather than written out.
        String eightDaysAgo = new SimpleDateFormat("yyyy-MM-dd").format(new Date(times[5]));
        String[] expected = {"刚刚", "5分钟前", "3小时前", "2天前", "6天前", eightDaysAgo, "2020-01-02"};
        for (int i = 0; i < expected.length; i++) {
            // A null convertView makes the adapter build a fresh row for each index, so no row can
            // carry text over from an earlier one.
            TextView timeTv = (TextView) adapter.getView(i, null, parent).findViewById(R.id.time_tv);
            assertEquals(expected[i], timeTv.getText().toString());
        }
    }
}
