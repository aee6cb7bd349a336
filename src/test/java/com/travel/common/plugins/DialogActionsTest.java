/*
 * Drives dialog-style bridge actions on a PageBridge page and inspects the dialog Robolectric
 * recorded last: a warning dialog, an action sheet, an in-page message, a share dialog and a
 * map-app sheet. Actions that answer only after a tap are sent with send, and their answer is read
 * with reply after the tap. Actions that answer at once, refusals included, go through call.
 */
package com.travel.common.plugins;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.travel.common.R;
import com.travel.common.view.ShareDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogActionsTest {
    private PageBridge page;

    @After
    public void close() {
        page.close();
    }

    @Test
    public void dialogShowsTheWarningAndAnswersWhichButton() {
        page = PageBridge.open();
        page.send("dialog", "{\"dialogType\":\"0\",\"title\":\"提示\",\"message\":\"确定退出?\",\"okButton\":\"好\",\"cancelButton\":\"不\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定退出?", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        dialog.findViewById(R.id.sure).performClick();
        assertEquals(true, page.reply().getBoolean("ok"));
    }

    @Test
    public void dialogWithoutDialogTypeAnswersInvalidParam() {
        page = PageBridge.open();
        JSONObject reply = page.call("dialog", "{\"title\":\"提示\",\"message\":\"确定退出?\",\"okButton\":\"好\"}");
        // Without dialogType the action refuses with error 2, read here as an int.
        assertEquals(2, reply.getIntValue("error"));
    }

    @Test
    public void customActionSheetAnswersTheTappedIndex() {
        page = PageBridge.open();
        page.send("customActionSheet", "{\"title\":\"选择\",\"cancelButton\":\"取消\",\"btns\":[\"A\",\"B\"]}");
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView list = (ListView) sheet.findViewById(R.id.camTextView);
        // populateItems makes the ListView create its rows so that performItemClick can tap
        // position 1, which is button B. The answer must give that index as the string "1", and
        // the sheet must close.
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(1);
        JSONObject reply = page.reply();
        assertEquals("1", reply.getString("index"));
        assertTrue(!sheet.isShowing());
    }

    @Test
    public void toastUtilShowsTheMessageInThePage() {
        page = PageBridge.open();
        page.send("toastUtil", "{\"content\":\"已保存\",\"duration\":1}");
        ViewGroup content = (ViewGroup) page.activity.findViewById(android.R.id.content);
        // The message is expected as the last child of the content frame, which is the view added
        // most recently.
        View last = content.getChildAt(content.getChildCount() - 1);
        assertEquals("已保存", ((TextView) last).getText().toString());
    }

    @Test
    public void shareWebShowsTheShareChoices() {
        page = PageBridge.open();
        // With content, image, title and url all given, the share dialog must be shown.
        page.send("shareWeb", "{\"content\":\"c\",\"image\":\"http://127.0.0.1:9/a.png\",\"title\":\"t\",\"url\":\"https://m.test/a\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void shareWebWithoutAllItsPartsIsRefused() {
        page = PageBridge.open();
        // With content and image missing, the action must answer error "-1".
        JSONObject reply = page.call("shareWeb", "{\"title\":\"t\",\"url\":\"https://m.test/a\"}");
        assertEquals("-1", reply.getString("error"));
    }

    @Test
    public void getDeviceMapAppListOffersTheInstalledMapApps() {
        page = PageBridge.open();
        page.send("getDeviceMapAppList", "{\"address\":\"北京站\",\"lat\":\"39.9\",\"lng\":\"116.4\"}");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(0, ((ListView) sheet.findViewById(R.id.map_list)).getAdapter().getCount());
        sheet.findViewById(R.id.map_cancel).performClick();
        assertTrue(!sheet.isShowing());
        // Cancelling the map sheet sends no answer, so reply stays null.
        assertNull(page.reply());
    }

    @Test
    public void getDeviceMapAppListOffersAnInstalledGaodeMap() {
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        // A package with this name installed in the shadow package manager counts as one installed
        // map app. The list therefore has one row, and that row's label is checked.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gaode);
        page = PageBridge.open();
        page.send("getDeviceMapAppList", "{\"address\":\"北京站\",\"lat\":\"39.9\",\"lng\":\"116.4\"}");
        ListView maps = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.map_list);
        assertEquals(1, maps.getAdapter().getCount());
        View row = maps.getAdapter().getView(0, null, maps);
        assertEquals("高德地图", ((TextView) row.findViewById(R.id.cancelTextView)).getText().toString());
    }
}
