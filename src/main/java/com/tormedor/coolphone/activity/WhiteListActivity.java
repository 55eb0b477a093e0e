/*
 * Shows the app white and black lists. On a fresh start it puts a loading fragment in the content
 * area and loads both lists in the background. It then swaps in a content fragment fed with one
 * flat array, in which each non-empty group is preceded by a header item. The content fragment
 * reports back through onResult, which passes its result to the caller and closes the screen.
 */
package com.tormedor.coolphone.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.tormedor.coolphone.bean.WhiteListInfo;
import com.tormedor.coolphone.bean.WhiteListUiInfo;
import com.tormedor.coolphone.clean.impl.CleanerFactory;
import com.tormedor.coolphone.fragment.LoadingFragment;
import com.tormedor.coolphone.fragment.WhiteListCallback;
import com.tormedor.coolphone.fragment.WhiteListContentFragment;

public class WhiteListActivity extends BaseThemeActivity implements WhiteListCallback {

    /**
     * Request code 1 identifies this screen's result to the caller.
     */
    public static void start(Activity act) {
        Intent intent = new Intent(act, WhiteListActivity.class);
        act.startActivityForResult(intent, 1);
    }

    @Override
    public final void onResult(int resultCode, Bundle data) {
        // Fragment data becomes the extras of the result intent; with no data, only the result
        // code is returned.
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
            new WhiteListLoadTask(this).execute(new Context[]{getApplicationContext()});
        } else if (getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof LoadingFragment) {
            new WhiteListLoadTask(this).execute(new Context[]{getApplicationContext()});
        }
    }

    /**
     * Holds the activity strongly until it finishes; onPostExecute checks isDestroyed before it
     * touches any fragments.
     */
    static final class WhiteListLoadTask extends AsyncTask {

        final WhiteListActivity activity;

        WhiteListLoadTask(WhiteListActivity whitelistactivity) {
            this.activity = whitelistactivity;
        }

        /**
         * Returns null for a null context. Otherwise it returns a Message whose what is 1 with a
         * WhiteListUiInfo in obj, 0 with no data when the DAO returns null, or -1 when loading
         * throws, since every Throwable is caught.
         */
        private static Message loadWhiteList(Context contexts[])
        {
            int filled = 0;
            Context context = contexts[0];
            Message message;
            if (context == null)
            {
                message = null;
            } else
            {
                message = Message.obtain();
                try
                {
                    WhiteListInfo groups[][] = CleanerFactory.getWhiteListDao().loadWhiteLists(context);
                    if (groups == null)
                    {
                        message.what = 0;
                    } else
                    {
                        // Index 0 holds the white group and index 1 the black group.
                        WhiteListInfo whiteList[] = groups[0];
                        WhiteListInfo blackList[] = groups[1];
                        int whiteCount = whiteList.length;
                        int blackCount = blackList.length;
                        // Sized for both groups plus two headers: for 3 white and 2 black apps it
                        // holds 7, with the white header at 0, apps at 1 to 3, the black header at
                        // 4, and apps at 5 and 6.
                        WhiteListInfo list[] = new WhiteListInfo[whiteCount + blackCount + 2];
                        if (whiteCount > 0)
                        {
                            // The white group starts with a WhiteListInfo(2) entry; an empty group
                            // gets no header.
                            list[0] = new WhiteListInfo(2);
                            System.arraycopy(whiteList, 0, list, 1, whiteCount);
                            filled = whiteCount + 1;
                        }
                        int blackHeader;
                        if (blackCount > 0)
                        {
                            // The black group starts with a WhiteListInfo(3) entry right after the
                            // white group, or at 0 when the white group is empty.
                            int blackStart = filled + 1;
                            list[filled] = new WhiteListInfo(3);
                            System.arraycopy(blackList, 0, list, blackStart, blackCount);
                            // blackHeader records the black header's index (4 in that example), or -1
                            // when there is no black group.
                            blackHeader = filled;
                            filled = blackStart + blackCount;
                        } else
                        {
                            blackHeader = -1;
                        }
                        WhiteListInfo resultList[];
                        // Trims unused header slots: with no white apps and 2 black apps the array
                        // of 4 shrinks to 3, and with both groups empty it becomes empty.
                        if (filled < list.length)
                        {
                            resultList = new WhiteListInfo[filled];
                            System.arraycopy(list, 0, resultList, 0, filled);
                        } else
                        {
                            resultList = list;
                        }
                        message.obj = new WhiteListUiInfo(resultList, whiteCount, blackCount, blackHeader);
                        message.what = 1;
                    }
                }
                catch (Throwable throwable)
                {
                    message.what = -1;
                }
            }
            return message;
        }

        @Override
        protected final Object doInBackground(Object params[])
        {
            return loadWhiteList((Context[])params);
        }

        @Override
        protected final void onPostExecute(Object obj)
        {
            Message message = (Message)obj;
            if (activity.isDestroyed())
                return;
            // Only 1 and 0 replace the loading fragment, and for 0 the content fragment receives
            // null data; -1 leaves the loader showing.
            if (1 == message.what || message.what == 0)
            {
                WhiteListUiInfo whitelistuiinfo = (WhiteListUiInfo)message.obj;
                Bundle bundle = new Bundle();
                bundle.putParcelable("extra_white_list_data", whitelistuiinfo);
                WhiteListContentFragment contentFragment = new WhiteListContentFragment();
                contentFragment.setArguments(bundle);
                android.support.v4.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Whatever fragment fills the content area, normally the loader, is removed in the
                // same transaction that adds the content.
                Fragment fragment = fragmentManager.findFragmentById(android.R.id.content);
                if (fragment != null)
                    transaction.remove(fragment);
                transaction.add(android.R.id.content, contentFragment);
                // Allows the commit after the activity state has been saved, where a plain commit
                // would throw; the change may then be lost if the activity is restored.
                transaction.commitAllowingStateLoss();
            }
        }
    }
}
