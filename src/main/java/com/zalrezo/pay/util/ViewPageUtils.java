package com.zalrezo.pay.util;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import java.util.List;

/**
 * Marks the tab of the page shown.
 */
public class ViewPageUtils {

    /** Gives the tab at index the selected background and every other tab the other one. */
    public static void setBackground(List<TextView> tabs, int index, Drawable selected, Drawable others) {
        for (int i = 0; i < tabs.size(); i++) {
            // An index outside the list leaves no tab selected: every tab gets the other
            // background.
            tabs.get(i).setBackground(i == index ? selected : others);
        }
    }
}
