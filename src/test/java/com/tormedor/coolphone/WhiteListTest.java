/*
 * Robolectric tests of the whitelist screen reached from MainActivity and of AppUninstallReceiver,
 * all checked against what the whitelist DAO stores. setUp installs three apps through DeviceApps
 * and stores only com.example.alpha as whitelisted, so every test starts from that state. A screen
 * is driven through an ActivityController in two steps: create() follows the main screen's click
 * and stops after onCreate, and show() brings the screen to visible and drains the main looper so
 * the load delivers. list() lays the RecyclerView out at a fixed size so its rows exist as
 * children, and rows() and clickBox() read and click those children.
 */
package com.tormedor.coolphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jiangwenshenqi.cold.R;
import com.tormedor.coolphone.activity.MainActivity;
import com.tormedor.coolphone.activity.WhiteListActivity;
import com.tormedor.coolphone.bean.AppEntity;
import com.tormedor.coolphone.bean.WhiteListInfo;
import com.tormedor.coolphone.bean.WhiteListUiInfo;
import com.tormedor.coolphone.clean.impl.CleanerFactory;
import com.tormedor.coolphone.receiver.AppUninstallReceiver;
import com.tormedor.coolphone.widget.WhiteListItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** The whitelist screen opened from the main screen, and AppUninstallReceiver. */
@RunWith(AppTestRunner.class)
public class WhiteListTest {
    /**
     * The application under test, handed to DeviceApps and to the DAO as their context.
     */
    private CypApplication app;

    @Before
    public void setUp() {
        // AsyncTask background work runs inline on the calling thread; what a task posts back to
        // the main looper still waits for idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = (CypApplication) RuntimeEnvironment.getApplication();
        install("com.example.alpha", "Alpha");
        install("com.example.beta", "Beta");
        install("com.example.gamma", "Gamma");
        // Only Alpha is whitelisted; Beta and Gamma stay installed but unlisted, which gives the
        // start state the tests expect.
        WhiteListInfo info = new WhiteListInfo();
        info.appEntity = new AppEntity(0, 0, "com.example.alpha", "Alpha");
        info.whitelisted = true;
        CleanerFactory.getWhiteListDao().saveWhiteList(app, new WhiteListInfo[] {info});
    }

