/*
 * ImageButton that turns on transform in every constructor, so any rotation and scale set on the
 * button are applied to it and its image when drawn. The TextureRegion constructors wrap each
 * region in a TextureRegionDrawable. The center helpers work the same way as those in MyImage.
 */
package ralvavio.pririvia.commons;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class MyImageButton extends ImageButton
{

    public MyImageButton(TextureRegion imageUp, TextureRegion imageDown, TextureRegion imageChecked)
    {
        // Each region gets its own drawable for the up, pressed and checked states.
        super(new TextureRegionDrawable(imageUp), new TextureRegionDrawable(imageDown), new TextureRegionDrawable(imageChecked));
        // Without transform, a Group such as this button draws ignoring its own rotation and
        // scale, so scaling animations would have no visible effect.
        this.setTransform(true);
    }

    public MyImageButton(TextureRegion imageUp, TextureRegion imageDown)
    {
        super(new TextureRegionDrawable(imageUp), new TextureRegionDrawable(imageDown));
        this.setTransform(true);
    }

    public MyImageButton(TextureRegion imageUp)
    {
        super(new TextureRegionDrawable(imageUp));
        this.setTransform(true);
    }

    public MyImageButton(Drawable imageUp, Drawable imageDown, Drawable imageChecked)
    {
        super(imageUp, imageDown, imageChecked);
        this.setTransform(true);
    }

    public MyImageButton(Drawable imageUp, Drawable imageDown)
    {
        super(imageUp, imageDown);
        this.setTransform(true);
    }

    public MyImageButton(Drawable imageUp)
    {
        super(imageUp);
        this.setTransform(true);
    }

    public MyImageButton(ImageButtonStyle style)
    {
        super(style);
        this.setTransform(true);
    }

    public MyImageButton(Skin skin)
    {
        super(skin);
        this.setTransform(true);
    }

    public MyImageButton(Skin skin, String styleName)
    {
        super(skin, styleName);
        this.setTransform(true);
    }

    public void setPositionCenter(float centerX, float centerY)
    {
        // Depends on the current size. For example, a 64x64 button centered at (100, 100) is
        // placed at (68, 68).
        this.setPosition(centerX - this.getWidth() / 2.0f, centerY - this.getHeight() / 2.0f);
    }

    public void setOriginCenter()
    {
        // A centered origin makes scale-on-press and rotation effects pivot around the middle of
        // the button.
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

}
