/*
 * A scene2d actor that draws a TextureRegion animation centred on its bounds. Timing is kept in
 * stateTime, which draw advances by the frame's delta time on every call, whether or not the
 * animation is running. Start and stop reset the clock. totalTime caps how long frames advance
 * before the first frame is shown again. removeAfterAnimate detaches the actor once the animation
 * reports it has finished.
 */
package ralvavio.pririvia.commons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class AnimationActor extends Actor {
	
	float stateTime = 0f;
	Animation<TextureRegion> animation;
	
	public float getCenterX(){
		return getX()+getWidth()/2;
	}
	public float getCenterY(){
		return getY()+getHeight()/2;
	}
	public void setCenterX(float centerX){
		setX(centerX- getWidth()/2);
	}
	public void setCenterY(float centerY){
		setY(centerY - getHeight()/2);
	}
	public void setPositionCenter(float centerX,float centerY){
		setPosition(centerX- getWidth()/2,centerY - getHeight()/2);
	}
	
	/**
	 * Places the actor at 0,0 and sets its origin to the centre of the given size.
	 */
	public AnimationActor(Animation<TextureRegion> mAnimation,float width,float height){
		this.setBounds(0, 0, width, height);
		this.animation = mAnimation;
		setOrigin(width/2,height/2);
	}
	
	/**
	 * Leaves the origin at its default; draw rotates and scales about the region centre
	 * regardless.
	 */
	public AnimationActor(Animation<TextureRegion> mAnimation,float x,float y,float width,float height){
		this.setBounds(x, y, width, height);
		this.animation = mAnimation;
		
	}
	
	
	Boolean isAnimation = false;
	
	float totalTime = 0;
	
	
	Boolean removeAfterAnimate = false;
	public void F_StartAnimation(){
		stateTime = 0f;
		isAnimation = true;
	}
	public void F_StopAnimation(){
		stateTime = 0f;
		isAnimation = false;
		
	}
	
	/**
	 * Zero means no limit: frames keep advancing for as long as the animation runs.
	 */
	public void F_SetTotalTime(float mTime){
		totalTime = mTime;
	}
	
	public void F_SetRemoveAfterAnimate(Boolean isRemove){
		removeAfterAnimate = isRemove;
	}
	
	@Override
	public void act(float delta){
		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		try {
			if(animation!=null && animation.getKeyFrames()!=null && animation.getKeyFrames().length>0){
				TextureRegion tr = null;
				// Uses Gdx.graphics.getDeltaTime() instead of act's delta, so the clock advances
				// only while the actor is drawn.
				stateTime += Gdx.graphics.getDeltaTime();
				
				if(isAnimation){
					// after totalTime has elapsed, fall back to the first frame
					if(totalTime == 0 || stateTime<=totalTime ){
						tr = animation.getKeyFrame(stateTime);
							
					}else{
						tr = animation.getKeyFrames()[0];
					}
					
				}else{
					tr = animation.getKeyFrames()[0];
				}
				
				if(removeAfterAnimate){
					// Checked even when isAnimation is false, because stateTime keeps growing in
					// draw.
					if(animation.isAnimationFinished(stateTime)){
						tr = null;
						this.remove();
					}
				}
				if(tr!=null){
					// Draws at the region's own pixel size, centred on the actor, rotating about
					// the region centre with the actor's scale and rotation.
					batch.draw(tr, getCenterX() -tr.getRegionWidth()/2,getCenterY() -tr.getRegionHeight()/2, tr.getRegionWidth()/2 , tr.getRegionHeight()/2, tr.getRegionWidth(), tr.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
				}
				
			}
			
				
		} catch (Exception e) {
		}
		
	}
	
	
}