    private void install(String packageName, String label) {
        DeviceApps.install(app, packageName, label);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> whitelisted() {
        // No stored map counts as no whitelisted apps. Sorting keeps the string free of HashMap
        // order, e.g. keys beta and alpha give "[com.example.alpha, com.example.beta]".
        HashMap map = CleanerFactory.getWhiteListDao().getWhiteListMap(app);
        List<String> names = map == null ? new ArrayList<String>() : new ArrayList<String>(map.keySet());
        Collections.sort(names);
        return names;
    }

    /** Creates the whitelist opened from the main screen's white_list entry; it is still loading. */
    private ActivityController<WhiteListActivity> create() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.white_list).performClick();
        // Robolectric records the started intent without launching it, so the whitelist is built
        // below from that same intent, keeping whatever the main screen put in it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WhiteListActivity.class.getName(), intent.getComponent().getClassName());
        // Only onCreate has run, so the load has not delivered yet; the recreate tests rely on
        // this state.
        return Robolectric.buildActivity(WhiteListActivity.class, intent).create();
    }

    /** Shows the whitelist and lets it load. */
    private static WhiteListActivity show(ActivityController<WhiteListActivity> controller) {
        WhiteListActivity activity = controller.start().postCreate(null).resume().visible().get();
        // Runs what the load posted to the main looper, so the list is filled before the test
        // reads it.
        idle();
        return activity;
    }

    private WhiteListActivity open() {
        return show(create());
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.whitelist_content_recyclerView);
        assertNotNull("content fragment shown", list);
        // A RecyclerView creates row views only when laid out, and getChildCount counts only
        // those, so this 480 by 2000 pixel size decides which rows rows() and clickBox() can see.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    /** The rows as shown: headers as "[text]", apps as "name+" (checked) or "name-". */
    private static String rows(RecyclerView list) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Every other child is taken to be a header TextView; a view of another type would
            // fail the cast.
            if (row instanceof WhiteListItemView) {
                TextView name = (TextView) row.findViewById(R.id.whitelist_item_app_name_txtv);
                CheckBox box = (CheckBox) row.findViewById(R.id.whitelist_item_checkbox);
                // A checked Alpha row adds "Alpha+ ", a header "[Other apps] "; the trailing space
                // is trimmed on return.
                rows.append(name.getText()).append(box.isChecked() ? "+ " : "- ");
            } else {
                rows.append('[').append(((TextView) row).getText()).append("] ");
            }
        }
        return rows.toString().trim();
    }

    private static void clickBox(RecyclerView list, String appName) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row instanceof WhiteListItemView && appName.equals(
                    ((TextView) row.findViewById(R.id.whitelist_item_app_name_txtv)).getText().toString())) {
                // Clicks the box, not the row, and only in the first row whose name matches.
                row.findViewById(R.id.whitelist_item_checkbox).performClick();
                return;
            }
        }
        throw new AssertionError(appName + " not shown");
    }

    @Test
    public void showsBothGroupsUnderTheirHeaders() {
        RecyclerView list = list(open());
        // Whitelisted apps come first under their own header, then the rest, each group in name
        // order here.
        assertEquals("[Whitelisted apps] Alpha+ [Other apps] Beta- Gamma-", rows(list));
    }

    @Test
    public void screenRecreatedWhileTheListLoadsShowsIt() {
        ActivityController<WhiteListActivity> controller = create();
        // The screen is torn down and rebuilt while its load is still pending; the rebuilt screen
        // must still show the full list.
        controller.recreate();
        RecyclerView list = list(show(controller));
        assertEquals("[Whitelisted apps] Alpha+ [Other apps] Beta- Gamma-", rows(list));
    }

    @Test
    public void screenRecreatedWhileTheChoiceIsStoredKeepsItAndTheList() {
        ActivityController<WhiteListActivity> controller = create();
        WhiteListActivity activity = show(controller);
        clickBox(list(activity), "Beta");
        activity.findViewById(R.id.whitelist_submit_btn).performClick();
        // Recreated before idle(), so the storing started by submit finishes after the old screen
        // is gone; the choice must still be stored, the new screen must not finish, and its list
        // must be shown.
        controller.recreate();
        idle();
        assertEquals("[com.example.alpha, com.example.beta]", whitelisted().toString());
        assertFalse(controller.get().isFinishing());
        list(controller.get());

        // A list whose view is gone, as on a back stack, is saved with its screen.
        Fragment content = controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        controller.get().getSupportFragmentManager().beginTransaction().detach(content).commitNow();
        controller.pause().stop().saveInstanceState(new Bundle());
    }

    @Test
    public void confirmStoresTheCheckedAppsAndTheNextOpeningShowsThem() {
        WhiteListActivity activity = open();
        RecyclerView list = list(activity);
        // Checking Gamma and unchecking Alpha leaves one app, so extra_count is 1 and only
        // com.example.gamma is stored.
        clickBox(list, "Gamma");
        clickBox(list, "Alpha");
        activity.findViewById(R.id.whitelist_submit_btn).performClick();
        idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("extra_count", -1));
        assertTrue(activity.isFinishing());
        assertEquals("[com.example.gamma]", whitelisted().toString());
        // Reopening reads the stored list again: Gamma moves under the whitelisted header and
        // Alpha among the others.
        assertEquals("[Whitelisted apps] Gamma+ [Other apps] Alpha- Beta-", rows(list(open())));
    }

    @Test
    public void cancelStoresNothing() {
        WhiteListActivity activity = open();
        RecyclerView list = list(activity);
        // These toggles are never submitted, so the stored whitelist keeps only com.example.alpha.
        clickBox(list, "Beta");
        clickBox(list, "Alpha");
        activity.findViewById(R.id.whitelist_cancel_btn).performClick();
        idle();

        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertEquals("[com.example.alpha]", whitelisted().toString());
    }

    @Test
    public void listDataWithoutAppsSurvivesAParcel() {
        Parcel parcel = Parcel.obtain();
        // No apps and -1 for the other header position; after the parcel round trip apps comes
        // back as an empty array, not null.
        new WhiteListUiInfo(null, 0, 0, -1).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        WhiteListUiInfo read = (WhiteListUiInfo) WhiteListUiInfo.CREATOR.createFromParcel(parcel);
        assertEquals(0, read.apps.length);
        assertEquals(-1, read.otherHeaderPosition);
    }

    @Test
    public void packageRemovedBroadcastDropsTheWhitelistedPackage() {
        // The host's part: the system finds the receivers the manifest registers and delivers.
        Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.alpha"));
        // Checks that the manifest registers exactly one receiver for this package: intent, then
        // delivers the intent by calling onReceive directly.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(removed, 0);
        assertEquals(1, receivers.size());
        assertEquals(AppUninstallReceiver.class.getName(), receivers.get(0).activityInfo.name);
        new AppUninstallReceiver().onReceive(app, removed);
        // Runs anything the receiver posted to the main looper before the DAO is read.
        idle();
        assertEquals("[]", whitelisted().toString());
    }
}
