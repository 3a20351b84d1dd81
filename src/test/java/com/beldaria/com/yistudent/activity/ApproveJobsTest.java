/*
 * Drives the certification screens end to end against the server reached through TestServer. Each
 * test logs in a seeded user, reaches a certification form, fills it in, and checks both what the
 * screen shows and the rows written to the server's auths table. The @Before method prepares a
 * four-picture album and the needed permissions, and empties the shared picture selection so that
 * no test inherits another's picks. The helpers chain into steps: openMyApprove reaches the form,
 * type fills fields, pickFromSystemAlbum feeds a picture into a slot, waitUntil waits out the
 * server round trip, and auths reads the stored rows back.
 */
package com.beldaria.com.yistudent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.beldaria.com.yistudent.FileUriImageView;
import com.beldaria.com.yistudent.MediaAlbum;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.TestApp;
import com.beldaria.com.yistudent.TestServer;
import com.beldaria.com.yistudent.me.entity.MyFragmentEntity;
import com.beldaria.com.yistudent.view.Bimp;
import com.beldaria.com.yistudent.view.android.FragmentTabHost;
import com.google.gson.JsonObject;

import campusserver.State;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs H1–H5 (我的 ▸ 我的认证) and A3 (verification right after sign-up). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FileUriImageView.class)
public class ApproveJobsTest {

    /**
     * Runs before every test, so each one starts with the same four pictures, granted permissions
     * and an empty selection.
     */
    @Before
    public void album() throws IOException {
        File[] pictures = new File[4];
        for (int i = 0; i < pictures.length; i++) {
            // Real image files are written because the screens under test load the pictures they
            // are given; each is a blank 80 by 60 RGB PNG.
            pictures[i] = File.createTempFile("photo" + i, ".png");
            ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", pictures[i]);
        }
        // The album holds exactly four pictures, enough for the merchant form's four slots, with
        // indexes 0 to 3.
        MediaAlbum.holding(pictures);
        // Granting the permissions up front lets camera and album actions go ahead without a
        // runtime permission prompt interrupting the test.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                "android.permission.READ_MEDIA_IMAGES");
        // tempSelectBitmap is static and outlives a single test, so without clearing it the
        // organisation test's counts of 2 and then 1 selected pictures would include pictures
        // picked earlier.
        Bimp.tempSelectBitmap.clear();
    }

    // ------------------------------------------------------------------ steps

