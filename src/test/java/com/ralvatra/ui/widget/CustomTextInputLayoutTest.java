/*
 * Checks that a CustomTextInputLayout built in code with no attributes still gets the filled box
 * background, which it can only take from the text input style the theme resolves.
 */
package com.ralvatra.ui.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;

import com.google.android.material.textfield.TextInputLayout;
import com.ralvatra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomTextInputLayoutTest {

    @Test
    public void aLayoutFromXmlTakesTheThemesTextInputStyle() {
        Context themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // An empty attribute set leaves the AppTheme wrapper as the only possible source of the
        // box mode.
        CustomTextInputLayout layout = new CustomTextInputLayout(themed, Robolectric.buildAttributeSet().build());
        assertEquals(TextInputLayout.BOX_BACKGROUND_FILLED, layout.getBoxBackgroundMode());
    }
}
