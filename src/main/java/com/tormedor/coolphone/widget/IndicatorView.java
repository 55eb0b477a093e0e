/*
 * A compound row view that inflates a fixed layout of icon, message, action, divider and sub area
 * into itself, then styles these parts from the IndicatorView attributes. While that layout is
 * being inflated, the inflated flag is false and addView hands children straight to
 * RelativeLayout. Afterwards, children added to the indicator are routed by id: they replace the
 * message or action text, or go into the sub layout. The message and action text views send clicks
 * to onClick, which forwards them to the matching listener.
 */
package com.tormedor.coolphone.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormedor.coolphone.StyleableAttrs;
import com.jiangwenshenqi.cold.R;

/**
 * 指示器，布局为 ( Icon Message Action/AnyView ) Divider AnyViewUnderMainLine
 */
public class IndicatorView extends RelativeLayout implements View.OnClickListener {
    private static final String logTag = IndicatorView.class.getSimpleName();

    private ImageView iconView;
    private FrameLayout messageLayout;
    private TextView messageText;
    private FrameLayout actionLayout;
    private TextView actionText;
    private View divider;
    private FrameLayout subLayout;

    /**
     * Child ids, read from the attributes, that replace the action or the message text. They are
     * -1 when the attribute is missing and 0 when no attributes were given.
     */
    private int actionViewId;
    private int messageViewId;
    /**
     * This is read only when subResId is -1; otherwise it stays 0.
     */
    private int subFallbackResId;
    private int subResId;

    /**
     * A height in pixels given to the icon, message and action containers. A missing attribute
     * yields 0, which sets all three heights to 0.
     */
    private int iconSize;

    private boolean inflated;

    private OnIndicatorClickListener indicatorClickListener;

    private IndicatorMessageClickListener messageClickListener;

