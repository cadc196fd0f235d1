// A small stand-in replacement for the RUBE scene loader library, written for this project:
// the custom properties ("customProperties" in the scene JSON) of one body.
package com.badlogic.gdx.rube;

import com.badlogic.gdx.utils.ObjectMap;

public class RubeCustomProperty {
    private final ObjectMap<String, Object> values = new ObjectMap<>();

    /** Stores a bool value; used by the scene reader. */
    public void put(String name, Object value) {
        if (name != null && value != null) values.put(name, value);
    }

    /** The bool property of that name, or defaultValue if there is none (or it is not a bool). */
    public boolean getBool(String name, boolean defaultValue) {
        Object value = name == null ? null : values.get(name);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }
}
