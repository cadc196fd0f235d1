/*
 * A Box2D query callback that stores the first fixture's body actually containing the touch point
 * in the detector's pressedBody, then stops the query.
 */
package com.soldarix.hillclimbracingstunt.gesture;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.QueryCallback;

/**
 * Stores the level-select body under the touch point in the detector's pressedBody.
 */
final class LevelSelectCallback implements QueryCallback {
    final ClickDetector detector;
    final Vector3 point;

    LevelSelectCallback(ClickDetector detector, Vector3 point) {
        this.detector = detector;
        this.point = point;
    }

    @Override
    public boolean reportFixture(Fixture fixture) {
        // Fixtures are reported whenever their bounding box overlaps the query area, so testPoint
        // keeps only those whose shape holds the point.
        if (fixture.testPoint(point.x, point.y)) {
            detector.pressedBody = fixture.getBody();
            // Returning false stops at the first hit. When no fixture contains the point,
            // pressedBody keeps its earlier value.
            return false;
        }
        return true;
    }
}
