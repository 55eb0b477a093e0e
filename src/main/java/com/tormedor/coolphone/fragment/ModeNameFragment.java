/*
 * Asks for a mode name in a dialog prefilled from the arguments, and passes a valid entry to a
 * ModeNameListener. onViewCreated fills the text field and attaches click handling. onClick checks
 * the text entered with the add button against blank input and against the names of existing
 * modes, and every click then hides the keyboard and closes the dialog. onCreateView also swaps
 * the two buttons' backgrounds when the host window lays out right to left.
 */
package com.tormedor.coolphone.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.clean.impl.CleanerFactory;
import com.tormedor.coolphone.database.vo.ModeEntity;
import com.tormedor.coolphone.util.AppUtils;
import com.tormedor.coolphone.util.ToastUtil;
import com.jiangwenshenqi.cold.R;

public class ModeNameFragment extends BaseFragment implements View.OnClickListener
{
    @InjectView(R.id.editText)
    EditText mEditText;

    @InjectView(R.id.cancel)
    Button mCancel;

    @InjectView(R.id.add)
    Button mAdd;

    /**
     * Not kept in the arguments; after a rebuild onAttach takes it from the host.
     */
    private ModeNameListener listener;

    public static ModeNameFragment newInstance(String name, ModeNameListener listener)
    {
        ModeNameFragment fragment = new ModeNameFragment();
        Bundle bundle = new Bundle(1);
        bundle.putString("Extra_Name", name);
        fragment.setArguments(bundle);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // A fragment that the system rebuilt with its screen did not pass through newInstance:
        // the host, which must implement ModeNameListener, takes the listener's place.
        if (listener == null)
            listener = (ModeNameListener) activity;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.add:

                // Taken as typed. The listener receives it untrimmed, even though the duplicate
                // check below trims it.
                String name = mEditText.getText().toString();
                boolean ok = true;
                if (AppUtils.isBlank(name))
                {
                    ToastUtil.show(getActivity(), getString(R.string.edit_mode_save_alert));
                    ok = false;
                }
                else
                {
                    // reject names already used by an existing mode
                    for (ModeEntity modeEntity : CleanerFactory.getModeStore(CypApplication.getInstance()).getAllModes())
                    {
                        // Compares the trimmed input, ignoring case, with the first localized text
                        // of each stored mode. Entering " night " when a mode "Night" exists
                        // matches, so the name is rejected.
                        if (modeEntity.getLocalizedText(getActivity())[0].equalsIgnoreCase(name.trim()))
                        {
                            ToastUtil.show(getActivity(), getString(R.string.edit_mode_save_error_has_name));
                            ok = false;
                            break;
                        }
                    }
                }
                // Only a name that passed both checks reaches the listener; a rejected one just
                // leaves its toast.
                if(ok)
                    listener.onNameEntered(name);
                break;
        }
        // Reached for every click, cancel or add, valid or rejected, so the dialog closes in each
        // case.
        AppUtils.hideKeyboard(mEditText);
        dismiss();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.dialog_mode_name, container, false);
        ButterKnife.inject(this, view);
        boolean isRtl = false;
        View parent = getActivity().getWindow().getDecorView();
        // getLayoutDirection exists only from API 17. On older systems isRtl stays false and the
        // layout's own backgrounds are kept.
        if (Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT)
        {
            isRtl = (parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
        }
        if (isRtl)
        {
            // In a right-to-left layout, cancel takes the right-bottom background and add takes
            // the left-bottom one.
            mCancel.setBackgroundResource(R.drawable.background_dialog_right_bottom_btn);
            mAdd.setBackgroundResource(R.drawable.background_dialog_left_bottom_btn);
        }
        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // A missing name leaves the field empty.
        String name = getArguments().getString("Extra_Name", "");
        mEditText.setText(name);
        mCancel.setOnClickListener(this);
        mAdd.setOnClickListener(this);
    }
}
