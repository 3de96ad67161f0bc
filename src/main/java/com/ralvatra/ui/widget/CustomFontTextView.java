/*
 * Text view that sets its typeface from an integer attribute in its own styleable, which the
 * button and edit text widgets also read. The two XML constructors read the value and map it to
 * one of four bundled fonts. The no-attribute constructor leaves the inherited typeface in place.
 */
package com.ralvatra.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.ralvatra.R;
import com.ralvatra.application.LallantopApplication;

public class CustomFontTextView extends AppCompatTextView {
    private int fontStyle;
    public static String FONT_SIZE_KEY = "FONT_SIZE";

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context,attrs);
    }

    public CustomFontTextView(Context context) {
        super(context);
    }



    private void readAttributes(Context context, AttributeSet attrs) {
        // Reads this view's styleable and takes the attribute at index 0. If the attribute is
        // missing, 0 is returned, which selects the default font.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomFontTextView, 0, 0);
        try {
            fontStyle = a.getInteger(0, 0);
        } finally {
            // A TypedArray must be recycled once read; the finally block makes sure this happens
            // even if reading fails.
            a.recycle();
        }
        // Skipped in the layout editor preview, because resolveTypeface reaches the fonts through
        // the application singleton instead of this view's context.
        if (!isInEditMode()) {
            setTypeface(resolveTypeface(fontStyle));
        }
    }

    /**
     * 3, 4 and 5 give montserrat_bold, 7 gives montserrat_regular and 8 gives montserrat_medium.
     * Everything else, including 0, 1, 2 and 6, gives muli_regular. For example, fontStyle 8
     * yields montserrat_medium.
     */
    private Typeface resolveTypeface(int fontStyle) {
        Typeface mTypeface;
        switch (fontStyle) {
            case 1:
                mTypeface = ResourcesCompat.getFont(LallantopApplication.getInstance(), R.font.muli_regular);
                break;
            case 2:
                mTypeface = ResourcesCompat.getFont(LallantopApplication.getInstance(), R.font.muli_regular);
                break;
            case 3:
                mTypeface = ResourcesCompat.getFont(LallantopApplication.getInstance(), R.font.montserrat_bold);
                break;
            case 4:
                mTypeface = ResourcesCompat.getFont(LallantopApplication.getInstance(), R.font.montserrat_bold);
                break;
            case 5:
                mTypeface = ResourcesCompat.getFont(LallantopApplication.getInstance(), R.font.montserrat_bold);
                break;
            case 6:
                mTypeface = ResourcesCompat.getFont(LallantopApplication.getInstance(), R.font.muli_regular);
                break;
            case 7:
                mTypeface = ResourcesCompat.getFont(LallantopApplication.getInstance(), R.font.montserrat_regular);
                break;
            case 8:
                mTypeface = ResourcesCompat.getFont(LallantopApplication.getInstance(), R.font.montserrat_medium);
                break;
            default:
                mTypeface = ResourcesCompat.getFont(LallantopApplication.getInstance(), R.font.muli_regular);
        }
        return mTypeface;
    }
}
