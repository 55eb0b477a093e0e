/*
 * Drives the mode screens through Robolectric. Each test opens MainActivity, follows its mode
 * button into ModeActivity and works the list rows, the summary dialog and ModeEditActivity
 * through their real views. finishEdit brings the edit screen's result back by handing RESULT_OK
 * to the list so it reloads. Tests then check the list, the modes stored through CleanerFactory,
 * device settings and the main screen's label. Several tests recreate a screen while a dialog
 * fragment is shown, to check that the restored dialog still reports to the new screen.
 */
package com.tormedor.coolphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jiangwenshenqi.cold.R;
import com.tormedor.coolphone.activity.MainActivity;
import com.tormedor.coolphone.activity.ModeActivity;
import com.tormedor.coolphone.activity.ModeEditActivity;
import com.tormedor.coolphone.clean.impl.CleanerFactory;
import com.tormedor.coolphone.database.vo.ModeEntity;
import com.tormedor.coolphone.manager.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The mode list opened from the main screen, applying a mode, editing, saving and
 * deleting one.
 */
@RunWith(AppTestRunner.class)
public class ModesTest {

    /**
     * Kept so tests can pause and resume the main screen and read its mode label.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        // AsyncTasks run their background part at once; their results still wait for idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A device has a brightness and its mode; SettingsToggler writes brightness only where it
        // finds them.
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 100);
    }

    private static void idle() {
        // Runs every message queued on the main looper, so dialogs, fragment transactions and
        // AsyncTask results appear before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ActivityController<ModeActivity> modesController() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // The mode button only records an intent; ModeActivity is built from it here.
        main.get().findViewById(R.id.switch_mode).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        ActivityController<ModeActivity> controller = Robolectric.buildActivity(ModeActivity.class, intent).setup();
        idle();
        return controller;
    }

    private ModeActivity openModes() {
        return modesController().get();
    }

    /** The rows of the list, laid out. */
    private static RecyclerView rows(ModeActivity modes) {
        // The list's rows exist as children only after layout.
        return laidOut(modes.findViewById(R.id.recyclerView));
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // An exact 480 by 2000 measure and layout makes the list bind its rows as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static CheckedTextView row(ModeActivity modes, int position) {
        // The row's checked text view holds the mode's text, and its checked state marks the
        // current mode.
        return rows(modes).getChildAt(position).findViewById(R.id.checkedTextView);
    }

    private static String name(ModeActivity modes, int position) {
        // The name is the row text's first line, so the text is split at the first newline.
        return row(modes, position).getText().toString().split("\n")[0];
    }

    private static ModeEditActivity openEdit(ShadowActivity.IntentForResult started) {
        // Every start of the editor from the list is expected to use request code 1.
        assertEquals(1, started.requestCode);
        ModeEditActivity edit = Robolectric.buildActivity(ModeEditActivity.class, started.intent).setup().get();
        idle();
        return edit;
    }

    /** Returns the edit screen's result to the list, as the system does when the editor ends. */
    private static void finishEdit(ModeActivity modes, ModeEditActivity edit, Intent started) {
        idle();
        assertTrue(edit.isFinishing());
        // The editor must have set RESULT_OK itself; the list then gets that code with no data
        // intent.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        shadowOf(modes).receiveResult(started, Activity.RESULT_OK, null);
        idle();
    }

    private static View dialog(ModeEditActivity edit, int rowId, String tag) {
        edit.findViewById(rowId).performClick();
        idle();
        // Returns the root view of the dialog shown under the tag; the lookup throws a null
        // pointer if the click showed none.
        return ((DialogFragment) edit.getSupportFragmentManager().findFragmentByTag(tag)).getDialog()
                .getWindow().getDecorView();
    }

    private static void enterName(ModeEditActivity edit, String name) {
        View dialog = dialog(edit, R.id.nameLayout, "mode_name");
        ((EditText) dialog.findViewById(R.id.editText)).setText(name);
        // add submits the typed name to the edit screen.
        dialog.findViewById(R.id.add).performClick();
        idle();
    }

