/*
 * Covers the CV screens under 我的: listing, the public and default switches, the detail view and
 * deletion. It also covers creating a CV with a camera photo, editing it, and the form's refusals.
 * Each test reaches the list through myCvs and drives the form through pick and type. Results are
 * checked both on screen and in the server's resumes table, read through resumesOf. The picker
 * helpers find a dialog's NumberPicker columns and its 确定 button by walking the view tree, so they
 * depend on the column order in the layout rather than on ids.
 */
package com.beldaria.com.yistudent.me.activity;

import static com.beldaria.com.yistudent.ListRows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.beldaria.com.yistudent.FileUriImageView;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.TestApp;
import com.beldaria.com.yistudent.TestServer;
import com.beldaria.com.yistudent.activity.MainActivity;
import com.beldaria.com.yistudent.view.android.FragmentTabHost;

import campusserver.State;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs G9 (my CVs: list, default / public, view, delete) and G10 (create and edit a CV). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FileUriImageView.class)
public class MyCVJobsTest {

    /**
     * Shortcut to the running test server's stored data, used by every check on the resumes table
     * and uploaded files.
     */
    static State state() {
        return TestServer.get().state();
    }

    /**
     * Collects the resumes rows whose userid matches, keeping table order; an unknown id gives an
     * empty list. The g9 test shows this order can differ from the order on screen.
     */
    static List<JsonObject> resumesOf(String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : state().table("resumes")) {
            if (r.get("userid").getAsString().equals(userId)) {
                out.add(r);
            }
        }
        return out;
    }

    /** Logs in, opens 我的 and taps 我的简历. */
    static MyCVActivity myCvs(String mobile) {
        MainActivity main = TestApp.logIn(mobile);
        FragmentTabHost tabs = main.findViewById(R.id.tabhost);
        // Tab 3 is the 我的 tab. The pause lets its fragment build a view, which is found by the
        // current tab's tag to reach the grid, where position 4 is the 我的简历 entry.
        tabs.setCurrentTab(3);
        TestServer.idleFor(1000);
        GridView grid = main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag()).getView()
                .findViewById(R.id.my_gridView);
        grid.performItemClick(null, 4, 4);
        return TestApp.next(main, MyCVActivity.class);
    }

    /**
     * Joins the CV titles in list order with a bar, e.g. "A|B" for two rows and "" for none. The
     * count comes from the adapter's data list, not getItemCount, so only data rows are visited.
     */
    static String titles(RecyclerView rv) {
        StringBuilder sb = new StringBuilder();
        int n = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
        for (int i = 0; i < n; i++) {
            sb.append(i == 0 ? "" : "|").append(((TextView) row(rv, i).findViewById(R.id.tv_company_cv_title)).getText());
        }
        return sb.toString();
    }

    /**
     * Sets a field's text directly, without key events.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given string. It
     * returns null when none matches, so a caller that clicks the result fails with a
     * NullPointerException on a missing label.
     */
    static TextView textIn(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = textIn(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * Adds every NumberPicker under root in depth-first layout order, so index 0 is the first
     * column; views inside a NumberPicker are not searched.
     */
    static void pickers(View root, List<NumberPicker> out) {
        if (root instanceof NumberPicker) {
            out.add((NumberPicker) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                pickers(((ViewGroup) root).getChildAt(i), out);
            }
        }
    }

    /** Taps the field, turns the picker's columns to these rows and taps 确定. */
    static void pick(Activity a, int fieldId, int... rows) {
        a.findViewById(fieldId).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        List<NumberPicker> columns = new ArrayList<>();
        pickers(d.getWindow().getDecorView(), columns);
        // Values are set on the columns in order. Fewer values than columns leave the rest at
        // their defaults, and none at all, as for the birthday, confirms the initial selection.
        // More values than columns throw IndexOutOfBoundsException.
        for (int i = 0; i < rows.length; i++) {
            columns.get(i).setValue(rows[i]);
        }
        textIn(d.getWindow().getDecorView(), "确定").performClick();
    }

    /**
     * Reads a TextView's current text as a plain String.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void g9_myCvsAreMadePublicAndDefaultViewedAndDeleted() {
        MyCVActivity cvs = myCvs("13814000004");
        RecyclerView rv = cvs.findViewById(R.id.rv_cv);
        // The list loads asynchronously, so the test waits until more than one row exists before
        // reading both titles.
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() > 1);
        assertEquals("数据分析实习简历|软件开发简历", titles(rv));

        // Row 0, 数据分析实习简历, is made public and then default; each switch is awaited through its
        // success toast before the next starts.
        row(rv, 0).findViewById(R.id.cb_company_cv_public).performClick();
        TestServer.waitFor(() -> "修改公开成功".equals(ShadowToast.getTextOfLatestToast()));
        row(rv, 0).findViewById(R.id.cb_company_cv_default).performClick();
        TestServer.waitFor(() -> "修改默认成功".equals(ShadowToast.getTextOfLatestToast()));
        // In the table this CV is user 1404's second row. Both of its flags become "1", while the
        // other CV's default flag reads "2". So making one CV default clears the other.
        JsonObject analysis = resumesOf("1404").get(1);
        assertEquals("数据分析实习简历", analysis.get("resume_title").getAsString());
        assertEquals("1", analysis.get("resume_is_open").getAsString());
        assertEquals("1", analysis.get("resume_is_default").getAsString());
        assertEquals("2", resumesOf("1404").get(0).get("resume_is_default").getAsString());

        // Row 1 opens the detail screen, whose header fills once loaded. Only JianLiItemBean items
        // are joined, as name=value; pairs, so a check can match consecutive fields such as place,
        // industry and salary in that order. An employer line shows an empty value.
        row(rv, 1).performClick();
        MyCVDetailActivity detail = TestApp.next(cvs, MyCVDetailActivity.class);
        TestServer.waitFor(() -> text(detail, R.id.jianli_detail_header_name).length() > 0);
        assertEquals("赵一鸣", text(detail, R.id.jianli_detail_header_name));
        assertEquals("软件开发简历", text(detail, R.id.jianli_detail_header_introduce));
        StringBuilder shown = new StringBuilder();
        ListView list = detail.findViewById(R.id.activity_jianli_detail_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof MyCVDetailActivity.JianLiItemBean) {
                MyCVDetailActivity.JianLiItemBean b = (MyCVDetailActivity.JianLiItemBean) item;
                shown.append(b.name).append('=').append(b.value).append(';');
            }
        }
        assertTrue(shown.toString(), shown.toString().contains("户籍所在地=武汉市;"));
        assertTrue(shown.toString(), shown.toString().contains("期望地点=杭州市;期望行业=互联网/IT;期望薪资=8K-12K;"));
        assertTrue(shown.toString(), shown.toString().contains("北辰理工大学信息中心=;行业类别=互联网/IT;职位名称=学生助理;"));

        // A long press opens the delete confirmation. After the table drops to one row, the short
        // pause lets the list refresh before the remaining title is checked.
        row(rv, 1).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_delete_address_confirm).performClick();
        TestServer.waitFor(() -> resumesOf("1404").size() == 1);
        TestServer.idleFor(300);
        assertEquals("数据分析实习简历", titles(rv));
    }

    @Test
    public void g10_aNewCvWithAPhotoIsSavedThenEdited() throws Exception {
        MyCVActivity cvs = myCvs("13814000005");
        // User 13814000005 starts with no CVs, so titles returns an empty string.
        assertEquals("", titles(cvs.findViewById(R.id.rv_cv)));
        // The title bar's right text opens the create form; the pause lets it finish loading
        // before its title is checked.
        cvs.findViewById(R.id.title_right_text).performClick();
        MyCreateCVActivity form = TestApp.next(cvs, MyCreateCVActivity.class);
        TestServer.idleFor(700);
        assertEquals("创建简历", text(form, R.id.title_content_text));

        // The photo: camera, with the permissions granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The public pictures directory is created first so the camera output file can be written
        // into it.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        form.findViewById(R.id.img_my_cv_avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.touxiang_paizhao).performClick();
        // The avatar dialog's camera option starts ACTION_IMAGE_CAPTURE. The test plays the camera
        // by writing a 60×80 blue JPEG at quality 90 to the EXTRA_OUTPUT path and returning
        // RESULT_OK with no data. So the form must read the photo from the file it asked for.
        Intent camera = shadowOf(form).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (FileOutputStream o = new FileOutputStream(new File(out.getPath()))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        TestServer.idleFor(1500);

        // Picker rows used below, with their results: gender row 1 is stored as 女, and address
        // rows 2,0 give 湖北省-武汉市 and city_id 420100. Job address 0,0 gives city2_id 330100,
        // industry 0,1 gives 互联网/IT-数据分析, and salary row 2 gives 5K-8K. The job type is picked
        // before the salary because the salary picker will not open until a job type is set.
        type(form, R.id.et_create_cv_cvname, "运营实习简历");
        type(form, R.id.et_create_cv_username, "孙语晨");
        pick(form, R.id.et_create_cv_gender, 1);
        pick(form, R.id.et_create_cv_birthday);
        pick(form, R.id.et_create_cv_addr, 2, 0);
        assertEquals("湖北省-武汉市", text(form, R.id.et_create_cv_addr));
        type(form, R.id.et_create_cv_phone, "13814000005");
        type(form, R.id.et_create_cv_email, "sun@campus.example");
        pick(form, R.id.et_create_cv_record, 2);
        pick(form, R.id.et_create_cv_job_type, 1);
        pick(form, R.id.et_create_cv_job_addr, 0, 0);
        pick(form, R.id.et_create_cv_vocation, 0, 1);
        assertEquals("互联网/IT-数据分析", text(form, R.id.et_create_cv_vocation));
        pick(form, R.id.et_create_cv_salary, 2);
        assertEquals("5K-8K", text(form, R.id.et_create_cv_salary));
        pick(form, R.id.et_create_cv_status, 0);
        // Saving finishes the form with the toast 成功. This first CV is stored as the default, with
        // its photo as an uploads/ path that the server holds.
        form.findViewById(R.id.title_right_text).performClick();
        TestServer.waitFor(form::isFinishing);
        assertEquals("成功", ShadowToast.getTextOfLatestToast());

        JsonObject cv = resumesOf("1405").get(0);
        assertEquals("运营实习简历", cv.get("resume_title").getAsString());
        assertEquals("女", cv.get("resume_sex").getAsString());
        assertEquals("420100", cv.get("city_id").getAsString());
        assertEquals("330100", cv.get("city2_id").getAsString());
        assertEquals("6", cv.get("gory2_id").getAsString());
        assertEquals("20", cv.get("gory4_id").getAsString());
        assertEquals("31", cv.get("gory13_1_id").getAsString());
        assertEquals("9", cv.get("gory3_id").getAsString());
        assertEquals("1", cv.get("resume_is_default").getAsString());
        String pic = cv.get("resume_pics").getAsString();
        assertTrue(pic, pic.startsWith("uploads/") && state().file(pic) != null);

        // Edit it from the list.
        cvs = myCvs("13814000005");
        RecyclerView rv = cvs.findViewById(R.id.rv_cv);
        // A second login reopens the list; the wait is on the data list size because the rows
        // arrive after the screen opens.
        TestServer.waitFor(() -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() > 0);
        assertEquals("运营实习简历", titles(rv));
        // The edit button reopens the same form, titled 编辑简历 and prefilled from the stored CV; the
        // wait on the name field covers that load.
        row(rv, 0).findViewById(R.id.btn_my_tv_edit).performClick();
        MyCreateCVActivity edit = TestApp.next(cvs, MyCreateCVActivity.class);
        TestServer.waitFor(() -> text(edit, R.id.et_create_cv_cvname).length() > 0);
        form = edit;
        assertEquals("编辑简历", text(form, R.id.title_content_text));
        assertEquals("湖北省-武汉市", text(form, R.id.et_create_cv_addr));
        assertEquals("实习", text(form, R.id.et_create_cv_job_type));
        // Only the title changes. The table must still hold one CV for user 1405, with the new
        // title and the industry id and photo path unchanged. So saving an edit updates the row
        // rather than adding one.
        type(form, R.id.et_create_cv_cvname, "新媒体运营实习简历");
        form.findViewById(R.id.title_right_text).performClick();
        TestServer.waitFor(form::isFinishing);
        assertEquals(1, resumesOf("1405").size());
        cv = resumesOf("1405").get(0);
        assertEquals("新媒体运营实习简历", cv.get("resume_title").getAsString());
        assertEquals("31", cv.get("gory13_1_id").getAsString());
        assertEquals(pic, cv.get("resume_pics").getAsString());
    }

    @Test
    public void g10_aCvWithAMissingOrWrongFieldIsNotSent() {
        // User 13814000007 has no CVs. Row 0 of the list offers btn_company_new_cv, which opens
        // the same create form.
        MyCVActivity cvs = myCvs("13814000007");
        row((RecyclerView) cvs.findViewById(R.id.rv_cv), 0).findViewById(R.id.btn_company_new_cv).performClick();
        MyCreateCVActivity form = TestApp.next(cvs, MyCreateCVActivity.class);
        TestServer.idleFor(700);
        // With every field empty, the first refusal is for the CV name; the salary field also
        // refuses to open until a job type is chosen.
        form.findViewById(R.id.title_right_text).performClick();
        assertEquals("简历名称不能为空", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.et_create_cv_salary).performClick();
        assertEquals("请先选择工作性质", ShadowToast.getTextOfLatestToast());

        // Everything is filled except the salary, and the phone has only five digits. Saving
        // reports the missing salary first, so the salary check runs before the phone check. Once
        // the salary is set, row 0 under job type row 0 reads 15-20元/时, and then the phone is
        // refused.
        type(form, R.id.et_create_cv_cvname, "求职简历");
        type(form, R.id.et_create_cv_username, "郑晓岚");
        pick(form, R.id.et_create_cv_gender, 0);
        pick(form, R.id.et_create_cv_birthday);
        pick(form, R.id.et_create_cv_addr, 0, 0);
        type(form, R.id.et_create_cv_phone, "12345");
        type(form, R.id.et_create_cv_email, "zheng@campus.example");
        pick(form, R.id.et_create_cv_job_type, 0);
        pick(form, R.id.et_create_cv_job_addr, 0, 0);
        pick(form, R.id.et_create_cv_vocation, 1, 0);
        form.findViewById(R.id.title_right_text).performClick();
        assertEquals("期望薪资不能为空", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.et_create_cv_salary, 0);
        assertEquals("15-20元/时", text(form, R.id.et_create_cv_salary));
        pick(form, R.id.et_create_cv_status, 1);
        form.findViewById(R.id.title_right_text).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // After a pause the form is still open and no resume exists for user 1407, so nothing was
        // sent.
        TestServer.idleFor(300);
        assertFalse(form.isFinishing());
        assertTrue(resumesOf("1407").isEmpty());
    }
}
