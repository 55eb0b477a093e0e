package com.tormedor.coolphone.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tormedor.coolphone.fragment.LoadingFragment;
import com.tormedor.coolphone.fragment.WhiteListCallback;

public class WhiteListActivity extends BaseThemeActivity implements WhiteListCallback {

    /**
     * Started for result with request code 1. onResult passes the fragment's result back to the
     * caller and finishes.
     */
    public static void start(Activity act) {
        Intent intent = new Intent(act, WhiteListActivity.class);
        act.startActivityForResult(intent, 1);
    }

    @Override
    public final void onResult(int resultCode, Bundle data) {
        // Extras are copied only when data is non-null; otherwise only the code is returned.
        if (data != null) {
            Intent intent = new Intent();
            intent.putExtras(data);
            setResult(resultCode, intent);
        } else {
            setResult(resultCode);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start. After recreation the fragment manager restores its own fragments,
        // so adding the loader is skipped; a restored loader means the old load was dropped with
        // the old screen, so the list is loaded again.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LoadingFragment()).commit();
            //异步加载数据
            new WhiteListActivity$1(this).execute(new Context[]{getApplicationContext()});
        } else if (getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof LoadingFragment) {
            new WhiteListActivity$1(this).execute(new Context[]{getApplicationContext()});
        }
    }
}
