package com.badlogic.gdx.rube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.loaders.resolvers.AbsoluteFileHandleResolver;
import com.badlogic.gdx.assets.loaders.RubeSceneLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.rube.reader.RubeSceneReader;
import com.badlogic.gdx.utils.Array;
import com.soldarix.hillclimbracingstunt.HeadlessGame;
import java.io.File;
import java.nio.file.Files;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class RubeSceneReaderTest {
    private static final String SCENE = "{"
            + "\"gravity\": {\"x\": 0, \"y\": -10}, \"allowSleep\": true,"
            + "\"body\": ["
            + " {\"name\": \"ground\", \"type\": 0, \"position\": 0, \"fixture\": [{\"name\": \"ground\","
            + "   \"friction\": 0.7, \"polygon\": {\"vertices\": {\"x\": [-5, 5, 5, -5], \"y\": [-1, -1, 0, 0]}}}]},"
            + " {\"name\": \"wheel\", \"type\": 2, \"position\": {\"x\": \"40400000\", \"y\": 2.5}, \"awake\": true,"
            + "  \"gravityScale\": 1, \"fixture\": [{\"name\": \"tyre\", \"density\": 1,"
            + "   \"circle\": {\"center\": 0, \"radius\": 0.5}}],"
            + "  \"customProperties\": [{\"name\": \"is_coin\", \"bool\": true}]}],"
            + "\"joint\": [{\"name\": \"axle\", \"type\": \"revolute\", \"bodyA\": 0, \"bodyB\": 1,"
            + " \"anchorA\": {\"x\": 3, \"y\": 2.5}, \"anchorB\": 0, \"enableMotor\": true,"
            + " \"motorSpeed\": -4, \"maxMotorTorque\": 50}],"
            + "\"image\": [{\"name\": \"pic\", \"body\": 1, \"center\": 0, \"file\": \"pics/a.png\","
            + " \"scale\": 2, \"aspectScale\": 1.5}]}";

    private static FileHandle sceneFile;

    @BeforeClass
    public static void setUp() throws Exception {
        HeadlessGame.start();
        File dir = Files.createTempDirectory("rube").toFile();
        sceneFile = Gdx.files.absolute(new File(dir, "data/scene.json").getPath());
        sceneFile.writeString(SCENE, false, "UTF-8");
    }

    @AfterClass
    public static void tearDown() {
        sceneFile.parent().parent().deleteDirectory();
    }

    private static String expectedPicture() {
        return sceneFile.parent().path() + "/pics/a.png";
    }

    @Test
    public void readsBodiesFixturesJointsImagesAndProperties() {
        RubeScene scene = new RubeSceneReader().readScene(sceneFile);
        try {
            Body wheel = scene.get(Body.class, "wheel");
            assertNotNull(wheel);
            assertEquals(BodyType.DynamicBody, wheel.getType());
            assertEquals(3f, wheel.getPosition().x, 1e-5f); // "40400000" is 3.0
            assertEquals(2.5f, wheel.getPosition().y, 1e-5f);
            assertEquals(2, scene.getBodies().size);
            assertEquals(2, scene.world.getBodyCount());

            Fixture ground = scene.get(Fixture.class, "ground");
            assertNotNull(ground);
            assertEquals(0.7f, ground.getFriction(), 1e-5f);

            Joint axle = scene.get(Joint.class, "axle");
            assertTrue(axle instanceof RevoluteJoint);
            assertTrue(((RevoluteJoint) axle).isMotorEnabled());
            assertEquals(50f, ((RevoluteJoint) axle).getMaxMotorTorque(), 1e-5f);

            RubeImage pic = scene.get(RubeImage.class, "pic");
            assertNotNull(pic);
            assertSame(wheel, pic.body);
            assertEquals(expectedPicture(), pic.file);
            assertEquals(3f, pic.width, 1e-5f);
            assertEquals(2f, pic.height, 1e-5f);
            assertEquals(1f, pic.opacity, 1e-5f);
            assertEquals(1, scene.getImages().size);

            assertTrue(scene.getProperty(wheel).getBool("is_coin", false));
            assertFalse(scene.getProperty(wheel).getBool("missing", false));
            assertNull(scene.getProperty(scene.get(Body.class, "ground")));

            assertNull(scene.get(Body.class, "missing"));
            assertNull(scene.get(Joint.class, "wheel"));

            scene.clear();
            assertNull(scene.get(Body.class, "wheel"));
            assertEquals(0, scene.getBodies().size);
            assertEquals(2, scene.world.getBodyCount()); // clear() leaves the world alone
        } finally {
            scene.world.dispose();
        }
    }

    @Test
    @SuppressWarnings("rawtypes")
    public void loaderNamesTexturesAndBuildsTheWorld() {
        RubeSceneLoader loader = new RubeSceneLoader(new AbsoluteFileHandleResolver());
        Array<AssetDescriptor> deps = loader.getDependencies(sceneFile.path(), sceneFile, null);
        assertEquals(1, deps.size);
        assertEquals(expectedPicture(), deps.first().fileName);
        assertSame(Texture.class, deps.first().type);

        loader.loadAsync(null, sceneFile.path(), sceneFile, null);
        RubeScene scene = loader.loadSync(null, sceneFile.path(), sceneFile, null);
        try {
            assertNotNull(scene.get(Joint.class, "axle"));
        } finally {
            scene.world.dispose();
        }
    }
}
