/*
 * Shows the app name and the installed version name, and runs an update check when the check
 * button is tapped. The click starts a VersionCheckTask with this activity as its
 * VersionCheckCallback, the installed version name and the package name. The task calls
 * onCheckStart and later onCheckFinished, which swaps the detecting dialog, found again by its
 * fragment tag, for a result dialog. onUpdateConfirmed is the OnUpdateConfirmedListener callback
 * that leads to the market.
 */
package com.tormedor.coolphone.activity;

import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tormedor.coolphone.fragment.OnUpdateConfirmedListener;
import com.tormedor.coolphone.fragment.VersionDetectingDialog;
import com.tormedor.coolphone.fragment.VersionNoUpdateDialog;
import com.tormedor.coolphone.fragment.VersionUpdateDialog;
import com.tormedor.coolphone.manager.VersionCheckCallback;
import com.tormedor.coolphone.manager.VersionCheckTask;
import com.jiangwenshenqi.cold.R;

/**
 * About screen: the app's name and version, and the update check. While VersionCheckTask reads the
 * store page the detecting dialog shows; then the update dialog (new version and its changes) or
 * the no-update dialog (local version). Confirming the update opens the market page.
 */
public class AboutActivity extends BaseThemeActivity implements View.OnClickListener, VersionCheckCallback, OnUpdateConfirmedListener {

    /**
     * The detecting dialog is shown under this tag so onCheckFinished can find it again and
     * dismiss it.
     */
    private static final String TAG_DETECTING = "version_detecting";
    private static final String TAG_RESULT = "version_result";

    private String versionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Without package info, the version text and the task get an empty name instead of the
            // screen failing.
            versionName = "";
        }
        ((TextView) findViewById(R.id.about_app_name)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.about_version, versionName));
        findViewById(R.id.about_check_update).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tap starts a task of its own, with this activity receiving its callbacks.
        new VersionCheckTask(this, versionName).execute(getPackageName());
    }

    @Override
    public void onCheckStart() {
        new VersionDetectingDialog().show(getFragmentManager(), TAG_DETECTING);
    }

    /**
     * A result that arrives after the screen is gone is dropped.
     */
    @Override
    public void onCheckFinished(boolean needUpdate, String latestVersion, String currentVersion, String changeLog) {
        if (isDestroyed()) {
            return;
        }
        DialogFragment detecting = (DialogFragment) getFragmentManager().findFragmentByTag(TAG_DETECTING);
        if (null != detecting) {
            // dismissAllowingStateLoss does not throw when the activity's state is already saved,
            // as it may be if the result arrives while the screen is in the background.
            detecting.dismissAllowingStateLoss();
        }
        Bundle args = new Bundle();
        DialogFragment result;
        if (needUpdate) {
            result = new VersionUpdateDialog();
            // The result dialogs read these keys. The change log is added only when present, so
            // the update dialog then finds no key at all rather than a null value.
            args.putString("extrat_server_version", latestVersion);
            if (null != changeLog) {
                args.putString("extrat_whats_new", changeLog);
            }
        } else {
            result = new VersionNoUpdateDialog();
            args.putString("extrat_local_version", currentVersion);
        }
        result.setArguments(args);
        result.show(getFragmentManager(), TAG_RESULT);
    }

    /**
     * Opens the market page of this app. Without an app for the market scheme nothing happens.
     */
    @Override
    public void onUpdateConfirmed() {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        try {
            startActivity(marketIntent);
        } catch (Throwable ignored) {
        }
    }
}
