/*
 * Checks that the custom-font widgets take their typeface from the customFontStyle attribute, and
 * that a missing or unrecognised value falls back to muli_regular. Each case builds a Robolectric
 * attribute set and constructs the widget with it. It then compares the typeface by identity with
 * the one ResourcesCompat loads, which relies on repeated loads returning the same cached
 * instance.
 */
package com.ralvatra.ui.widget;

import static org.junit.Assert.assertSame;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.res.ResourcesCompat;

import com.ralvatra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomFontTextViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds an attribute set that carries only customFontStyle, with the value given as a string,
     * the way it would appear in layout XML.
     */
    private AttributeSet fontStyle(String value) {
        return Robolectric.buildAttributeSet().addAttribute(R.attr.customFontStyle, value).build();
    }

    @Test
    public void fontStyleNamesTheTypeface() {
        // Each widget class gets a different value, so all three constructors are shown to read
        // the attribute: 4 gives montserrat_bold, 8 montserrat_medium and 7 montserrat_regular.
        assertSame(ResourcesCompat.getFont(context, R.font.montserrat_bold),
                new CustomFontTextView(context, fontStyle("4")).getTypeface());
        assertSame(ResourcesCompat.getFont(context, R.font.montserrat_medium),
                new CustomFontButton(context, fontStyle("8")).getTypeface());
        assertSame(ResourcesCompat.getFont(context, R.font.montserrat_regular),
                new CustomFontEditText(context, fontStyle("7")).getTypeface());
    }

    @Test
    public void missingOrUnknownStyleGivesTheDefaultFont() {
        // An absent attribute and an unrecognised value such as 42 must both land on the same
        // default font.
        assertSame(ResourcesCompat.getFont(context, R.font.muli_regular),
                new CustomFontTextView(context, Robolectric.buildAttributeSet().build()).getTypeface());
        assertSame(ResourcesCompat.getFont(context, R.font.muli_regular),
                new CustomFontTextView(context, fontStyle("42")).getTypeface());
    }
}
