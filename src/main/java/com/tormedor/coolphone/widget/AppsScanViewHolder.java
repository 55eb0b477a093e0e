/*
 * Shows one WhiteListInfo row with name, icon, size and checkbox, and keeps the bean's whitelisted
 * flag in step with the checkbox. Toggling the checkbox writes the flag and tells the host.
 * Tapping the row opens a confirmation dialog. Confirming removes the row from the adapter, marks
 * it whitelisted, hands it to a WhiteListAddTask and tells the host again.
 */
package com.tormedor.coolphone.widget;

import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.activity.ScanCompleteActivity;
import com.tormedor.coolphone.bean.WhiteListInfo;
import com.tormedor.coolphone.fragment.AddToWhiteListDialog;
import com.tormedor.coolphone.fragment.AddToWhiteListListener;
import com.jiangwenshenqi.cold.R;

final class AppsScanViewHolder extends BaseViewHolder
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    final AppsScanAdapter adapter;
    private TextView      appName;
    private AsyncIconImageView appIcon;
    private TextView      appMemory;
    private CheckBox      appCheckBox;
    ScanHostCallback      host;

    public AppsScanViewHolder(AppsScanAdapter a, View itemView, ScanHostCallback s) {
        super(itemView);
        adapter = a;
        appName = (TextView) itemView.findViewById(R.id.app_name);
        appIcon = (AsyncIconImageView) itemView.findViewById(R.id.app_icon);
        appMemory = (TextView) itemView.findViewById(R.id.app_memory);
        appCheckBox = (CheckBox) itemView.findViewById(R.id.app_checkbox);
        this.host = s;
        itemView.setOnClickListener(this);
    }

    @Override
    public final void bind(int position, Object item) {
        // do not forget to call super implementation
        super.bind(position, item);

        // unwrap the item
        WhiteListInfo bean = (WhiteListInfo) item;

        // update views
        appName.setText(bean.appEntity.name);

        // load app icon asynchronously
        appIcon.loadIcon(bean.appEntity.packageName);

        // appSize is multiplied by 1024, so it is held in KB. Example: 2048 becomes 2,097,152
        // bytes.
        appMemory.setText(Formatter.formatFileSize(CypApplication.getInstance(), bean.appEntity.appSize * 1024));
        // super.bind has already pointed item at the new bean, so if setChecked fires the listener
        // left from an earlier bind, that listener writes this bean's own value back instead of
        // changing the previous bean.
        appCheckBox.setChecked(bean.whitelisted);
        appCheckBox.setOnCheckedChangeListener(this);
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // unwrap the item
        WhiteListInfo bean = (WhiteListInfo) this.item;

        // update model
        bean.whitelisted = isChecked;

        // notify listener
        host.onItemsChanged();
    }

    @Override
    public final void onClick(View v) {
        // unwrap the item
        final WhiteListInfo info = (WhiteListInfo) item;

        // show confirmation dialog
        final AddToWhiteListDialog dialog = new AddToWhiteListDialog();
        dialog.listener = new AddToWhiteListListener() {
            @Override
            public void onConfirm() {
                // remove the app from the list
                adapter.removeItem(info);
                // The item is already out of the adapter here, so getCheckedItems will not return
                // it even though its flag is now set.
                info.whitelisted = true;

                WhiteListAddTask t = new WhiteListAddTask(adapter);
                t.execute(info);

                // close dialog
                dialog.dismiss();

                // notify host
                host.onItemsChanged();
            }

            @Override
            public void onCancel() {
                // Cancel only closes the dialog; the item, its flag and the host are left
                // unchanged.
                dialog.dismiss();
            }
        };

        // show dialog
        dialog.show(((ScanCompleteActivity)this.host).getFragmentManager(), null);
    }
}