    /** Logs in, opens 我的 and taps 我的认证 in its grid. */
    static ActivityController<MyApproveActivity> openMyApprove(String mobile) {
        // Leaves the app logged in as this mobile, so the certification requests that follow are
        // made for that user.
        MainActivity main = TestApp.logIn(mobile);
        FragmentTabHost tabs = main.findViewById(R.id.tabhost);
        // Tab index 3 is 我的, the fourth title in the order the start-up test checks.
        tabs.setCurrentTab(3);
        // Waits so that the 我的 fragment's view and grid exist before the grid is read.
        TestServer.idleFor(800);
        Fragment my = main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
        GridView grid = my.getView().findViewById(R.id.my_gridView);
        // Cells are matched by their entity's title rather than by position, so the step keeps
        // working if the grid's order changes; the loop doesn't stop early, so every matching cell
        // is tapped.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if ("我的认证".equals(((MyFragmentEntity) grid.getAdapter().getItem(i)).title)) {
                grid.performItemClick(null, i, i);
            }
        }
        // The tap only records a started intent in Robolectric; the activity is then built from
        // that same intent, so it receives whatever extras the grid put on it.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyApproveActivity.class.getName(), next.getComponent().getClassName());
        // setup takes the activity through create, start and resume, after which the form's
        // initial server request can run during the wait below.
        ActivityController<MyApproveActivity> c = Robolectric.buildActivity(MyApproveActivity.class, next).setup();
        TestServer.idleFor(800);
        return c;
    }

    static State state() {
        return TestServer.get().state();
    }

    /** The user's applications on the server, oldest first. */
    static List<JsonObject> auths(String userid) {
        List<JsonObject> out = new ArrayList<>();
        // Rows come back in the table's own order, and only those whose userid string equals the
        // argument are kept; an empty list means the user has sent nothing, which H2 uses to prove
        // that a rejected form made no request.
        for (JsonObject a : state().table("auths")) {
            if (userid.equals(a.get("userid").getAsString())) {
                out.add(a);
            }
        }
        return out;
    }

    /**
     * Sets the text directly rather than typing keys; the cast to TextView also covers EditText
     * fields.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * After the condition turns true, the extra 300 of idling lets the screen finish the updates
     * that follow the response before the test reads it.
     */
    static void waitUntil(BooleanSupplier done) {
        TestServer.waitFor(done);
        TestServer.idleFor(300);
    }

    /** Taps 相册 in the picture sheet the fragment has just shown. */
    static void tapAlbumInSheet() {
        // Reads whichever dialog was shown last, so this must be called right after the tap that
        // opens the sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.touxiang_xuanze).performClick();
    }

    /** Picks album picture {@code index} in the system picker the fragment started, as the user would. */
    static void pickFromSystemAlbum(Activity host, View slot, int index) {
        // The slot must be tapped first, since it is the slot's click that opens the picture sheet
        // whose 相册 entry starts the picker.
        slot.performClick();
        tapAlbumInSheet();
        // Takes the intent that the host started for a result, and checks that it is a pick action
        // rather than a camera capture.
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The result is a media-store URI whose last path segment is the index: for example, index
        // 2 gives EXTERNAL_CONTENT_URI followed by /2.
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(index))));
        // The longer wait gives the screen time to load the returned picture into the slot before
        // the next slot is tapped.
        TestServer.idleFor(1200);
    }

    // ------------------------------------------------------------------ H1

    @Test
    public void myRecordsListEveryApplicationWithItsState() {
        // This user's seeded data has two applications: an approved personal one and a refused
        // organisation one.
        MyApproveActivity approve = openMyApprove("13817000003").get();
        approve.findViewById(R.id.title_right_img).performClick();
        ApproveListActivity list = TestApp.next(approve, ApproveListActivity.class);

        RecyclerView rv = list.findViewById(R.id.approve_list_recycle);
        // A RecyclerView creates child views only once it is measured and laid out, so without
        // these two calls getChildAt would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // Both of the user's applications are listed, including the refused one.
        assertEquals(2, rv.getAdapter().getItemCount());
        // The list shows the newest application first, the reverse of the oldest-first order that
        // auths returns.
        View newest = rv.getChildAt(0);
        assertEquals("江城学院摄影协会", ((TextView) newest.findViewById(R.id.approve_list_item_name)).getText().toString());
        assertEquals("未通过", ((TextView) newest.findViewById(R.id.approve_list_item_state)).getText().toString());
        View older = rv.getChildAt(1);
        assertEquals("个人认证", ((TextView) older.findViewById(R.id.approve_list_item_name)).getText().toString());
        assertEquals("已通过", ((TextView) older.findViewById(R.id.approve_list_item_state)).getText().toString());
    }

    // ------------------------------------------------------------------ H2

    @Test
    public void personalCertificationIsSubmittedAndThenShownUnderReview() {
        // This user starts with no applications, so the first row read back below is the one this
        // test sends.
        MyApproveActivity approve = openMyApprove("13817000004").get();
        type(approve, R.id.approve_geren_edit_nummber, "20230304");
        type(approve, R.id.approve_geren_edit_name, "郑浩");
        // A 14-character ID is rejected on the screen before any request is made, which the empty
        // auths list confirms.
        type(approve, R.id.approve_geren_edit_id, "42010620030303");
        approve.findViewById(R.id.approve_geren_btn).performClick();
        assertEquals("请填写正确的身份证号", ShadowToast.getTextOfLatestToast());
        assertTrue(auths("1704").isEmpty());

        type(approve, R.id.approve_geren_edit_id, "420106200303031233");
        approve.findViewById(R.id.approve_geren_btn).performClick();
        // Waits for the status label to change to 审核中, which shows that the server accepted the
        // form.
        waitUntil(() -> "审核中".equals(text(approve, R.id.tv_approve_geren_status)));

        JsonObject row = auths("1704").get(0);
        // The test expects the stored row to carry handle 1 for a personal certification and
        // status -1 while it awaits review.
        assertEquals("1", row.get("handle").getAsString());
        assertEquals("-1", row.get("status").getAsString());
        assertEquals("郑浩", row.get("authu_name").getAsString());
        // Once under review, the submit button is hidden, and the name field shows the name after
        // a 真实姓名： prefix instead of an editable value.
        assertEquals(View.GONE, approve.findViewById(R.id.approve_geren_btn).getVisibility());
        assertEquals("真实姓名：郑浩", text(approve, R.id.approve_geren_edit_name));

        approve.findViewById(R.id.title_right_img).performClick();
        ApproveListActivity list = TestApp.next(approve, ApproveListActivity.class);
        RecyclerView rv = list.findViewById(R.id.approve_list_recycle);
        // The records screen now lists exactly the one application just sent.
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    // ------------------------------------------------------------------ H3

    @Test
    public void organisationCertificationUploadsThePhotosPickedInTheAlbum() {
        ActivityController<MyApproveActivity> c = openMyApprove("13817000005");
        MyApproveActivity approve = c.get();
        // Switches the form to the organisation section; the wait lets its content load.
        approve.findViewById(R.id.ll_approve_zuzhi).performClick();
        TestServer.idleFor(800);
        // This user has no personal certification, so the personal fields are shown alongside the
        // organisation ones.
        assertEquals(View.VISIBLE, approve.findViewById(R.id.approve_zuzhi_geren_linear1).getVisibility());
        type(approve, R.id.approve_zuzhi_edit_nummber, "20230305");
        type(approve, R.id.approve_zuzhi_edit_name, "钱多");
        type(approve, R.id.approve_zuzhi_edit_id, "420106200205054562");
        type(approve, R.id.approve_zuzhi_mingcheng_edit, "江城学院围棋社");
        type(approve, R.id.approve_zuzhi_jieshao_edit, "每周三晚对弈交流");
        // Every text field is filled, so the only thing the 最少一张图片 toast can be reporting is the
        // missing picture.
        approve.findViewById(R.id.approve_zuzhi_btn).performClick();
        assertEquals("最少一张图片", ShadowToast.getTextOfLatestToast());

        // The cell after the last picture adds one: 相册 opens the album, two pictures are checked.
        GridView pictures = approve.findViewById(R.id.zuzhi_noScrollgridview);
        // With no pictures selected, cell 0 is the add cell.
        pictures.performItemClick(null, 0, 0);
        tapAlbumInSheet();
        AlbumActivity album = TestApp.next(approve, AlbumActivity.class);
        GridView photos = album.findViewById(R.id.gv_album);
        // Waits until the album grid lists every picture MediaAlbum holds, so that positions 0 and
        // 1 refer to real pictures.
        waitUntil(() -> photos.getAdapter().getCount() == MediaAlbum.PICTURES.size());
        photos.performItemClick(null, 0, 0);
        photos.performItemClick(null, 1, 1);
        // The counter reads picked over maximum: two checked pictures out of at most 9.
        assertEquals("完成(2/9)", text(album, R.id.title_right_text));
        album.findViewById(R.id.title_right_text).performClick();
        assertTrue(album.isFinishing());
        // Pausing and resuming puts the form through the same steps it takes on returning from the
        // album screen.
        c.pause().resume();
        assertEquals(2, Bimp.tempSelectBitmap.size());

        // Tapping a picture previews it; 删除 drops it.
        pictures.performItemClick(null, 0, 0);
        GalleryActivity gallery = TestApp.next(approve, GalleryActivity.class);
        // 1/2 means the preview opened on the first of the two pictures.
        assertEquals("1/2", text(gallery, R.id.title_content_text));
        // After 删除 removes the first picture, the second picture's path is the only one left.
        gallery.findViewById(R.id.title_right_text).performClick();
        assertEquals(1, Bimp.tempSelectBitmap.size());
        assertEquals(MediaAlbum.PICTURES.get(1), Bimp.tempSelectBitmap.get(0).getPath());

        approve.findViewById(R.id.approve_zuzhi_btn).performClick();
        waitUntil(() -> "审核中".equals(text(approve, R.id.approve_zuzhi_mingcheng_edit_state)));
        List<JsonObject> rows = auths("1705");
        // Two rows are stored: a personal one with handle 1 first, then the organisation itself,
        // because this user had no personal certification.
        assertEquals(2, rows.size());
        assertEquals("1", rows.get(0).get("handle").getAsString());
        JsonObject org = rows.get(1);
        assertEquals("江城学院围棋社", org.get("authu_tissusname").getAsString());
        // Only the one picture left after the deletion is uploaded.
        assertEquals(1, org.getAsJsonArray("picsList").size());
        assertEquals(View.GONE, approve.findViewById(R.id.approve_zuzhi_btn).getVisibility());
    }

    @Test
    public void aRefusedOrganisationShowsItsReasonAndMayBeSentAgain() {
        // Reuses the H1 user, whose organisation application was refused.
        MyApproveActivity approve = openMyApprove("13817000003").get();
        approve.findViewById(R.id.ll_approve_zuzhi).performClick();
        TestServer.idleFor(800);
        assertEquals("审核未通过", text(approve, R.id.approve_zuzhi_mingcheng_edit_state));
        // The refusal reason from the server is shown after the 未通过原因: prefix.
        assertEquals("未通过原因:组织证明材料不清晰", text(approve, R.id.approve_zuzhi_because));
        // The submit button stays visible, so a refused application can be sent again.
        assertEquals(View.VISIBLE, approve.findViewById(R.id.approve_zuzhi_btn).getVisibility());
        // A student who already has a personal certification fills only the organisation part.
        assertEquals(View.GONE, approve.findViewById(R.id.approve_zuzhi_geren_linear1).getVisibility());
    }

    // ------------------------------------------------------------------ H4, H5

    @Test
    public void merchantCertificationSendsItsFourPhotos() {
        // This user starts with no applications, so the first auths row is the merchant one.
        MyApproveActivity approve = openMyApprove("13817000006").get();
        approve.findViewById(R.id.ll_approve_shanghu).performClick();
        TestServer.idleFor(800);
        type(approve, R.id.approve_shanghu_edit_bianhao, "JC2026066");
        type(approve, R.id.approve_shanghu_edit_name, "冯涛");
        type(approve, R.id.approve_shanghu_edit_mingcheng, "冯记煎饼");
        approve.findViewById(R.id.approve_shanghu_btn).performClick();
        // The text fields are filled, but the toast asks for the ID photos, because no slot has a
        // picture yet.
        assertEquals("请上传您的证件信息", ShadowToast.getTextOfLatestToast());

        int[] slots = {R.id.approve_card_front, R.id.approve_card_back, R.id.approve_shanghu_img, R.id.approve_shanghu_xuke};
        for (int i = 0; i < slots.length; i++) {
            // Slot i receives album picture i, so the four slots get four different pictures.
            pickFromSystemAlbum(approve, approve.findViewById(slots[i]), i);
        }
        approve.findViewById(R.id.approve_shanghu_btn).performClick();
        waitUntil(() -> "审核中".equals(text(approve, R.id.approve_shanghu_edit_state)));

        JsonObject row = auths("1706").get(0);
        // The test expects handle 3 for a merchant row.
        assertEquals("3", row.get("handle").getAsString());
        assertEquals("冯记煎饼", row.get("authu_shopsname").getAsString());
        for (String f : new String[]{"authu_small", "authu_biga", "authu_cardjust", "authu_cardversa"}) {
            // The mapping from slot to field isn't asserted; the test only checks that each of the
            // four photo fields names a file the server stored.
            assertNotNull(f, state().file(row.get(f).getAsString()));
        }
        assertEquals(View.GONE, approve.findViewById(R.id.approve_shanghu_btn).getVisibility());
    }

    @Test
    public void courierCertificationSendsItsThreePhotos() {
        // This user starts with no applications, so the first auths row is the courier one.
        MyApproveActivity approve = openMyApprove("13817000007").get();
        approve.findViewById(R.id.ll_approve_peisongyuan).performClick();
        TestServer.idleFor(800);
        type(approve, R.id.approve_peisongyuan_edit_bianhao, "20220707");
        type(approve, R.id.approve_peisongyuan_edit_name, "陈晨");
        // This ID and the accepted one below are both 18 characters long and differ only in the
        // last character, so the rejection rests on more than length.
        type(approve, R.id.approve_peisongyuan_edit_id, "420106200205054561");
        approve.findViewById(R.id.approve_peisongyuan_btn).performClick();
        assertEquals("请填写正确的身份证", ShadowToast.getTextOfLatestToast());

        // Only the ID is corrected; the other fields keep the values typed above.
        type(approve, R.id.approve_peisongyuan_edit_id, "420106200205054562");
        int[] slots = {R.id.approve_peisongyuan_zheng_img, R.id.approve_peisongyuan_fan_img, R.id.approve_peisongyuan_fan_card};
        for (int i = 0; i < slots.length; i++) {
            pickFromSystemAlbum(approve, approve.findViewById(slots[i]), i);
        }
        approve.findViewById(R.id.approve_peisongyuan_btn).performClick();
        waitUntil(() -> "审核中".equals(text(approve, R.id.approve_peisongyuan_edit_state)));

        JsonObject row = auths("1707").get(0);
        // The test expects handle 4 for a courier row.
        assertEquals("4", row.get("handle").getAsString());
        assertEquals("420106200205054562", row.get("authu_cardno").getAsString());
        // Only the authu_cardversb photo field is checked to name a stored file.
        assertNotNull(state().file(row.get("authu_cardversb").getAsString()));
    }

    @Test
    public void merchantAndCourierExcludeEachOther() {
        // This user is already an approved courier.
        MyApproveActivity courier = openMyApprove("13817000002").get();
        // The block happens on tapping the merchant section itself, before any form is shown or
        // sent.
        courier.findViewById(R.id.ll_approve_shanghu).performClick();
        assertEquals("已认证过配送员,不可认证商户", ShadowToast.getTextOfLatestToast());
        courier.findViewById(R.id.ll_approve_peisongyuan).performClick();
        TestServer.idleFor(800);
        assertEquals("已通过", text(courier, R.id.approve_peisongyuan_edit_state));

        // This user is already an approved merchant; logging in again here switches the session to
        // them.
        MyApproveActivity merchant = openMyApprove("13817000001").get();
        merchant.findViewById(R.id.ll_approve_peisongyuan).performClick();
        assertEquals("已认证过商户,不可认证配送员", ShadowToast.getTextOfLatestToast());
        // The user still has only the one row they started with, so the blocked tap sent nothing.
        assertEquals(1, auths("1701").size());
    }

    // ------------------------------------------------------------------ A3

    @Test
    public void verificationAfterSignUpOpensTheMainScreen() {
        MainActivity main = TestApp.logIn("13817000009");
        // The screen is built directly from an explicit intent, as if started right after sign-up,
        // with no extras.
        ApproveActivity approve = Robolectric.buildActivity(ApproveActivity.class,
                new Intent(main, ApproveActivity.class)).setup().get();
        type(approve, R.id.approve_geren_edit_nummber, "20230309");
        approve.findViewById(R.id.approve_geren_btn).performClick();
        // Only the student number is filled, and the name is the first field the screen reports as
        // missing.
        assertEquals("请填写您的姓名", ShadowToast.getTextOfLatestToast());

        type(approve, R.id.approve_geren_edit_name, "何佳");
        type(approve, R.id.approve_geren_edit_id, "420106200303031233");
        approve.findViewById(R.id.approve_geren_btn).performClick();
        // Success finishes the screen; the wait ends only once the server has answered and the
        // screen has finished.
        waitUntil(approve::isFinishing);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        // The screen opens the main screen instead of returning to the one that started it.
        assertEquals(MainActivity.class.getName(), shadowOf(approve).getNextStartedActivity().getComponent().getClassName());
        assertEquals("-1", auths("1709").get(0).get("status").getAsString());

        // Sent again while under review: the server refuses and the customer-service reminder shows.
        ApproveActivity again = Robolectric.buildActivity(ApproveActivity.class,
                new Intent(main, ApproveActivity.class)).setup().get();
        type(again, R.id.approve_geren_edit_nummber, "20230309");
        type(again, R.id.approve_geren_edit_name, "何佳");
        type(again, R.id.approve_geren_edit_id, "420106200303031233");
        again.findViewById(R.id.approve_geren_btn).performClick();
        // The server's refusal text is shown as a toast.
        waitUntil(() -> "个人认证正在审核中，请勿重复提交".equals(ShadowToast.getTextOfLatestToast()));
        // The refused screen stays open, and the row count below shows that the server stored
        // nothing new.
        assertFalse(again.isFinishing());
        assertEquals(1, auths("1709").size());

        // 跳过 opens the main screen without sending anything.
        again.findViewById(R.id.title_right_text).performClick();
        // 跳过 needs no server round trip, so the screen finishes at once without waiting.
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
