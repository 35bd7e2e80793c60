package com.zalrezo.droidfixcore.dexloader;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Stand-in for the hot-fix loader (droidfixcore), which puts a patch dex before the app's classes.
 * No dex can be loaded here: it checks the patch file and logs it.
 */
public class DroidFix {

    public static void installPatch(Context context, File patch) throws FileNotFoundException {
        if (!patch.isFile()) {
            throw new FileNotFoundException(patch.getPath());
        }
        Log.i("DroidFix", "patch " + patch + " for " + context.getPackageName() + " (not loaded by the stand-in)");
    }
}
