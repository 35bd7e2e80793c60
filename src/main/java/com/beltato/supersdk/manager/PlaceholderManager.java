/*
 * Holds one shared instance, created on the first getInstance call; the private constructor stops
 * other construction, and the class keeps no state.
 */
package com.beltato.supersdk.manager;

/**
 * 占位数据管理类
 */
public final class PlaceholderManager {

    private static PlaceholderManager instance;

    private PlaceholderManager() {
    }

    public static PlaceholderManager getInstance() {
        if (instance == null) {
            instance = new PlaceholderManager();
        }
        return instance;
    }
}