    /**
     * The icon given in the layout; destroyDrawingCache drops it from iconView, and
     * onAttachedToWindow gives it back.
     */
    private Drawable icon;

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IndicatorView(Context context, AttributeSet attrs, int defStyle, int defaultStyle) {
        super(context, attrs, defStyle, defaultStyle);

        initViews(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static void applyTextStyle(Context context, TextView targetView, int textStyleResId) {
        // Each position in this array is the index read back from typedArray below, so the two
        // must stay in step.
        final int[] DRAWING_ATTRS = {
                android.R.attr.textSize,
                android.R.attr.textColor,
                android.R.attr.background,
                android.R.attr.padding,
                android.R.attr.paddingLeft,
                android.R.attr.paddingTop,
                android.R.attr.paddingRight,
                android.R.attr.paddingBottom,
        };

        TypedArray typedArray = context.obtainStyledAttributes(textStyleResId, DRAWING_ATTRS);

        int value = typedArray.getDimensionPixelSize(0, 0);
        if (value != 0) {
            targetView.setTextSize(TypedValue.COMPLEX_UNIT_PX, value);
        }

        ColorStateList colorStateList = typedArray.getColorStateList(1);
        if (colorStateList != null) {
            targetView.setTextColor(colorStateList);
        }

        Drawable drawable = typedArray.getDrawable(2);
        if (drawable != null) {
            if (Build.VERSION_CODES.JELLY_BEAN <= Build.VERSION.SDK_INT) {
                targetView.setBackground(drawable);
            } else {
                targetView.setBackgroundDrawable(drawable);
            }
        }

        // The general padding seeds every side, and each specific side overrides it when non-zero.
        // Example: padding 8px and paddingLeft 4px gives left 4, top 8, right 8 and bottom 8
        // before API 17.
        int paddingStart = 0, paddingTop = 0, paddingEnd = 0, paddingBottom = 0;
        int paddingLeft = 0, paddingRight = 0;
        value = typedArray.getDimensionPixelSize(3, 0);
        if (value != 0) {
            paddingStart = paddingTop = paddingEnd = paddingBottom = paddingLeft = paddingRight = value;
        }

        value = typedArray.getDimensionPixelSize(4, 0);
        if (value != 0) {
            paddingLeft = value;
        }

        value = typedArray.getDimensionPixelSize(5, 0);
        if (value != 0) {
            paddingTop = value;
        }

        value = typedArray.getDimensionPixelSize(6, 0);
        if (value != 0) {
            paddingRight = value;
        }

        value = typedArray.getDimensionPixelSize(7, 0);
        if (value != 0) {
            paddingBottom = value;
        }

        // From API 17 relative padding is used: start and end come from padding or
        // paddingStart/paddingEnd, so paddingLeft and paddingRight are ignored there. In the
        // example above, start becomes 8, not 4.
        if (Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT) {
            final int[] DRAWING_RTL_ATTRS = {
                    android.R.attr.paddingStart,
                    android.R.attr.paddingEnd,
            };
            TypedArray rtlTypedArray = context.obtainStyledAttributes(textStyleResId, DRAWING_RTL_ATTRS);

            value = rtlTypedArray.getDimensionPixelSize(0, 0);
            if (value != 0) {
                paddingStart = value;
            }

            value = rtlTypedArray.getDimensionPixelSize(1, 0);
            if (value != 0) {
                paddingEnd = value;
            }

            targetView.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom);
            rtlTypedArray.recycle();
        } else {
            targetView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }

        typedArray.recycle();
    }

    /**
     * 初始化视图
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initViews(Context context, AttributeSet attrs) {
        // Kept false during inflation so that the layout's own children reach RelativeLayout
        // unchanged instead of being routed by id in addView.
        inflated = false;
        inflate(context, R.layout.layout_indicator_view, this);
        inflated = true;

        iconView = (ImageView) findViewById(R.id.indicator_icon);

        messageText = (TextView) findViewById(R.id.indicator_message);
        messageLayout = (FrameLayout) findViewById(R.id.indicator_message_layout);

        actionText = (TextView) findViewById(R.id.indicator_action);
        actionLayout = (FrameLayout) findViewById(R.id.indicator_action_layout);

        divider = findViewById(R.id.indicator_divider);

        subLayout = (FrameLayout) findViewById(R.id.indicator_sub_layout);

        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.IndicatorView);

            final int iconMarginStart = typedArray.getDimensionPixelSize(8, 0);
            final int actionMarginEnd = typedArray.getDimensionPixelSize(9, 0);

            LayoutParams iconLayoutParams = (LayoutParams) iconView.getLayoutParams();
            LayoutParams actionLayoutParams = (LayoutParams) actionLayout.getLayoutParams();
            // Start/end margins flip in right-to-left layouts; before API 17 only left/right
            // exist. A margin of 0 counts as unset and leaves the layout's margin.
            if (Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT) {
                if (0 != iconMarginStart) {
                    iconLayoutParams.setMarginStart(iconMarginStart);
                }
                if (0 != actionMarginEnd) {
                    actionLayoutParams.setMarginEnd(actionMarginEnd);
                }
            } else {
                if (0 != iconMarginStart) {
                    iconLayoutParams.leftMargin = iconMarginStart;
                }
                if (0 != actionMarginEnd) {
                    actionLayoutParams.rightMargin = actionMarginEnd;
                }
            }

            iconSize = typedArray.getDimensionPixelSize(16, 0);
            // The message and action containers share the icon height so that the main line keeps
            // one height.
            iconView.getLayoutParams().height = iconSize;
            messageLayout.getLayoutParams().height = iconSize;
            actionLayout.getLayoutParams().height = iconSize;

            actionViewId = typedArray.getResourceId(12, -1);
            messageViewId = typedArray.getResourceId(13, -1);

            // The fallback id is read only when there is no primary sub id, so only one of the two
            // sub routes can be live.
            subResId = typedArray.getResourceId(15, -1);
            if (-1 == subResId) {
                subFallbackResId = typedArray.getResourceId(14, -1);
            }

            String messageValue = typedArray.getString(1);
            Drawable iconDrawable = typedArray.getDrawable(0);
            // The message text is hidden only when both text and icon are missing. With an icon
            // but no text, setText(null) shows empty text. The icon field is set only in this
            // branch, so otherwise it stays null.
            if (null == messageValue && null == iconDrawable) {
                messageText.setVisibility(GONE);
            } else {
                messageText.setText(messageValue);

                iconView.setImageDrawable(iconDrawable);
                icon = iconDrawable;
                int messageStyle = typedArray.getResourceId(2, -1);
                if (-1 != messageStyle) {
                    applyTextStyle(context, messageText, messageStyle);
                }
            }

            // Unlike the icon and action margins, this start margin is set even when it is 0,
            // which replaces any margin from the layout.
            int layoutPaddingStart = typedArray.getDimensionPixelSize(3, 0);
            LayoutParams messageLayoutParams = (LayoutParams) messageLayout.getLayoutParams();
            if (Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT) {
                messageLayoutParams.setMarginStart(layoutPaddingStart);
            } else {
                messageLayoutParams.leftMargin = layoutPaddingStart;
            }

            String actionValue = typedArray.getString(4);
            Drawable actionDrawable = typedArray.getDrawable(6);
            // The action text is hidden only when it has neither text nor drawable. The drawable
            // goes on the end side, after the text.
            if (null == actionValue && null == actionDrawable) {
                actionText.setVisibility(GONE);
            } else {
                actionText.setText(actionValue);
                int drawablePadding = typedArray.getDimensionPixelSize(7, 0);
                if (Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT) {
                    actionText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, actionDrawable, null);
                } else {
                    actionText.setCompoundDrawablesWithIntrinsicBounds(null, null, actionDrawable, null);
                }
                actionText.setCompoundDrawablePadding(drawablePadding);
                int actionStyle = typedArray.getResourceId(5, -1);
                if (-1 != actionStyle) {
                    applyTextStyle(context, actionText, actionStyle);
                }
            }

            Drawable dividerDrawable = typedArray.getDrawable(10);
            int dividerHeight = typedArray.getDimensionPixelSize(11, 0);
            // The divider shows only when it has both a drawable and a non-zero height; otherwise
            // it is gone.
            if (null == dividerDrawable || 0 == dividerHeight) {
                divider.setVisibility(GONE);
            } else {
                if (Build.VERSION_CODES.JELLY_BEAN <= Build.VERSION.SDK_INT) {
                    divider.setBackground(dividerDrawable);
                } else {
                    divider.setBackgroundDrawable(dividerDrawable);
                }
                divider.getLayoutParams().height = dividerHeight;
            }

            typedArray.recycle();
        }
    }

    public final void hideDivider() {
        divider.setVisibility(GONE);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (inflated) {
            int childId = child.getId();
            if (actionViewId == childId) {
                // replace TextView__indicator_action
                final ViewGroup.LayoutParams oldLayoutParams = actionText.getLayoutParams();
                actionLayout.removeViewAt(0);
                child.setLayoutParams(oldLayoutParams);
                actionLayout.addView(child, index, oldLayoutParams);

                // From here on, setIndicatorText does nothing, and setOnClickIndicatorListener
                // must not be called because it uses actionText.
                actionText = null;
            } else if (subResId == childId) {
                // The caller's params are kept here, unlike in the replacement branches.
                subLayout.addView(child, index, params);
            } else if (subFallbackResId == childId) {
                // Before adding, the fallback child clears subLayout's left and start alignment:
                // anchor 0 clears a rule, and removeRule exists only from API 17.
                LayoutParams lp = (LayoutParams) subLayout.getLayoutParams();

                lp.addRule(ALIGN_LEFT, 0);

                if (Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT) {
                    lp.removeRule(ALIGN_START);
                }

                subLayout.addView(child, index, params);
            } else if (messageViewId == childId) {
                // replace TextView__indicator_message
                final ViewGroup.LayoutParams oldLayoutParams = messageText.getLayoutParams();
                messageLayout.removeViewAt(0);
                child.setLayoutParams(oldLayoutParams);
                messageLayout.addView(child, index, oldLayoutParams);

                // From here on, setMessageText does nothing, and setOnClickMessageListener must
                // not be called because it uses messageText.
                messageText = null;
            }
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (inflated) {
            // Index -1 appends the child through the routing above.
            addView(child, -1, params);
        } else {
            super.addView(child, params);
        }
    }

    public final void showDivider() {
        divider.setVisibility(VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This runs on every attach, so any drawable set on iconView by other code is replaced by
        // the attribute icon, and a null icon clears it.
        iconView.setImageDrawable(icon);
    }

    @Override
    public void destroyDrawingCache() {
        super.destroyDrawingCache();

        // The null checks cover the text views cleared when a child replaced them. The icon
        // drawable is dropped as well, until the view is attached again.
        if (null != iconView) {
            iconView.setImageDrawable(null);
            iconView.destroyDrawingCache();
        }

        if (null != messageLayout) {
            messageLayout.destroyDrawingCache();
        }

        if (null != messageText) {
            messageText.destroyDrawingCache();
        }

        if (null != actionText) {
            actionText.destroyDrawingCache();
        }

        if (null != actionLayout) {
            actionLayout.destroyDrawingCache();
        }

        if (null != divider) {
            divider.destroyDrawingCache();
        }

        if (null != subLayout) {
            subLayout.destroyDrawingCache();
        }

    }

    @Override
    public void onClick(View v) {
        // Only clicks from the view with id indicator_action reach the indicator listener, and
        // only those from indicator_message the message listener.
        if (R.id.indicator_action == v.getId()) {
            if (null != indicatorClickListener) {
                indicatorClickListener.onIndicatorClicked(this);
            }
        } else if (R.id.indicator_message == v.getId()) {
            if (null != messageClickListener) {
                messageClickListener.onMessageClicked(this);
            }
        }
    }

    /**
     * This does nothing once a custom action child has replaced the text view.
     */
    public void setIndicatorText(String text) {
        if (null != actionText) {
            actionText.setText(text);
        }
    }

    /**
     * This does nothing once a custom message child has replaced the text view.
     */
    public void setMessageText(String text) {
        if (null != messageText) {
            messageText.setText(text);
        }
    }

    /**
     * 设置操作的点击事件监听器
     *
     * @param l 点击事件监听器
     */
    public void setOnClickIndicatorListener(OnIndicatorClickListener l) {
        indicatorClickListener = l;

        // The listener is stored before the click handler is attached, so onClick never sees a
        // stale one. Passing null also detaches this view from actionText.
        if (null != l) {
            actionText.setOnClickListener(this);
        } else {
            actionText.setOnClickListener(null);
        }
    }

    public void setOnClickMessageListener(IndicatorMessageClickListener l) {
        messageClickListener = l;

        // The listener is stored before the click handler is attached. Passing null also detaches
        // this view from messageText.
        if (null != l) {
            messageText.setOnClickListener(this);
        } else {
            messageText.setOnClickListener(null);
        }
    }
}
