/*
 * Builds each tab's TextView from its title and list index.
 */
package com.belvalor.ddmp.widget.top_navigation_bar;

import android.widget.TextView;

public interface TopNavTabCreator {
    TextView createUTab(String tabName, int index);
}
