/*
 * Image with helpers that position it and set its origin by its center; the constructors pass
 * straight through to Image.
 */
package ralvavio.pririvia.commons;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;

public class MyImage extends Image
{
    public MyImage()
    {
        super();
    }

    public MyImage(Drawable drawable, Scaling scaling, int align)
    {
        super(drawable, scaling, align);
    }

    public MyImage(Drawable drawable, Scaling scaling)
    {
        super(drawable, scaling);
    }

    public MyImage(Drawable drawable)
    {
        super(drawable);
    }

    public MyImage(NinePatch patch)
    {
        super(patch);
    }

    public MyImage(Skin skin, String drawableName)
    {
        super(skin, drawableName);
    }

    public MyImage(Texture texture)
    {
        super(texture);
    }

    public MyImage(TextureRegion region)
    {
        super(region);
    }

    public void setPositionCenter(float centerX, float centerY)
    {
        // Uses the current size, so setSize must come first. For example, a 100x40 image centered
        // at (200, 300) gets position (150, 280).
        this.setPosition(centerX - this.getWidth() / 2.0f, centerY - this.getHeight() / 2.0f);
    }

    public void setOriginCenter()
    {
        // With the origin at the center, later rotation and scaling pivot around the middle
        // instead of the bottom-left corner.
        this.setOrigin(this.getWidth() / 2.0f, this.getHeight() / 2.0f);
    }

    public float getCenterX()
    {
        return this.getX() + this.getWidth() / 2.0f;
    }

    public float getCenterY()
    {
        return this.getY() + this.getHeight() / 2.0f;
    }

    public Vector2 getPositionCenter()
    {
        // Returns a new vector on each call, so the caller can modify it freely.
        return new Vector2(this.getCenterX(), this.getCenterY());
    }

}
