package com.beltato.supersdk.model;

import java.util.HashMap;

/**
 * The game's SDK settings read from assets/beltato_game_config.json (AppId, AppKey, GameId ...),
 * with the values the game hands to auth put over them.
 */
public class SDKConfigObject {
    private final HashMap<String, Object> configs = new HashMap<String, Object>();

    /**
     * Replaces every entry with a copy of the given map's entries; later changes to that map do
     * not reach this object. A null map throws.
     */
    public void setConfigs(HashMap<String, Object> configs) {
        this.configs.clear();
        this.configs.putAll(configs);
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    /**
     * A non-text value comes back through toString. A missing key and a null value both give null;
     * contains tells them apart.
     */
    public String getString(String key) {
        Object value = configs.get(key);
        return value == null ? null : value.toString();
    }

    /**
     * Overwrites any value from the config file with the same key.
     */
    public void put(String key, String value) {
        configs.put(key, value);
    }

    public void remove(String key) {
        configs.remove(key);
    }

    @Override
    public String toString() {
        return configs.toString();
    }
}
