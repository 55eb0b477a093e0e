/*
 * Screen that shows the scan result list with a live counter of marked apps. onCreate assigns
 * every view field and appAdapter before it starts ScanCompleteStatusTask with this activity, so
 * all of them are set by the time the task runs. The adapter calls onItemsChanged whenever marks
 * change, which keeps appCount and countText in step. CountDownStep then lowers the same counter
 * while the cool action works through the list. ViewWrapper lets an ObjectAnimator drive a view's
 * layout height.
 */
package com.tormedor.coolphone.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tormedor.coolphone.manager.SafeLinearLayoutManager;
import com.tormedor.coolphone.widget.AppsScanAdapter;
import com.tormedor.coolphone.widget.ScanHostCallback;
import com.jiangwenshenqi.cold.R;

import java.util.List;
import java.util.Locale;

/**
 * One-key cool, first step: lists the running apps as ScanCompleteStatusTask finds them, keeps the
 * count of the marked ones, and on the cool button hands the marked list to
 * ScanCompleteWhiteListTask. Both tasks open ExecuteActivity when they end.
 */
public class ScanCompleteActivity extends BaseThemeActivity implements ScanHostCallback, View.OnClickListener {

    View progressView;
    TextView countText;
    AppsScanAdapter appAdapter;
    /**
     * Starts at height 0 and grows to bottom_button_height when the scan ends with apps listed.
     */
    View bottomBar;
    /**
     * Set when the cool button is pressed; nothing in this class clears it.
     */
    boolean cleanStarted;
    /**
     * Number of marked apps, as last counted by onItemsChanged.
     */
    int appCount;

    /**
     * True once the screen is finishing or destroyed; the tasks then leave it alone.
     */
    final boolean isClosing() {
        return isFinishing() || isDestroyed();
    }

    /**
     * Recounts from the adapter rather than adding or subtracting one, so the number is right
     * whatever set of marks changed. For example, marking two of five listed apps shows 2.
     */
    @Override
    public final void onItemsChanged() {
        appCount = appAdapter.getCheckedItems().size();
        // Integer.valueOf only boxes the value for %d. The default-locale format shows the digits
        // the way the user's locale writes them.
        countText.setText(String.format(Locale.getDefault(), "%d", Integer.valueOf(appCount)));
    }

    /**
     * The cool button: only the marked apps are handed on.
     */
    @Override
    public void onClick(View v) {
        cleanStarted = true;
        // Nothing here checks how many apps are marked; the list goes to the task as it is.
        List checked = appAdapter.getCheckedItems();
        // The list is wrapped in a one-element array because AsyncTask.execute takes the task's
        // parameter type as varargs.
        new ScanCompleteWhiteListTask(this).execute(new List[] {checked});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_complete);
        setTitle(R.string.scan_complete_title);
        // The views are looked up once and kept in fields, where the callbacks and the tasks can
        // reach them.
        progressView = findViewById(R.id.scan_progress);
        countText = (TextView) findViewById(R.id.scan_count_txtv);
        bottomBar = findViewById(R.id.scan_bottom_bar);
        findViewById(R.id.scan_cool_button).setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.scan_recycler_view);
        recyclerView.setLayoutManager(new SafeLinearLayoutManager(this));
        appAdapter = new AppsScanAdapter(this);
        recyclerView.setAdapter(appAdapter);
        // Started last, once every field above is set.
        new ScanCompleteStatusTask(this).execute();
    }

    /**
     * Main-thread step run for each app the cool action has handled: the marked count drops by one.
     */
    static final class CountDownStep
        implements Runnable
    {

        final ScanCompleteActivity activity;

        CountDownStep(ScanCompleteActivity scancompleteactivity)
        {
            this.activity = scancompleteactivity;
        }

        @Override
        public final void run()
        {
            // Runs once per handled app. With one step per marked app the count ends at 0: for
            // example, 3 marked apps run 3 steps, 3 to 2 to 1 to 0.
            activity.appCount--;
            // Uses the same format as onItemsChanged, so both paths show the number alike.
            activity.countText.setText(String.format(Locale.getDefault(), "%d", Integer.valueOf(activity.appCount)));
        }
    }

    /**
     * Gives a view a "height" property for ObjectAnimator. Public, because the animator finds the
     * getter and setter by reflection.
     */
    public static final class ViewWrapper
    {

        private final View view;

        ViewWrapper(View view)
        {
            this.view = view;
        }

        public final int getHeight()
        {
            // Reads the layout-params height, not the measured height, so an animation starts from
            // the value last set, such as 0 for bottomBar.
            return view.getLayoutParams().height;
        }

        public final void setHeight(int height)
        {
            // Changing LayoutParams alone does not start a new measure and layout pass, so
            // requestLayout follows it.
            view.getLayoutParams().height = height;
            view.requestLayout();
        }
    }
}
