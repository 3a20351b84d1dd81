/*
 * Static helpers for the merchant and courier tests. call posts a form straight to an API endpoint
 * with the logged-in user's token and parses the JSON reply with Gson. order and status read rows
 * from the test server's orders table. views walks a view tree depth-first; textView, pickDate and
 * pickOptions build on it to find and drive widgets in the dialog shown most recently. Both
 * pickers need a dialog to be showing already, and each ends with a TestServer.idleFor pause.
 */
package com.beldaria.com.yistudent.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.beldaria.com.yistudent.TestServer;
import com.beldaria.com.yistudent.me.controller.UserManager;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.ResponseResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import cn.aigestudio.datepicker.views.DatePicker;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNumberPicker;

/** Steps the merchant and courier job tests share: requests the unhosted fragments would send, pickers. */
final class SideSteps {

    /**
     * Never instantiated; every member is static.
     */
    private SideSteps() {
    }

    /**
     * Sends what MerchantFragment / DeliveryFragment would send for {@code api} (they have no host in the
     * app), with the logged-in user's token, and reads the reply into the api's reply class.
     */
    @SuppressWarnings("unchecked")
    static <T extends ResponseResult> T call(ApiType api, String... keyValues) {
        // The token is always the first field, and keyValues must alternate name, value. With an
        // odd count the last name has no partner, and keyValues[i + 1] throws
        // ArrayIndexOutOfBoundsException.
        FormBody.Builder form = new FormBody.Builder().add("token", UserManager.getToken());
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        Request request = new Request.Builder().url(api.getOpt()).post(form.build()).build();
        // execute() is synchronous, so the reply is complete when call returns. Try-with-resources
        // closes the response body even when parsing fails.
        try (Response r = new OkHttpClient().newCall(request).execute()) {
            // The cast is unchecked: if the caller's T is not the class api.getClazz() names, the
            // ClassCastException surfaces at the caller's assignment, not here.
            return (T) new Gson().fromJson(r.body().string(), api.getClazz());
        } catch (IOException e) {
            // Rethrown as an AssertionError so a network failure fails the test, and callers need
            // not declare IOException.
            throw new AssertionError(e);
        }
    }

    /**
     * Linear scan comparing orderid as a string; the first match wins, and no match fails the test
     * instead of returning null.
     */
    static JsonObject order(String orderid) {
        for (JsonObject o : TestServer.get().state().table("orders")) {
            if (orderid.equals(o.get("orderid").getAsString())) {
                return o;
            }
        }
        throw new AssertionError("no order " + orderid);
    }

    static String status(String orderid) {
        return order(orderid).get("status").getAsString();
    }

    /**
     * Pre-order depth-first traversal: a view comes before its children, and children come in
     * index order. The get(0) and get(1) calls below rely on this order.
     */
    static <V extends View> List<V> views(View root, Class<V> type) {
        List<V> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    /**
     * Needs an exact, whole-text match. Subclasses of TextView such as buttons count too, and the
     * first hit in tree order is returned.
     */
    static TextView textView(View root, String text) {
        for (TextView tv : views(root, TextView.class)) {
            if (text.equals(tv.getText().toString())) {
                return tv;
            }
        }
        throw new AssertionError("no text " + text);
    }

    /** In the date dialog just shown, turns the month to year-month and taps the day. */
    static void pickDate(int year, int month, int day) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        DatePicker picker = views(dialog.getWindow().getDecorView(), DatePicker.class).get(0);
        // Month is 1-based and zero-padded: year 2024, month 3 gives "2024-03".
        String wanted = String.format(Locale.US, "%d-%02d", year, month);
        // Stops once any TextView in the picker shows the wanted month. The cap of 240 clicks
        // allows up to 20 years of single-month steps.
        for (int i = 0; i < 240 && views(picker, TextView.class).stream().noneMatch(t -> wanted.equals(t.getText().toString())); i++) {
            // The second TextView in tree order is read as the current month title. Zero-padded
            // year-month strings sort in date order, so "2024-05" compared with "2024-03" is
            // positive and the ‹ arrow is clicked.
            String shown = views(picker, TextView.class).get(1).getText().toString();
            textView(picker, shown.compareTo(wanted) > 0 ? "‹" : "›").performClick();
        }
        // The day is found by its number text, taking the first match in tree order.
        textView(picker, String.valueOf(day)).performClick();
        TestServer.idleFor(200);
    }

    /** In the option picker just shown, turns the columns to these rows and taps 确定. */
    static void pickOptions(int... rows) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Columns are taken in tree order, so rows[i] goes to the i-th NumberPicker in the dialog.
        List<NumberPicker> columns = views(dialog.getWindow().getDecorView(), NumberPicker.class);
        for (int i = 0; i < rows.length; i++) {
            NumberPicker column = columns.get(i);
            int old = column.getValue();
            // NumberPicker.setValue does not notify the OnValueChangeListener, so the listener is
            // called by hand. It is skipped when the value is unchanged, as a real scroll to the
            // same row would not fire it.
            column.setValue(rows[i]);
            NumberPicker.OnValueChangeListener l = ((ShadowNumberPicker) shadowOf(column)).getOnValueChangeListener();
            if (l != null && old != rows[i]) {
                l.onValueChange(column, old, rows[i]);
            }
        }
        TextView confirm = textView(dialog.getWindow().getDecorView(), "确定");
        assertNotNull(confirm);
        // Confirms the dialog, which applies the rows just set.
        confirm.performClick();
        TestServer.idleFor(300);
    }
}
