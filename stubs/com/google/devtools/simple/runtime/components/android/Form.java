// Stand-in for the component runtime's Form: only the members that this project calls.
package com.google.devtools.simple.runtime.components.android;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import com.google.devtools.simple.runtime.components.Component;
import com.google.devtools.simple.runtime.components.HandlesEventDispatching;
import com.google.youngandroid.runtime;
import gnu.mapping.Symbol;
import java.io.IOException;

/** A screen: the activity that holds its components one under another. */
public abstract class Form extends Activity implements Component, HandlesEventDispatching {
    private static Form activeForm;
    private LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        setContentView(layout);
        activeForm = this;
        runtime.setThisForm();
        try {
            $define();
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    /** Creates the form's components and registers its events. */
    public abstract void $define() throws Throwable;

    public abstract void addToFormEnvironment(Symbol name, Object value);

    /** The value bound to the name, or #f. */
    public abstract Object lookupInFormEnvironment(Symbol name);

    /** The form that was created last. */
    public static Form getActiveForm() {
        return activeForm;
    }

    @Override
    public View getView() {
        return layout;
    }

    /** Runs a component's own initialisation once its properties are set; these components need none. */
    public void callInitialize(Object component) {
    }

    /** A toast may show while the form is not finishing. */
    public boolean toastAllowed() {
        return !isFinishing();
    }

    public void BackgroundColor(int argb) {
        layout.setBackgroundColor(argb);
    }

    /** Shows the asset as the action bar's icon. */
    public void Icon(String asset) throws IOException {
        getActionBar().setDisplayShowHomeEnabled(true);
        getActionBar().setIcon(Drawable.createFromStream(getAssets().open(asset), asset));
    }

    /** "portrait", "landscape", or anything else for the device's choice. */
    public void ScreenOrientation(String orientation) {
        setRequestedOrientation(orientation.equals("portrait") ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : orientation.equals("landscape") ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    public void Title(String title) {
        setTitle(title);
    }
}
