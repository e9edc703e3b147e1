// Stand-in for the component runtime's HorizontalArrangement: only the members that this project calls.
package com.google.devtools.simple.runtime.components.android;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.google.devtools.simple.runtime.components.Component;

/** A container that lays its components out in a row. */
public class HorizontalArrangement implements Component {
    private final LinearLayout view;

    public HorizontalArrangement(Component container) {
        view = new LinearLayout(container.getView().getContext());
        view.setOrientation(LinearLayout.HORIZONTAL);
        ((ViewGroup) container.getView()).addView(view);
    }

    @Override
    public View getView() {
        return view;
    }

    /** In pixels; -2 fills the parent and -1 is automatic. */
    public void Width(int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = layoutSize(width);
        view.setLayoutParams(params);
    }

    /** A size in pixels, -2 (fill parent) or -1 (automatic) as Android's MATCH_PARENT (-1) or WRAP_CONTENT (-2). */
    static int layoutSize(int size) {
        return size < 0 ? -3 - size : size;
    }
}
