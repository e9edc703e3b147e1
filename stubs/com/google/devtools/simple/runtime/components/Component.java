// Stand-in for the component runtime's Component interface: only the members that this project calls.
package com.google.devtools.simple.runtime.components;

import android.view.View;

/** A part of a form; its view is where it shows, or where its children go for a container. */
public interface Component {
    View getView();
}
