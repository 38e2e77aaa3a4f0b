/*
 * A plain View with the constructors for code and XML inflation; it adds no drawing or state.
 */
package com.alririo.app.activity.bean;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 倒计时进度条控件（CountDownActivity 只声明了字段）。
 */
public class CountDownProgressBar extends View {

    public CountDownProgressBar(Context context) {
        super(context);
    }

    public CountDownProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
