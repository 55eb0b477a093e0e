/*
 * Shows ThemeEntity items as tall RecyclerView rows with an image and a checked title, and passes
 * a tapped row's position and entity to a ThemeSelectListener. Items arrive through the base
 * adapter's setItems or addItem; each holder stores them on bind and uses them on click.
 */
package com.tormedor.coolphone.widget;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.jiangwenshenqi.cold.R;
import com.tormedor.coolphone.bean.ThemeEntity;

public class ThemeAdapter extends BaseRecyclerAdapter {

    private static final String TAG = ThemeAdapter.class.getSimpleName();
    private ThemeSelectListener themeListener;

    public ThemeAdapter(ThemeSelectListener l) {
        this.themeListener = l;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_theme, parent, false);
        DisplayMetrics dm = parent.getResources().getDisplayMetrics();

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)root.getLayoutParams();
        int extra = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (89 - 8), dm);
        // Two rows fill the screen height less 81dp. At density 3 on a 1920-pixel screen, 81dp is
        // 243 pixels, giving (1920 - 243) / 2 = 838 pixels per row. Inflating against the parent
        // supplies the RecyclerView.LayoutParams that the cast needs.
        params.height = (dm.heightPixels - extra) / 2;

        root.setLayoutParams(params);
        return new ThemeItemViewHolder(root, themeListener);
    }

    static class ThemeItemViewHolder extends BaseViewHolder implements View.OnClickListener {
        private ThemeSelectListener themeListener;

        @InjectView(R.id.imageView)
        ImageView       mImageView;
        @InjectView(R.id.checkedTextView)
        CheckedTextView mCheckedTextView;

        public ThemeItemViewHolder(View itemView, ThemeSelectListener l) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            this.themeListener = l;
            itemView.setOnClickListener(this);
        }

        @Override
        public final void bind(int position, Object item) {
            // The cast comes first, so a non-ThemeEntity item fails before anything is stored.
            ThemeEntity data = (ThemeEntity)item;
            super.bind(position, data);

            mImageView.setImageResource(data.imageResId);
            mCheckedTextView.setText(data.name);
            mCheckedTextView.setChecked(data.checked);
        }

        @Override
        public void onClick(View v) {
            if (themeListener != null) {
                // Uses the position and item saved by the last bind, and reports nothing when no
                // listener is set.
                themeListener.changeTheme(position, (ThemeEntity)item);
            }
        }
    }
}
