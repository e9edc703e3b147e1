// Stand-in for the component runtime's Button: only the members that this project calls.
package com.google.devtools.simple.runtime.components.android;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import com.google.devtools.simple.runtime.components.Component;
import com.google.devtools.simple.runtime.events.EventDispatcher;

/** A button that fires Click. */
public class Button implements Component {
    /** FontTypeface values 0 to 3: default, sans serif, serif, monospace. */
    private static final Typeface[] TYPEFACES = {Typeface.DEFAULT, Typeface.SANS_SERIF, Typeface.SERIF,
            Typeface.MONOSPACE};
    private final android.widget.Button view;
    private boolean bold;
    private boolean italic;
    private int typeface;

    public Button(Component container) {
        view = new android.widget.Button(container.getView().getContext());
        // The text shows as it is given, and a button is only as wide as its text
        view.setAllCaps(false);
        view.setMinWidth(0);
        view.setMinimumWidth(0);
        ((ViewGroup) container.getView()).addView(view);
        view.setOnClickListener(clicked -> EventDispatcher.dispatchEvent(this, "Click"));
    }

    @Override
    public View getView() {
        return view;
    }

    public void Text(String text) {
        view.setText(text);
    }

    public void BackgroundColor(int argb) {
        view.setBackgroundColor(argb);
    }

    public void TextColor(int argb) {
        view.setTextColor(argb);
    }

    public void FontBold(boolean bold) {
        this.bold = bold;
        setFont();
    }

    public void FontItalic(boolean italic) {
        this.italic = italic;
        setFont();
    }

    public void FontTypeface(int typeface) {
        this.typeface = typeface;
        setFont();
    }

    public void FontSize(float size) {
        view.setTextSize(size);
    }

    private void setFont() {
        view.setTypeface(Typeface.create(TYPEFACES[typeface], (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0)));
    }
}
