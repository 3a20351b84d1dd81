package com.beldaria.com.yistudent.fragment;

import static com.beldaria.com.yistudent.CommunityUi.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.TestApp;
import com.beldaria.com.yistudent.TestServer;
import com.beldaria.com.yistudent.activity.AboutUsActivity;
import com.beldaria.com.yistudent.activity.ActivityBannerInfoUrl;
import com.beldaria.com.yistudent.activity.ActivityDetailsActivity;
import com.beldaria.com.yistudent.activity.GongGaoDetailsActivity;
import com.beldaria.com.yistudent.activity.MainActivity;
import com.beldaria.com.yistudent.me.activity.MyWifiActivity;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Issue 11: the school home (B1), its school tile (B15), the feeds (B2) and publishing (B7, B8). */
@RunWith(RobolectricTestRunner.class)
public class SchoolCommunityJobsTest {

    /** Users of 江城职业技术学院 seeded in campus-data-community.json. */
    static final String STUDENT = "13811000001";
    static final String ORGANISATION = "13811000002";
    static final String UNVERIFIED = "13811000003";
    static final String TEACHER = "13811000005";

    private static SchoolFragment school(MainActivity main) {
        return (SchoolFragment) main.getSupportFragmentManager().findFragmentByTag("1");
    }

    @Test
    public void b1TheSchoolHomeShowsBannersCoursesAndTilesAndABannerOpensWhatItsTypeSays() {
        MainActivity main = TestApp.logIn(STUDENT);
        SchoolFragment school = school(main);

        // Today's lessons of the student's timetable (two a day are seeded, every weekday).
        LinearLayout courses = school.getView().findViewById(R.id.ll_course);
        assertEquals(2, courses.getChildCount());
        assertTrue(texts(courses), texts(courses).contains("08:30"));
        GridView tiles = school.getView().findViewById(R.id.gv_role);
        assertEquals("通知\n公告\n学校\n课件\n", tileTitles(tiles));

        // Each banner of the school opens the screen its type names.
        RollPagerView banner = school.getView().findViewById(R.id.school_view_pager);
        int count = ((LoopPagerAdapter) banner.getViewPager().getAdapter()).getRealCount();
        Map<String, Intent> opened = new HashMap<>();
        for (int i = 0; i < count; i++) {
            banner.performItemClick(i);
            Intent it = shadowOf(main).getNextStartedActivity();
            opened.put(it.getComponent().getShortClassName().replaceAll(".*\\.", ""), it);
        }
        assertEquals("1102", opened.get("ActivityDetailsActivity").getStringExtra("activityid"));
        assertEquals("1101", opened.get("GongGaoDetailsActivity").getStringExtra("icheid"));
        assertNotNull(opened.get("MyWifiActivity"));

        ActivityDetailsActivity activity = Robolectric.buildActivity(ActivityDetailsActivity.class,
                opened.get("ActivityDetailsActivity")).setup().get();
        TestServer.idleFor(800);
        assertEquals("2030创新创业大赛宣讲会", ((TextView) activity.findViewById(R.id.activity_details_name)).getText().toString());

        ActivityBannerInfoUrl page = Robolectric.buildActivity(ActivityBannerInfoUrl.class,
                opened.get("ActivityBannerInfoUrl")).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.wb_banner_info)).getLastLoadedUrl();
        String base = TestServer.get().baseUrl();
        assertTrue(url, url.startsWith(base + "uploads/community/open-day.html?"));
        String html = new String(TestServer.get().state().file("uploads/community/open-day.html").bytes, StandardCharsets.UTF_8);
        assertTrue(html.contains("校园开放日"));
    }

    @Test
    public void b1ATeacherGetsTheOfficeAndPartyTilesToo() {
        MainActivity main = TestApp.logIn(TEACHER);
        assertEquals("通知\n公告\n学校\n课件\n办公\n党建\n", tileTitles(school(main).getView().findViewById(R.id.gv_role)));
    }

    @Test
    public void b15TheSchoolTileOpensTheSchoolIntroduction() {
        MainActivity main = TestApp.logIn(STUDENT);
        GridView tiles = school(main).getView().findViewById(R.id.gv_role);
        tiles.performItemClick(tiles.getChildAt(2), 2, 2);
        AboutUsActivity about = TestApp.next(main, AboutUsActivity.class);
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.title_content_text)).getText().toString());
        assertEquals(2, about.getIntent().getIntExtra("id", 0));
    }

    private static String tileTitles(GridView tiles) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tiles.getAdapter().getCount(); i++) {
            sb.append(((TextView) tiles.getAdapter().getView(i, null, tiles).findViewById(R.id.tv_tab_title)).getText()).append('\n');
        }
        return sb.toString();
    }
}
