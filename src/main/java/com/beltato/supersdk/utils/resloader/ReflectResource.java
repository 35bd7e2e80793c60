package com.beltato.supersdk.utils.resloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Finds the SDK's layouts, views, strings, drawables and colours by name. They ship in the app's
 * own resources, so names are looked up with getIdentifier in the app's package; no separate
 * resource APK is loaded, so its settings change nothing.
 */
public class ReflectResource {
    private final Context mContext;

    private ReflectResource(Context context) {
        this.mContext = context;
    }

    public static ReflectResource getInstance(Context context) {
        // A new instance on every call; nothing is cached.
        return new ReflectResource(context);
    }

    public static void setKpResDexpath(String path) {
    }

    public static void setKpResPackageName(String packageName) {
    }

    public static void setSourceDebug(boolean debug) {
    }

    public View getLayoutView(String name) {
        // With a null parent, the layout_ attributes of the root are dropped until the view is
        // added to a parent.
        return LayoutInflater.from(mContext).inflate(id(name, "layout"), null);
    }

    public View getWidgetView(View root, String name) {
        return root.findViewById(id(name, "id"));
    }

    public String getString(String name) {
        return mContext.getString(id(name, "string"));
    }

    public Drawable getDrawable(String name) {
        // These Theme overloads need API 21 for drawables and API 23 for colours.
        return mContext.getResources().getDrawable(id(name, "drawable"), mContext.getTheme());
    }

    public int getColor(String name) {
        return mContext.getResources().getColor(id(name, "color"), mContext.getTheme());
    }

    private int id(String name, String type) {
        // Gives 0 for an unknown name; the getters then throw Resources.NotFoundException, and
        // getWidgetView gives null.
        return mContext.getResources().getIdentifier(name, type, mContext.getPackageName());
    }
}
