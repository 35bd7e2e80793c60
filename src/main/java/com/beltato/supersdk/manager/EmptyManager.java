/*
 * getInstance lazily creates and returns one shared instance, which holds no state and has no
 * other methods.
 */
package com.beltato.supersdk.manager;

public final class EmptyManager {

    private static EmptyManager instance;

    public static EmptyManager getInstance() {
        if (instance == null) {
            instance = new EmptyManager();
        }
        return instance;
    }
}
