package com.beldaria.com.yistudent.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldaria.com.yistudent.MediaAlbum;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.TestApp;
import com.beldaria.com.yistudent.TestServer;
import com.beldaria.com.yistudent.activity.oa.OAIndexPageActivity;
import com.beldaria.com.yistudent.wheelview.WheelView;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What an OA user does on the office screens, shared by the office job tests. */
final class OfficeSteps {

    private OfficeSteps() {
    }

    /** Logs the seeded user in and taps the 办公 tile of the school grid (teachers see it 5th). */
    static OAIndexPageActivity oaHome(String mobile) {
        MainActivity main = TestApp.logIn(mobile);
        GridView tiles = main.findViewById(R.id.gv_role);
        assertTrue("the teacher grid has the 办公 tile", tiles.getAdapter().getCount() > 4);
        tiles.performItemClick(null, 4, 0);
        return TestApp.next(main, OAIndexPageActivity.class);
    }

    /** OA home ▸ 审批 (first pinned tile) → the approvals home. */
    static OfficeActivity approvalsHome(String mobile) {
        OAIndexPageActivity home = oaHome(mobile);
        GridView top = home.findViewById(R.id.activity_oa_index_top_gridview);
        top.performItemClick(null, 0, 0);
        return TestApp.next(home, OfficeActivity.class);
    }

    /** Taps one of the eight application tiles and, once the server allows it, opens the form. */
    static <T extends Activity> T form(OfficeActivity office, int tile, Class<T> form) {
        GridView grid = office.findViewById(R.id.gv_gridview);
        grid.performItemClick(null, tile, 0);
        TestServer.waitFor(() -> shadowOf(office).peekNextStartedActivity() != null);
        return TestApp.next(office, form);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        TestServer.idleFor(100);
    }

    static PopupWindow popup() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getLatestPopupWindow();
    }

    /** Opens the type wheel of the row and keeps its first kind. */
    static void pickFirstKind(Activity a, int rowId) {
        tap(a, rowId);
        assertTrue("the kinds have loaded", popup().isShowing());
        popup().getContentView().findViewById(R.id.tv_type_accomplish).performClick();
    }

    /** Opens the date wheel of the row; now, or the same moment next year; then 完成. */
    static void pickTime(Activity a, int rowId, boolean nextYear) {
        tap(a, rowId);
        View wheel = popup().getContentView();
        if (nextYear) {
            ((WheelView) wheel.findViewById(R.id.year)).setCurrentItem(0);
        }
        wheel.findViewById(R.id.tv_select_time_default_accomplish).performClick();
    }

    /** Taps the add cell of the photo grid, 相册 in the sheet, one picture of the album and 完成. */
    static void pickPhoto(Activity form, int gridId) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, "android.permission.READ_MEDIA_IMAGES");
        MediaAlbum.holding(photoFile());
        GridView photos = form.findViewById(gridId);
        photos.performItemClick(null, photos.getAdapter().getCount() - 1, 0);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.touxiang_xuanze).performClick();
        AlbumActivity album = TestApp.next(form, AlbumActivity.class);
        GridView pictures = album.findViewById(R.id.gv_album);
        TestServer.waitFor(() -> pictures.getAdapter().getCount() > 0);
        pictures.performItemClick(null, 0, 0);
        tap(album, R.id.title_right_text);
        assertTrue(album.isFinishing());
    }

    private static File photoFile() {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
            b.eraseColor(0xff3366cc);
            b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return f;
    }

    /** Taps 提交 (or its like) and waits until the form closes after the server's reply. */
    static void submit(Activity form, int submitId) {
        form.findViewById(submitId).performClick();
        TestServer.waitFor(form::isFinishing);
    }

    // ------------------------------------------------------------------ approval lists

    static ListView rows(Activity list) {
        PullToRefreshListView pull = list.findViewById(R.id.pv_office_approval_no);
        return pull.getRefreshableView();
    }

    /** The names (des) the list shows, top to bottom. */
    static List<String> names(Activity list) {
        ListView lv = rows(list);
        ListAdapter a = lv.getAdapter();
        List<String> out = new ArrayList<>();
        if (a == null) {
            return out;
        }
        for (int i = lv.getHeaderViewsCount(); i < a.getCount() - lv.getFooterViewsCount(); i++) {
            View row = a.getView(i, null, lv);
            out.add(((TextView) row.findViewById(R.id.tv_office_approval_no_name)).getText().toString());
        }
        return out;
    }

    /** Taps the row showing that name and opens the detail screen it starts. */
    static <T extends Activity> T open(Activity list, String name, Class<T> detail) {
        ListView lv = rows(list);
        int index = names(list).indexOf(name);
        assertTrue(name + " is listed", index >= 0);
        int position = index + lv.getHeaderViewsCount();
        lv.performItemClick(null, position, 0);
        T shown = TestApp.next(list, detail);
        TestServer.waitFor(() -> !((TextView) shown.findViewById(R.id.title_content_text)).getText().toString().isEmpty());
        return shown;
    }

    /** Opens the filter, picks the type (and state) labels, and taps 确定. */
    static void filter(Activity list, String type, String state) {
        list.findViewById(R.id.title_right_img).performClick();
        View pop = popup().getContentView();
        pickLabel(pop.findViewById(R.id.gv_type), type);
        if (state != null) {
            pickLabel(pop.findViewById(R.id.gv_state), state);
        }
        pop.findViewById(R.id.tv_ok).performClick();
        TestServer.idleFor(800);
    }

    private static void pickLabel(View gridView, String label) {
        AdapterView<?> grid = (AdapterView<?>) gridView;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            TextView text = cell.findViewById(R.id.tv_text);
            if (text.getText().toString().equals(label)) {
                text.performClick();
                return;
            }
        }
        throw new AssertionError("no filter label " + label);
    }

    // ------------------------------------------------------------------ server state

    /** The newest request of that user and cat in the server's state. */
    static JsonObject lastApply(String userid, String cat) {
        JsonObject last = null;
        for (JsonObject a : TestServer.get().state().table("oa_applies")) {
            if (a.get("userid").getAsString().equals(userid) && a.get("cat").getAsString().equals(cat)) {
                last = a;
            }
        }
        return last;
    }

    static JsonObject apply(String id) {
        for (JsonObject a : TestServer.get().state().table("oa_applies")) {
            if (a.get("id").getAsString().equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** The steps of a request, as "approverUserid:check" in level order. */
    static List<String> steps(String applyId) {
        List<String> out = new ArrayList<>();
        for (JsonObject s : TestServer.get().state().table("oa_approvers")) {
            if (s.get("id").getAsString().equals(applyId)) {
                out.add(s.get("userid").getAsString() + ":" + s.get("check").getAsString());
            }
        }
        return out;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
