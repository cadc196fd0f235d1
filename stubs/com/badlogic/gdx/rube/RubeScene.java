// A small stand-in replacement for the RUBE scene loader library, written for this project:
// a loaded RUBE scene, i.e. its Box2D World plus its bodies and images and name tables for its bodies,
// fixtures and joints.
package com.badlogic.gdx.rube;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

public class RubeScene {
    public World world;

    private final Array<Body> bodies = new Array<>();
    private final Array<RubeImage> images = new Array<>();
    private final ObjectMap<String, Body> bodyNames = new ObjectMap<>();
    private final ObjectMap<String, Fixture> fixtureNames = new ObjectMap<>();
    private final ObjectMap<String, Joint> jointNames = new ObjectMap<>();
    private final ObjectMap<Object, RubeCustomProperty> properties = new ObjectMap<>();

    /**
     * Adds a Body, Fixture, Joint or RubeImage with its custom properties (may be null); the first
     * three also under their name (the first of a name wins; an empty name is not registered).
     * Used by the reader.
     */
    public void add(String name, Object item, RubeCustomProperty customProperties) {
        if (item == null) return;
        boolean named = name != null && !name.isEmpty();
        if (item instanceof Body) {
            bodies.add((Body) item);
            if (named && !bodyNames.containsKey(name)) bodyNames.put(name, (Body) item);
        } else if (item instanceof Fixture) {
            if (named && !fixtureNames.containsKey(name)) fixtureNames.put(name, (Fixture) item);
        } else if (item instanceof Joint) {
            if (named && !jointNames.containsKey(name)) jointNames.put(name, (Joint) item);
        } else if (item instanceof RubeImage) {
            images.add((RubeImage) item);
        }
        if (customProperties != null) properties.put(item, customProperties);
    }

    /** The Body, Fixture or Joint of that name, or null. */
    public <T> T get(Class<T> type, String name) {
        if (type == null || name == null) return null;
        Object item = null;
        if (Body.class.isAssignableFrom(type)) item = bodyNames.get(name);
        else if (Fixture.class.isAssignableFrom(type)) item = fixtureNames.get(name);
        else if (Joint.class.isAssignableFrom(type)) item = jointNames.get(name);
        return type.isInstance(item) ? type.cast(item) : null;
    }

    /** All bodies, in file order. */
    public Array<Body> getBodies() {
        return bodies;
    }

    /** All images, in file order. */
    public Array<RubeImage> getImages() {
        return images;
    }

    /** The custom properties of a body, or null if it has none. */
    public RubeCustomProperty getProperty(Object item) {
        return item == null ? null : properties.get(item);
    }

    /** Empties the name tables and arrays; does not dispose the world. */
    public void clear() {
        bodies.clear();
        images.clear();
        bodyNames.clear();
        fixtureNames.clear();
        jointNames.clear();
        properties.clear();
    }
}
