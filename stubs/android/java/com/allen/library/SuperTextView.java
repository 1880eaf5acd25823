/*
 * Stand-in for SuperTextView (com.allen.library), which no registry serves. Written from the app's
 * calls (HomeFragment, FamilyAdapter, ChangeMasterUserAdapter, CommandListAdapter, DeviceInfoActivity,
 * PersonalInfoActivity, AboutActivity): a row with a left icon, left-top/left/left-bottom texts, a
 * centre text, a right text and a right icon. Layout XML may set them with the attributes
 * sLeftTextString, sLeftTopTextString, sLeftBottomTextString, sCenterTextString, sRightTextString
 * (text or @string) and sLeftIconRes, sRightIconRes (@drawable/@mipmap), read by name.
 */
package com.allen.library;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SuperTextView extends RelativeLayout {
    private final ImageView leftIcon, rightIcon;
    private final TextView leftTop, left, leftBottom, center, right;

    public interface OnSuperTextViewClickListener {
        void onClickListener(SuperTextView superTextView);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = dp(12);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        leftIcon = icon(context);
        row.addView(leftIcon);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(pad / 2, 0, pad / 2, 0);
        leftTop = text(context, column, 14);
        left = text(context, column, 15);
        leftBottom = text(context, column, 12);
        row.addView(column, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        center = text(context, row, 15);
        right = text(context, row, 14);
        rightIcon = icon(context);
        row.addView(rightIcon);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Only these seven attribute names are read, and any other attribute is ignored in this
        // stub. The library itself also reads styling attributes such as text colours and divider
        // lines.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("sLeftIconRes".equals(name)) setLeftIcon(attrs.getAttributeResourceValue(i, 0));
            else if ("sRightIconRes".equals(name)) setRightIcon(attrs.getAttributeResourceValue(i, 0));
            else if ("sLeftTextString".equals(name)) setText(left, string(attrs, i));
            else if ("sLeftTopTextString".equals(name)) setText(leftTop, string(attrs, i));
            else if ("sLeftBottomTextString".equals(name)) setText(leftBottom, string(attrs, i));
            else if ("sCenterTextString".equals(name)) setText(center, string(attrs, i));
            else if ("sRightTextString".equals(name)) setText(right, string(attrs, i));
        }
    }

    private String string(AttributeSet attrs, int i) {
        int res = attrs.getAttributeResourceValue(i, 0);
        return res != 0 ? getContext().getString(res) : attrs.getAttributeValue(i);
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private ImageView icon(Context context) {
        ImageView iv = new ImageView(context);
        iv.setAdjustViewBounds(true);
        iv.setMaxWidth(dp(48));
        iv.setMaxHeight(dp(48));
        return iv;
    }

    private TextView text(Context context, LinearLayout parent, int sp) {
        TextView tv = new TextView(context);
        tv.setTextSize(sp);
        tv.setVisibility(GONE);
        parent.addView(tv);
        return tv;
    }

    private SuperTextView setText(TextView tv, String s) {
        tv.setText(s);
        tv.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
        return this;
    }

    public SuperTextView setLeftString(String s) {
        return setText(left, s);
    }

    public SuperTextView setLeftTopString(String s) {
        return setText(leftTop, s);
    }

    public SuperTextView setLeftBottomString(String s) {
        return setText(leftBottom, s);
    }

    public SuperTextView setRightString(String s) {
        return setText(right, s);
    }

    public String getRightString() {
        return right.getText().toString();
    }

    public SuperTextView setLeftIcon(int res) {
        leftIcon.setImageResource(res);
        return this;
    }

    public SuperTextView setRightIcon(int res) {
        rightIcon.setImageResource(res);
        return this;
    }

    public ImageView getLeftIconIV() {
        return leftIcon;
    }

    public ImageView getRightIconIV() {
        return rightIcon;
    }

    public SuperTextView setOnSuperTextViewClickListener(final OnSuperTextViewClickListener listener) {
        setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickListener(SuperTextView.this);
            }
        });
        return this;
    }
}
