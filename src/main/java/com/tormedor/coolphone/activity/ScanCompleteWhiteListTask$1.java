package com.tormedor.coolphone.activity;

import com.tormedor.coolphone.bean.WhiteListInfo;

/**
 * Main-thread step that removes one reported app from the scan screen's adapter.
 */
final class ScanCompleteWhiteListTask$1
    implements Runnable
{

    final ScanCompleteWhiteListTask owner;
    final WhiteListInfo info;

    ScanCompleteWhiteListTask$1(ScanCompleteWhiteListTask scancompletewhitelisttask, WhiteListInfo whitelistinfo)
    {
        this.owner = scancompletewhitelisttask;
        this.info = whitelistinfo;
    }

    @Override
    public final void run()
    {
        owner.scanActivity.appAdapter.removeItem(info);
    }
}
