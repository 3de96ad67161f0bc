package com.ralvatra.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * TextInputLayout whose collapsed label starts at the EditText's left edge plus its left padding.
 * It reaches the label's private fields through reflection.
 */
public class CustomTextInputLayout extends TextInputLayout {
    private Object collapsingTextHelper;
    private Rect collapsedBounds;
    private Method recalculateMethod;

    public CustomTextInputLayout(Context context) {
        // Both shorter constructors chain into the three-argument one, so the reflection lookup
        // runs on every path.
        this(context, null);
    }

    public CustomTextInputLayout(Context context, AttributeSet attrs) {
        // The theme's textInputStyle, as TextInputLayout itself uses.
        this(context, attrs, com.google.android.material.R.attr.textInputStyle);
    }

    public CustomTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCollapsingTextHelper();
    }

    private void initCollapsingTextHelper() {
        try {
            // get mCollapsingTextHelper and its mCollapsedBounds and recalculate() method
            // for TextInputLayout class by reflection
            Field f;
            f = TextInputLayout.class.getDeclaredField("collapsingTextHelper");
            f.setAccessible(true);
            collapsingTextHelper = f.get(this);

            // These field names must match the Material library in use. Any failed lookup nulls
            // all three handles.
            f = collapsingTextHelper.getClass().getDeclaredField("collapsedBounds");
            f.setAccessible(true);
            collapsedBounds = (Rect) f.get(collapsingTextHelper);

            recalculateMethod =
                    collapsingTextHelper.getClass().getDeclaredMethod("recalculate");
        } catch (NoSuchFieldException | IllegalAccessException | NoSuchMethodException e) {
            // reflection failed, so these variables are reset to null
            collapsingTextHelper = null;
            collapsedBounds = null;
            recalculateMethod = null;
            e.printStackTrace();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // standard onLayout has to have been executed first to initialize an
        // EditText field
        super.onLayout(changed, left, top, right, bottom);
        // compute left padding of an EditText field to make the label's padding
        // adapt with ones of the EditText field
        adjustCollapsedBounds();
    }

    /**
     * After computing a new left value for mCollapsedBounds rectangle of
     * mCollapsingTextHelper, the mCollapsingTextHelper needs to be recalculated
     * to adapt all label's paddings with new mCollapsedBounds rectangle.
     * This step is neccessary to make the collapsed hint's padding adapt to the
     * EditText's one
     */
    private void adjustCollapsedBounds() {
        // The catch block nulls all three handles together, so checking one is enough. Without
        // them the label keeps its standard position.
        if (collapsingTextHelper == null) {
            return;
        }
        try {
            // For example, an EditText at left 0 with 16 px padding moves the label's left edge to
            // 16.
            collapsedBounds.left = getEditText().getLeft() + getEditText().getPaddingLeft();
            recalculateMethod.invoke(collapsingTextHelper);
        } catch (InvocationTargetException | IllegalAccessException |
                IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

}
