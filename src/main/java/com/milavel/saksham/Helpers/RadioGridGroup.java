package com.milavel.saksham.Helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridLayout;
import android.widget.RadioButton;

/**
 * A grid of RadioButtons (its direct children) of which one at most is checked, like a
 * RadioGroup laid out in rows and columns.
 */
public class RadioGridGroup extends GridLayout {
    private int checkedId = -1;

    private final CompoundButton.OnCheckedChangeListener listener = (button, isChecked) -> {
        if (!isChecked) {
            if (button.getId() == checkedId) checkedId = -1;
            return;
        }
        checkedId = button.getId();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != button && child instanceof RadioButton) ((RadioButton) child).setChecked(false);
        }
    };

    public RadioGridGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RadioButton) {
            if (child.getId() == View.NO_ID) child.setId(View.generateViewId());
            RadioButton button = (RadioButton) child;
            button.setOnCheckedChangeListener(listener);
            if (button.isChecked()) listener.onCheckedChanged(button, true);
        }
    }

    /** The id of the checked button, or -1 when none is. */
    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    public void check(int id) {
        View child = findViewById(id);
        if (child instanceof RadioButton) ((RadioButton) child).setChecked(true);
    }
}
