/*
 * A skeleton attachment that carries a reference to a physics body.
 */
package com.soldarix.hillclimbracingstunt.screens;

import com.badlogic.gdx.physics.box2d.Body;
import com.esotericsoftware.spine.attachments.Attachment;

/**
 * A skeleton attachment that carries a physics body, kept in step with its slot's bone.
 */
public final class BodyAttachment extends Attachment {
    public Body body;

    public BodyAttachment(String name) {
        super(name);
    }

    @Override
    public Attachment copy() {
        BodyAttachment copy = new BodyAttachment(getName());
        copy.body = body;
        return copy;
    }
}
