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
        // -1 and -2 become WRAP_CONTENT (-2) and MATCH_PARENT (-1)
        params.width = width < 0 ? -3 - width : width;
        view.setLayoutParams(params);
    }
}
