// A small stand-in replacement for the RUBE scene loader library, written for this project:
// reads a scene exported as JSON by the R.U.B.E. Box2D editor into a Box2D World and a RubeScene.
package com.badlogic.gdx.rube.reader;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.MassData;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;
import com.badlogic.gdx.rube.RubeCustomProperty;
import com.badlogic.gdx.rube.RubeImage;
import com.badlogic.gdx.rube.RubeScene;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Absent values read as 0 / false / "", except: filter-categoryBits 1 and filter-maskBits 0xFFFF
 * (Box2D's defaults), image scale, aspectScale and opacity 1, image body -1 (none); the world's
 * warmStarting and continuousPhysics keep Box2D's defaults unless given.
 */
public class RubeSceneReader {

    public RubeSceneReader() {
    }

    /** Reads the scene and builds its World; call on the rendering thread. */
    public RubeScene readScene(FileHandle file) {
        JsonValue root = parse(file);
        try {
            return build(root, file.path());
        } catch (RuntimeException e) {
            throw new GdxRuntimeException("Error reading RUBE scene: " + file.path(), e);
        }
    }

    /** The distinct picture paths of the scene's images, resolved like RubeImage.file. */
    public Array<String> readImageFiles(FileHandle file) {
        JsonValue root = parse(file);
        Array<String> files = new Array<>();
        for (JsonValue image = child(root, "image"); image != null; image = image.next) {
            String path = str(image.get("file"));
            if (path.isEmpty()) continue;
            path = resolve(file.path(), path);
            if (!files.contains(path, false)) files.add(path);
        }
        return files;
    }

    private static JsonValue parse(FileHandle file) {
        try {
            return new JsonReader().parse(file);
        } catch (RuntimeException e) {
            throw new GdxRuntimeException("Error reading RUBE scene: " + file.path(), e);
        }
    }

    private static RubeScene build(JsonValue root, String scenePath) {
        RubeScene scene = new RubeScene();
        World world = new World(vec(root.get("gravity")), bool(root.get("allowSleep")));
        scene.world = world;
        try {
            fill(root, scenePath, scene, world);
        } catch (RuntimeException e) {
            world.dispose();
            throw e;
        }
        return scene;
    }

    private static void fill(JsonValue root, String scenePath, RubeScene scene, World world) {
        world.setAutoClearForces(bool(root.get("autoClearForces")));
        if (root.has("warmStarting")) world.setWarmStarting(bool(root.get("warmStarting")));
        if (root.has("continuousPhysics")) world.setContinuousPhysics(bool(root.get("continuousPhysics")));

        Array<Body> bodies = new Array<>();
        for (JsonValue b = child(root, "body"); b != null; b = b.next) {
            Body body = readBody(world, b, scene);
            bodies.add(body);
        }
        for (JsonValue j = child(root, "joint"); j != null; j = j.next) {
            readJoint(world, j, bodies, scene);
        }
        for (JsonValue i = child(root, "image"); i != null; i = i.next) {
            RubeImage image = new RubeImage();
            image.name = str(i.get("name"));
            String file = str(i.get("file"));
            image.file = file.isEmpty() ? "" : resolve(scenePath, file);
            int index = integer(i.get("body"), -1);
            image.body = index >= 0 && index < bodies.size ? bodies.get(index) : null;
            image.center.set(vec(i.get("center")));
            image.angle = num(i.get("angle"), 0f);
            float scale = num(i.get("scale"), 1f);
            image.height = scale;
            image.width = scale * num(i.get("aspectScale"), 1f);
            image.renderOrder = integer(i.get("renderOrder"), 0);
            image.opacity = num(i.get("opacity"), 1f);
            image.flip = bool(i.get("flip"));
            scene.add(image.name, image, null);
        }
    }

    private static Body readBody(World world, JsonValue b, RubeScene scene) {
        BodyDef def = new BodyDef();
        int type = integer(b.get("type"), 0);
        def.type = type == 2 ? BodyType.DynamicBody : type == 1 ? BodyType.KinematicBody : BodyType.StaticBody;
        def.position.set(vec(b.get("position")));
        def.angle = num(b.get("angle"), 0f);
        def.linearVelocity.set(vec(b.get("linearVelocity")));
        def.angularVelocity = num(b.get("angularVelocity"), 0f);
        def.linearDamping = num(b.get("linearDamping"), 0f);
        def.angularDamping = num(b.get("angularDamping"), 0f);
        def.awake = bool(b.get("awake"));
        def.bullet = bool(b.get("bullet"));
        def.fixedRotation = bool(b.get("fixedRotation"));
        def.gravityScale = num(b.get("gravityScale"), 0f);
        if (b.has("allowSleep")) def.allowSleep = bool(b.get("allowSleep"));
        if (b.has("active")) def.active = bool(b.get("active"));
        Body body = world.createBody(def);

        for (JsonValue f = child(b, "fixture"); f != null; f = f.next) {
            readFixture(body, f, scene);
        }
        if (b.has("massData-mass") || b.has("massData-center") || b.has("massData-I")) {
            MassData mass = new MassData();
            mass.mass = num(b.get("massData-mass"), 0f);
            mass.center.set(vec(b.get("massData-center")));
            mass.I = num(b.get("massData-I"), 0f);
            body.setMassData(mass);
        }
        scene.add(str(b.get("name")), body, properties(b));
        return body;
    }

    private static void readFixture(Body body, JsonValue f, RubeScene scene) {
        Shape shape = readShape(f);
        if (shape == null) return;
        try {
            FixtureDef def = new FixtureDef();
            def.shape = shape;
            def.density = num(f.get("density"), 0f);
            def.friction = num(f.get("friction"), 0f);
            def.restitution = num(f.get("restitution"), 0f);
            def.isSensor = bool(f.get("sensor"));
            def.filter.categoryBits = (short) integer(f.get("filter-categoryBits"), 0x0001);
            def.filter.maskBits = (short) integer(f.get("filter-maskBits"), 0xFFFF);
            def.filter.groupIndex = (short) integer(f.get("filter-groupIndex"), 0);
            Fixture fixture = body.createFixture(def);
            // No custom properties are read for fixtures, although RUBE lets fixtures carry them.
            scene.add(str(f.get("name")), fixture, null);
        } finally {
            shape.dispose();
        }
    }

    private static Shape readShape(JsonValue f) {
        JsonValue circle = f.get("circle");
        if (circle != null) {
            CircleShape shape = new CircleShape();
            shape.setPosition(vec(circle.get("center")));
            shape.setRadius(num(circle.get("radius"), 0f));
            return shape;
        }
        JsonValue polygon = f.get("polygon");
        if (polygon != null) {
            Vector2[] vertices = vectors(polygon.get("vertices"));
            if (vertices.length < 3) return null;
            if (vertices.length > 8) {
                throw new GdxRuntimeException("A polygon has more than 8 vertices: " + str(f.get("name")));
            }
            PolygonShape shape = new PolygonShape();
            shape.set(vertices);
            return shape;
        }
        // A fixture with neither a circle nor a polygon, such as a RUBE chain shape, gives null
        // here, so readFixture skips it without an error.
        return null;
    }

    private static void readJoint(World world, JsonValue j, Array<Body> bodies, RubeScene scene) {
        int a = integer(j.get("bodyA"), 0), b = integer(j.get("bodyB"), 0);
        if (a < 0 || a >= bodies.size || b < 0 || b >= bodies.size) return;
        String type = str(j.get("type"));
        Vector2 anchorA = vec(j.get("anchorA")), anchorB = vec(j.get("anchorB"));
        JointDef def;
        switch (type) {
            case "revolute": {
                RevoluteJointDef d = new RevoluteJointDef();
                d.localAnchorA.set(anchorA);
                d.localAnchorB.set(anchorB);
                d.referenceAngle = num(j.get("refAngle"), 0f);
                d.enableLimit = bool(j.get("enableLimit"));
                d.lowerAngle = num(j.get("lowerLimit"), 0f);
                d.upperAngle = num(j.get("upperLimit"), 0f);
                d.enableMotor = bool(j.get("enableMotor"));
                d.motorSpeed = num(j.get("motorSpeed"), 0f);
                d.maxMotorTorque = num(j.get("maxMotorTorque"), 0f);
                def = d;
                break;
            }
            case "distance": {
                DistanceJointDef d = new DistanceJointDef();
                d.localAnchorA.set(anchorA);
                d.localAnchorB.set(anchorB);
                d.length = num(j.get("length"), 0f);
                d.frequencyHz = num(j.get("frequency"), 0f);
                d.dampingRatio = num(j.get("dampingRatio"), 0f);
                def = d;
                break;
            }
            case "prismatic": {
                PrismaticJointDef d = new PrismaticJointDef();
                d.localAnchorA.set(anchorA);
                d.localAnchorB.set(anchorB);
                d.localAxisA.set(vec(j.get("localAxisA")));
                d.referenceAngle = num(j.get("refAngle"), 0f);
                d.enableLimit = bool(j.get("enableLimit"));
                d.lowerTranslation = num(j.get("lowerLimit"), 0f);
                d.upperTranslation = num(j.get("upperLimit"), 0f);
                d.enableMotor = bool(j.get("enableMotor"));
                d.motorSpeed = num(j.get("motorSpeed"), 0f);
                d.maxMotorForce = num(j.get("maxMotorForce"), 0f);
                def = d;
                break;
            }
            case "weld": {
                WeldJointDef d = new WeldJointDef();
                d.localAnchorA.set(anchorA);
                d.localAnchorB.set(anchorB);
                d.referenceAngle = num(j.get("refAngle"), 0f);
                d.frequencyHz = num(j.get("frequency"), 0f);
                d.dampingRatio = num(j.get("dampingRatio"), 0f);
                def = d;
                break;
            }
            // RUBE scenes can also hold wheel, rope, motor and friction joints, and this stub
            // builds none of them.
            default:
                return; // a joint type this loader does not build
        }
        def.bodyA = bodies.get(a);
        def.bodyB = bodies.get(b);
        def.collideConnected = bool(j.get("collideConnected"));
        Joint joint = world.createJoint(def);
        scene.add(str(j.get("name")), joint, null);
    }

    private static RubeCustomProperty properties(JsonValue item) {
        JsonValue list = item.get("customProperties");
        if (list == null || list.child == null) return null;
        RubeCustomProperty props = new RubeCustomProperty();
        for (JsonValue p = list.child; p != null; p = p.next) {
            String name = str(p.get("name"));
            if (name.isEmpty()) continue;
            // Properties of the other RUBE types (int, float, string, vec2, color) are dropped
            // here.
            if (p.has("bool")) props.put(name, bool(p.get("bool")));
        }
        return props;
    }

    // ---- value helpers: absent values, the number 0 as a vector ----

    private static JsonValue child(JsonValue parent, String name) {
        JsonValue array = parent.get(name);
        return array == null ? null : array.child;
    }

    private static float num(JsonValue v, float absent) {
        if (v == null || v.isNull()) return absent;
        if (v.isNumber()) return v.asFloat();
        if (v.isBoolean()) return v.asBoolean() ? 1f : 0f;
        if (v.isString()) {
            String s = v.asString().trim();
            if (s.isEmpty()) return absent;
            return Float.parseFloat(s);
        }
        return absent;
    }

    private static int integer(JsonValue v, int absent) {
        if (v == null || v.isNull()) return absent;
        if (v.isLong()) return (int) v.asLong();
        if (v.isNumber()) return (int) v.asDouble();
        if (v.isBoolean()) return v.asBoolean() ? 1 : 0;
        if (v.isString()) {
            String s = v.asString().trim();
            if (s.isEmpty()) return absent;
            try {
                return (int) Long.parseLong(s);
            } catch (NumberFormatException e) {
                return (int) num(v, absent);
            }
        }
        return absent;
    }

    private static boolean bool(JsonValue v) {
        if (v == null || v.isNull()) return false;
        if (v.isBoolean()) return v.asBoolean();
        if (v.isNumber()) return v.asDouble() != 0;
        if (v.isString()) return "true".equalsIgnoreCase(v.asString().trim());
        return false;
    }

    private static String str(JsonValue v) {
        if (v == null || v.isNull()) return "";
        String s = v.asString();
        return s == null ? "" : s;
    }

    /** {"x": .., "y": ..}; the number 0 (or an absent value) is (0,0). */
    private static Vector2 vec(JsonValue v) {
        if (v == null || !v.isObject()) return new Vector2();
        return new Vector2(num(v.get("x"), 0f), num(v.get("y"), 0f));
    }

    /** {"x": [..], "y": [..]}. */
    private static Vector2[] vectors(JsonValue v) {
        if (v == null || !v.isObject()) return new Vector2[0];
        JsonValue xs = v.get("x"), ys = v.get("y");
        int n = Math.min(xs == null ? 0 : xs.size, ys == null ? 0 : ys.size);
        Vector2[] out = new Vector2[n];
        JsonValue x = n > 0 ? xs.child : null, y = n > 0 ? ys.child : null;
        for (int i = 0; i < n; i++, x = x.next, y = y.next) out[i] = new Vector2(num(x, 0f), num(y, 0f));
        return out;
    }

    /** The path of picture file relative to the folder of the scene file, "." and ".." removed. */
    private static String resolve(String scenePath, String file) {
        String base = scenePath.replace('\\', '/');
        String joined = base.substring(0, base.lastIndexOf('/') + 1) + file.replace('\\', '/');
        Array<String> parts = new Array<>();
        for (String part : joined.split("/")) {
            if (part.equals("..") && parts.size > 0 && !parts.peek().equals("..")) {
                parts.pop();
            } else if (!part.isEmpty() && !part.equals(".")) {
                parts.add(part);
            }
        }
        return String.join("/", parts);
    }
}
