/*
 * Follows the support AsyncTaskLoader lifecycle. onStartLoading either replays the kept result or
 * forces a load, onStopLoading cancels any load in flight, and onReset drops the kept result so
 * the next start loads fresh.
 */
package com.tormedor.coolphone.fragment;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

/**
 * Loader whose work is onBackgroundExecute, run off the main thread. With keepResult the last
 * result is handed out again when loading restarts, without loading anew; otherwise every start
 * loads again.
 */
public abstract class AbsAsyncLoader<T> extends AsyncTaskLoader<T> {

    private final boolean keepResult;
    private T result;

    public AbsAsyncLoader(Context context, boolean keepResult) {
        super(context);
        this.keepResult = keepResult;
    }

    protected abstract T onBackgroundExecute();

    @Override
    public T loadInBackground() {
        return onBackgroundExecute();
    }

    @Override
    public void deliverResult(T data) {
        if (keepResult) {
            // Without keepResult, result stays null, so onStartLoading always falls through to
            // forceLoad.
            result = data;
        }
        super.deliverResult(data);
    }

    @Override
    protected void onStartLoading() {
        // A null result counts as nothing kept, so a load that returned null runs again on the
        // next start.
        if (result != null) {
            deliverResult(result);
        } else {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        onStopLoading();
        // Cleared after the load is cancelled, so a reset loader starts with nothing kept.
        result = null;
    }
}
