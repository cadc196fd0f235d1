// A small stand-in replacement for the RUBE scene loader library, written for this project:
// a Sprite placed, sized and turned like a RubeImage of the scene.
package com.badlogic.gdx.rube.graphics.g2d;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.rube.RubeImage;

public class RubeSprite extends Sprite {
    public final RubeImage image;

    public RubeSprite(RubeImage image, TextureRegion region) {
        super(region);
        this.image = image;
        float w = image.width, h = image.height;
        setSize(w, h);
        setOrigin(w / 2f, h / 2f);
        Vector2 position = new Vector2(image.center);
        float bodyAngle = 0f;
        if (image.body != null) {
            bodyAngle = image.body.getAngle();
            position.rotateRad(bodyAngle).add(image.body.getPosition());
        }
        setPosition(position.x - w / 2f, position.y - h / 2f);
        setRotation((bodyAngle + image.angle) * MathUtils.radiansToDegrees);
        if (image.flip) flip(true, false);
        setAlpha(image.opacity);
    }
}