    @Test
    public void listShowsSeededModesWithCurrentChecked() {
        ModeActivity modes = openModes();
        // Three modes are seeded, normal, super and custom, in that order, with custom current.
        assertEquals(3, rows(modes).getAdapter().getItemCount());
        assertEquals(modes.getString(R.string.switch_mode_normal_name), name(modes, 0));
        assertEquals(modes.getString(R.string.switch_mode_super_name), name(modes, 1));
        assertEquals(modes.getString(R.string.switch_mode_custom_name), name(modes, 2));
        assertFalse(row(modes, 0).isChecked());
        assertFalse(row(modes, 1).isChecked());
        assertTrue(row(modes, 2).isChecked());
    }

    @Test
    public void applyingModeFromItsSummaryChangesDeviceAndMainScreen() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // A timeout far from the super mode's own makes its change visible.
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 600000);
        ModeActivity modes = openModes();
        // Super: brightness 25, 15 seconds. Its text opens the summary, whose confirm applies it.
        rows(modes).getChildAt(1).findViewById(R.id.textView).performClick();
        idle();
        DialogFragment info = (DialogFragment) modes.getSupportFragmentManager().findFragmentByTag("mode_info");
        info.getDialog().findViewById(R.id.confirm).performClick();
        idle();

        String superName = modes.getString(R.string.switch_mode_super_name);
        // The toast names the applied mode.
        assertEquals(modes.getString(R.string.switch_mode_task_toast_message, superName), ShadowToast.getTextOfLatestToast());
        assertEquals(25, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(15000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, -1));
        // Applying super also sets the lock-close-wifi flag in PreferenceStore.
        assertTrue(PreferenceStore.getInstance(modes).getFlag("key_lock_close_wifi"));
        // The check moves from custom to super.
        assertTrue(row(modes, 1).isChecked());
        assertFalse(row(modes, 2).isChecked());

        // Pausing and resuming the main screen makes it read the current mode again.
        main.pause().resume();
        idle();
        assertEquals(superName, ((TextView) main.get().findViewById(R.id.cur_mode)).getText().toString());
    }

    /** Recreates the screen, as a rotation does, and returns its dialog of the tag, restored. */
    private static View recreated(ActivityController<? extends FragmentActivity> controller, String tag) {
        // The shown dialog fragment must come back with the new screen; a null lookup throws here.
        controller.recreate();
        idle();
        return ((DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag(tag)).getDialog()
                .getWindow().getDecorView();
    }

    @Test
    public void modeSummaryRecreatedWithItsScreenStillApplies() {
        ActivityController<ModeActivity> controller = modesController();
        rows(controller.get()).getChildAt(1).findViewById(R.id.textView).performClick();
        idle();
        // Confirm on the restored summary must still reach the new ModeActivity.
        recreated(controller, "mode_info").findViewById(R.id.confirm).performClick();
        idle();
        ModeActivity modes = controller.get();
        String superName = modes.getString(R.string.switch_mode_super_name);
        assertEquals(modes.getString(R.string.switch_mode_task_toast_message, superName), ShadowToast.getTextOfLatestToast());
        assertTrue(row(modes, 1).isChecked());
    }

    @Test
    public void editDialogsRecreatedWithTheirScreenStillReport() {
        ModeActivity modes = openModes();
        modes.findViewById(R.id.add_mode).performClick();
        ActivityController<ModeEditActivity> controller = Robolectric.buildActivity(ModeEditActivity.class,
                shadowOf(modes).getNextStartedActivityForResult().intent).setup();
        idle();

        controller.get().findViewById(R.id.brightnessLayout).performClick();
        idle();
        ((SeekBar) recreated(controller, "brightness").findViewById(R.id.seekBar)).setProgress(200);
        ((DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("brightness")).dismiss();
        idle();
        assertEquals("78%", ((TextView) controller.get().findViewById(R.id.brightnessValue)).getText().toString());

        controller.get().findViewById(R.id.lockLayout).performClick();
        idle();
        // The restored lock time dialog's list is laid out so its rows can be tapped; row 2 is the
        // third entry of lock_screen_times.
        RecyclerView times = laidOut(recreated(controller, "lock_time").findViewById(R.id.recyclerView));
        times.getChildAt(2).performClick();
        idle();
        assertEquals(modes.getResources().getStringArray(R.array.lock_screen_times)[2],
                ((TextView) controller.get().findViewById(R.id.lockValue)).getText().toString());

        controller.get().findViewById(R.id.nameLayout).performClick();
        idle();
        // The name dialog restored after recreation; its add button must still update the new
        // screen.
        View name = recreated(controller, "mode_name");
        ((EditText) name.findViewById(R.id.editText)).setText("Work");
        name.findViewById(R.id.add).performClick();
        idle();
        assertEquals("Work", ((TextView) controller.get().findViewById(R.id.nameValue)).getText().toString());
    }

    @Test
    public void newModeIsSavedAndItsNameCannotBeTakenAgain() {
        ModeActivity modes = openModes();
        modes.findViewById(R.id.add_mode).performClick();
        ShadowActivity.IntentForResult started = shadowOf(modes).getNextStartedActivityForResult();
        ModeEditActivity edit = openEdit(started);
        // A new mode has no delete button.
        assertEquals(View.GONE, edit.findViewById(R.id.delete).getVisibility());

        enterName(edit, "Work");
        assertEquals("Work", ((TextView) edit.findViewById(R.id.nameValue)).getText().toString());
        View brightness = dialog(edit, R.id.brightnessLayout, "brightness");
        ((SeekBar) brightness.findViewById(R.id.seekBar)).setProgress(200);
        ((DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("brightness")).dismiss();
        idle();
        assertEquals("78%", ((TextView) edit.findViewById(R.id.brightnessValue)).getText().toString());
        // save finishes the editor with RESULT_OK.
        edit.findViewById(R.id.save).performClick();
        finishEdit(modes, edit, started.intent);

        // The new mode is added after the three seeded ones, at index 3.
        assertEquals(4, rows(modes).getAdapter().getItemCount());
        assertEquals("Work", name(modes, 3));
        ModeEntity saved = CleanerFactory.getModeStore(modes).getAllModes().get(3);
        // The stored brightness is the seek bar progress, 200.
        assertEquals(200, saved.brightness);
        // Saving does not make the new mode current.
        assertFalse(saved.current);

        modes.findViewById(R.id.add_mode).performClick();
        edit = openEdit(shadowOf(modes).getNextStartedActivityForResult());
        // The default name of a new mode, which must stay after the refusal.
        String defaultName = ((TextView) edit.findViewById(R.id.nameValue)).getText().toString();
        // Surrounding spaces and case do not make a name new: " work " collides with "Work".
        enterName(edit, " work ");
        assertEquals(edit.getString(R.string.edit_mode_save_error_has_name), ShadowToast.getTextOfLatestToast());
        assertEquals(defaultName, ((TextView) edit.findViewById(R.id.nameValue)).getText().toString());
    }

    @Test
    public void deletingModeRemovesIt() {
        ModeEntity work = new ModeEntity("Work");
        // Saved to the store before the list opens, so the list loads four modes.
        CleanerFactory.getModeStore(RuntimeEnvironment.getApplication()).saveMode(work);
        ModeActivity modes = openModes();
        assertEquals(4, rows(modes).getAdapter().getItemCount());

        // The current mode cannot be deleted.
        row(modes, 2).performLongClick();
        // A long press on a row opens the editor for that mode, and the current one gets no delete
        // button.
        ModeEditActivity current = openEdit(shadowOf(modes).getNextStartedActivityForResult());
        assertEquals(View.GONE, current.findViewById(R.id.delete).getVisibility());

        // A long press on the row's text view also opens the editor, here for the added mode at
        // index 3.
        rows(modes).getChildAt(3).findViewById(R.id.textView).performLongClick();
        ShadowActivity.IntentForResult started = shadowOf(modes).getNextStartedActivityForResult();
        ModeEditActivity edit = openEdit(started);
        assertEquals("Work", ((TextView) edit.findViewById(R.id.nameValue)).getText().toString());
        // delete finishes the editor with RESULT_OK, as save does.
        edit.findViewById(R.id.delete).performClick();
        finishEdit(modes, edit, started.intent);

        // The list and the store are both back to the three seeded modes.
        assertEquals(3, rows(modes).getAdapter().getItemCount());
        assertEquals(3, CleanerFactory.getModeStore(modes).getAllModes().size());
    }
}
