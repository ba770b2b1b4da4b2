/*
 * Stand-in for com.rd:pageindicatorview (not served by a registry here): a row of dots whose
 * selected one follows the page given to setSelected(int).
 */
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selection;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelected(int position) {
        selection = position;
        invalidate();
    }

    public int getSelection() {
        return selection;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 4f, step = radius * 3;
        for (int i = 0; i <= selection; i++) {
            paint.setColor(i == selection ? Color.rgb(199, 21, 133) : Color.LTGRAY);
            canvas.drawCircle(getWidth() / 2f + (i - selection / 2f) * step, getHeight() / 2f, radius, paint);
        }
    }
}
