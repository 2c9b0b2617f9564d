package com.welletra.bot.util;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewUtil {
    public static ArrayList<View> findViewsByTag(ViewGroup root, String tag) {
        ArrayList<View> views = new ArrayList<View>();
        int childCount = root.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = root.getChildAt(i);

            if (child instanceof ViewGroup) {
                views.addAll(findViewsByTag((ViewGroup) child, tag));
            }

            Object value = child.getTag();

            if (value != null && value.equals(tag)) {
                views.add(child);
            }
        }

        return views;
    }
}
