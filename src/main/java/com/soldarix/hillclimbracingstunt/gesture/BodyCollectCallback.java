/*
 * A Box2D query callback that stores the first fixture's body actually containing the touch point
 * in the detector's hitBody, then stops the query.
 */
package com.soldarix.hillclimbracingstunt.gesture;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.QueryCallback;

/**
 * Stores the track-select body under the touch point in the detector's hitBody.
 */
final class BodyCollectCallback implements QueryCallback {
    final ClickDetector detector;
    final Vector3 point;

    BodyCollectCallback(ClickDetector detector, Vector3 point) {
        this.detector = detector;
        this.point = point;
    }

    @Override
    public boolean reportFixture(Fixture fixture) {
        // The query reports every fixture whose bounding box overlaps the query area, so testPoint
        // filters out those whose shape does not contain the point.
        if (fixture.testPoint(point.x, point.y)) {
            detector.hitBody = fixture.getBody();
            // Returning false ends the query at the first hit. When no fixture contains the point,
            // hitBody keeps whatever value it had before.
            return false;
        }
        return true;
    }
}
