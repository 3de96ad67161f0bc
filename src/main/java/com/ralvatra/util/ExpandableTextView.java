/*
 * Shows long text cut short with a grey Continue Reading marker and switches to the full text with
 * a Collapse marker on each tap. setText keeps the raw text and prepares the trimmed copy;
 * refreshDisplayText picks one by trimEnabled and renders it through Html.fromHtml, so the text
 * itself is read as HTML.
 */
package com.ralvatra.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;

import com.ralvatra.R;
import com.ralvatra.ui.widget.CustomFontTextView;

public class ExpandableTextView extends CustomFontTextView {

    private CharSequence originalText;

    private int trimLength;

    private CharSequence displayText;

    private boolean trimEnabled = true;

    private BufferType bufferType;

    private OnExpandedListener onExpandedListener;


    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        // The trim length defaults to 150 characters. Setting it rebuilds the text that the super
        // constructor set from the layout before this field was read.
        setTrimLength(a.getInt(R.styleable.ExpandableTextView_trimLength, 150));
        a.recycle();

        // The listener gets trimEnabled before it flips, so true means the text is about to
        // expand.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onExpandedListener != null)
                    onExpandedListener.onExpanded(trimEnabled);

                trimEnabled = !trimEnabled;
                refreshDisplayText();
            }
        });
    }

    /**
     * Example: with trimLength 150, text of 150 characters or fewer is returned unchanged; a
     * 200-character text gives its first 151 characters, an ellipsis and the marker.
     */
    private CharSequence getDisplayableText() {
        if (originalText != null && originalText.length() <= trimLength)
            return originalText;
        return trimEnabled ? displayText
                + "<font color='#999999'>" + "Continue Reading" + "</font>"
                : originalText + "<font color='#999999'>"+" Collapse"+"</font>";
    }

    public CharSequence getOriginalText() {
        return originalText;
    }

    public int getTrimLength() {
        return trimLength;
    }

    public void setOnExpandedListener(OnExpandedListener onExpandedListener) {
        this.onExpandedListener = onExpandedListener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // originalText must be set before buildDisplayText runs, because that method reads the
        // field rather than its argument.
        originalText = text;
        displayText = buildDisplayText(text);
        bufferType = type;
        refreshDisplayText();
    }

    private void refreshDisplayText() {
        // Concatenating with an empty string turns the text into a String for fromHtml.
        super.setText(Html.fromHtml("" + getDisplayableText()), bufferType);
    }

    private CharSequence buildDisplayText(CharSequence text) {
        if (originalText != null && originalText.length() > trimLength) {
            return new SpannableStringBuilder(originalText, 0, trimLength + 1).append(("..."));
        }
        return originalText;
    }

    /**
     * Only sets the flag; the view changes at the next setText, setTrimLength or tap.
     */
    public void setTrim(boolean trim) {
        this.trimEnabled = trim;
    }

    public void setTrimLength(int trimLength) {
        this.trimLength = trimLength;
        this.displayText = buildDisplayText(originalText);
        refreshDisplayText();
    }
}
