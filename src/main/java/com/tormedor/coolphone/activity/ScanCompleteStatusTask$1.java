package com.tormedor.coolphone.activity;

import com.tormedor.coolphone.bean.WhiteListInfo;

/**
 * Main-thread step that appends one scanned app to the adapter.
 */
final class ScanCompleteStatusTask$1
    implements Runnable
{

    final WhiteListInfo info;
    final ScanCompleteStatusTask owner;

    ScanCompleteStatusTask$1(ScanCompleteStatusTask scancompletestatustask, WhiteListInfo whitelistinfo)
    {
        this.owner = scancompletestatustask;
        this.info = whitelistinfo;
    }

    @Override
    public final void run()
    {
        owner.scanActivity.appAdapter.addItem(info);
    }
}
