// A small stand-in replacement for the RUBE scene loader library, written for this project:
// the custom properties ("customProperties" in the scene JSON) of one body.
package com.badlogic.gdx.rube;

import com.badlogic.gdx.utils.ObjectMap;

public class RubeCustomProperty {
    /**
     * This stub keeps bool values only, whereas RUBE custom properties can also be int, float,
     * string, vec2 or color; those types have no storage or getters here.
     */
    private final ObjectMap<String, Boolean> values = new ObjectMap<>();

    /** Stores a bool value; used by the scene reader. */
    public void put(String name, boolean value) {
        if (name != null) values.put(name, value);
    }

    /** The bool property of that name, or defaultValue if there is none. */
    public boolean getBool(String name, boolean defaultValue) {
        return name == null ? defaultValue : values.get(name, defaultValue);
    }
}
