/*
 * Opens 我的消息 from the 我的 grid for one student and checks that her two messages list newest first.
 * Opening the list must leave the server's notic_2 counter at 0 and every message of user 1607 at
 * status "2". Tapping a row must show that message's full title and text.
 */
package com.beldaria.com.yistudent.me.activity;

import static com.beldaria.com.yistudent.ListRows.row;
import static com.beldaria.com.yistudent.ListRows.text;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.TestApp;
import com.beldaria.com.yistudent.TestServer;
import com.beldaria.com.yistudent.fragment.MyFragmentJobsTest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** G11: my messages, newest first (reading them clears the unread dot); a tapped one opens in full. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageJobsTest {

    @Test
    public void aStudentReadsHerMessages() {
        MyMessageActivity messages = MyFragmentJobsTest.openFromMyGrid("13816000007", "我的消息", MyMessageActivity.class);
        ListView list = ((PullToRefreshListView) messages.findViewById(R.id.join_list)).getRefreshableView();
        // The pull-to-refresh list counts header views in its adapter positions, so real rows
        // start at first and the count excludes headers and footers.
        int first = list.getHeaderViewsCount();
        assertEquals(2, list.getAdapter().getCount() - first - list.getFooterViewsCount());
        assertEquals("WiFi 充值成功", text(row(list, first), R.id.tv_title));
        assertEquals("认证审核通过", text(row(list, first + 1), R.id.tv_title));
        for (JsonObject dots : TestServer.get().state().table("red_dots")) {
            if (dots.get("userid").getAsString().equals("1607")) {
                assertEquals(0, dots.get("notic_2").getAsInt());
            }
        }
        for (JsonObject m : TestServer.get().state().table("messages")) {
            if (m.get("userid").getAsString().equals("1607")) {
                assertEquals("2", m.get("status").getAsString());
            }
        }

        // Position and id are both first + 1, the second and older message, which opens on the
        // content screen.
        list.performItemClick(null, first + 1, first + 1);
        MyMessageContentActivity content = TestApp.next(messages, MyMessageContentActivity.class);
        assertEquals("认证审核通过", ((TextView) content.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("您提交的学生认证已审核通过，现在可以使用课表等功能。",
                ((TextView) content.findViewById(R.id.tv_content)).getText().toString());
    }
}
