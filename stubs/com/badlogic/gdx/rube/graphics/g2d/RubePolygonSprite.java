// A small stand-in replacement for the RUBE scene loader library, written for this project:
// a PolygonSprite for a textured RUBE fixture.
package com.badlogic.gdx.rube.graphics.g2d;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;

public class RubePolygonSprite extends PolygonSprite {
    public RubePolygonSprite(PolygonRegion region) {
        super(region);
    }
}
