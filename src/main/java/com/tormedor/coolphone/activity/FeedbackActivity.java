/*
 * On a tap of send, reads the typed message and rejects blank text with a toast. Otherwise it
 * sends a plain-text intent, with a subject built from the app name and the message as its text,
 * through the system chooser.
 */
package com.tormedor.coolphone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tormedor.coolphone.util.AppUtils;
import com.tormedor.coolphone.util.ToastUtil;
import com.tormedor.coolphone.view.DEditText;
import com.jiangwenshenqi.cold.R;

/**
 * Feedback screen. The written message is handed to the system's send intent (through its
 * chooser); a blank message is refused with a toast and nothing is sent.
 */
public class FeedbackActivity extends BaseThemeActivity implements View.OnClickListener {

    private DEditText content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        content = (DEditText) findViewById(R.id.feedback_content);
        findViewById(R.id.feedback_send).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String message = content.getText().toString();
        if (AppUtils.isBlank(message)) {
            ToastUtil.show(getApplicationContext(), getString(R.string.feedback_empty));
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject, getString(R.string.app_name)));
        send.putExtra(Intent.EXTRA_TEXT, message);
        startActivity(Intent.createChooser(send, getString(R.string.feedback_send)));
        // The screen closes as soon as the chooser starts, whether or not the user then picks an
        // app, so the typed text is not kept.
        finish();
    }
}
