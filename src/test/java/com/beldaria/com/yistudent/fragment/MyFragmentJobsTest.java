/*
 * Drives the My tab of a logged-in MainActivity under Robolectric against a TestServer whose State
 * the tests seed and read directly. openMyTab and openFromMyGrid navigate to the tab and its grid
 * screens, order adds order rows, writePicture produces a JPEG file, and grantCameraAndStorage
 * grants the runtime permissions. Each avatar test grants permissions before tapping the avatar,
 * answers the picker or camera request, then waits until the user's user_pics value changes and
 * checks that the stored file's content type is image/jpeg.
 */
package com.beldaria.com.yistudent.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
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
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.beldaria.com.yistudent.MediaAlbum;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.TestApp;
import com.beldaria.com.yistudent.TestServer;
import com.beldaria.com.yistudent.activity.MainActivity;
import com.beldaria.com.yistudent.me.entity.MyFragmentEntity;
import com.beldaria.com.yistudent.view.android.FragmentTabHost;
import com.google.gson.JsonObject;

import campusserver.State;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** G1: the My tab shows the profile and order counts, and a camera picture becomes the avatar on the server. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentJobsTest {

    /**
     * Switches the tab host to index 3 and lets the test server run for 1000 ms so the fragment
     * can load. It then looks the fragment up by the current tab's tag, and the cast assumes that
     * tab holds a MyFragment.
     */
    public static MyFragment openMyTab(MainActivity main) {
        FragmentTabHost tabs = main.findViewById(R.id.tabhost);
        tabs.setCurrentTab(3);
        TestServer.idleFor(1000);
        return (MyFragment) main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
    }

    /** Logs in, opens the My tab and taps the grid entry with that title; returns the screen it opens. */
    public static <T extends Activity> T openFromMyGrid(String mobile, String title, Class<T> screen) {
        MainActivity main = TestApp.logIn(mobile);
        GridView grid = openMyTab(main).getView().findViewById(R.id.my_gridView);
        // Every adapter item whose title matches is clicked, so a duplicated title clicks twice.
        // If no title matches, nothing is clicked.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each adapter item is assumed to be a MyFragmentEntity.
            if (title.equals(((MyFragmentEntity) grid.getAdapter().getItem(i)).title)) {
                grid.performItemClick(null, i, i);
            }
        }
        return TestApp.next(main, screen);
    }

    /**
     * Inserts a row holding only userid and status into the "orders" table, passing "orderid"
     * along with the table name.
     */
    private static void order(State st, String userId, String status) {
        JsonObject o = new JsonObject();
        o.addProperty("userid", userId);
        o.addProperty("status", status);
        st.insert("orders", "orderid", o);
    }

    private static void writePicture(File to) throws Exception {
        // Makes an 80x60 bitmap filled with blue and compresses it as JPEG at quality 90. The
        // try-with-resources closes the stream before the app reads the file.
        Bitmap photo = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (FileOutputStream f = new FileOutputStream(to)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, f);
        }
    }

    private static void grantCameraAndStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void aPictureFromTheGalleryBecomesTheAvatar() throws Exception {
        State st = TestServer.get().state();
        // The temporary JPEG is handed to MediaAlbum.holding before login, so it exists before the
        // gallery pick is answered.
        File picture = File.createTempFile("gallery", ".jpg");
        writePicture(picture);
        MediaAlbum.holding(picture);
        MainActivity main = TestApp.logIn("13816000001");
        View my = openMyTab(main).getView();
        grantCameraAndStorage();
        my.findViewById(R.id.my_user_img).performClick();
        // The choice sheet is the latest dialog shown after the avatar tap; touxiang_xuanze starts
        // the gallery pick.
        ShadowDialog.getLatestDialog().findViewById(R.id.touxiang_xuanze).performClick();

        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Read before the result is delivered, so the wait below compares against the value from
        // before the upload.
        String before = st.userById("1601").get("user_pics");
        // Answers the pick with RESULT_OK and a media content URI as its data.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/0")));
        TestServer.waitFor(() -> !st.userById("1601").get("user_pics").equals(before));
        assertEquals("image/jpeg", st.file(st.userById("1601").get("user_pics")).contentType);
    }

    @Test
    public void myTabShowsProfileAndOrderCountsAndTakesANewAvatarFromTheCamera() throws Exception {
        State st = TestServer.get().state();
        // Two orders with status "1" and one with status "10" for user 1601 are expected to show
        // as "2" and "1" in the two count fields below.
        order(st, "1601", "1");
        order(st, "1601", "1");
        order(st, "1601", "10");
        MainActivity main = TestApp.logIn("13816000001");
        View my = openMyTab(main).getView();

        assertEquals("晓晓", ((TextView) my.findViewById(R.id.my_user_name)).getText().toString());
        assertEquals("身份:学生", ((TextView) my.findViewById(R.id.my_user_id)).getText().toString());
        assertEquals("2", ((TextView) my.findViewById(R.id.myfragment_daifukuan_text)).getText().toString());
        assertEquals("1", ((TextView) my.findViewById(R.id.myfragment_daishouhuo_text)).getText().toString());

        grantCameraAndStorage();
        // The public pictures directory is created before the camera option is tapped.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        my.findViewById(R.id.my_user_img).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.touxiang_paizhao).performClick();

        // The camera app writes its picture where the request asked.
        Intent capture = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The test stands in for the camera app: it writes the JPEG to the path of the requested
        // EXTRA_OUTPUT URI and returns RESULT_OK with no data Intent.
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePicture(new File(out.getPath()));
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);

        // Read after the result is delivered, so the wait needs user_pics to change from whatever
        // it held at this point.
        String before = st.userById("1601").get("user_pics");
        TestServer.waitFor(() -> !st.userById("1601").get("user_pics").equals(before));
        // The success toast is awaited separately, because the stored value can change before the
        // toast shows.
        TestServer.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String pics = st.userById("1601").get("user_pics");
        assertNotEquals("", pics);
        assertEquals("image/jpeg", st.file(pics).contentType);
    }
}
