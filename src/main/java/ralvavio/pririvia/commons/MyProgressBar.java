/*
 * Draws a bar actor whose filled width follows a shown level, current, that steps one unit at a
 * time toward a target, value, and can also run as a countdown. Both start apart, with current at
 * 0 and value at 100, so a new bar first fills up. Each act call moves current toward value. Once
 * current has reached value and a total time is set, act drains value linearly so the whole range
 * empties in Timer_Total seconds. At zero it calls the listener's Finish once. draw clips the
 * progress region to a width in proportion to current.
 */
package ralvavio.pririvia.commons;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class MyProgressBar extends Actor{
	TextureRegion tr_background;
	TextureRegion tr_progress;
	
	public MyProgressBar(TextureRegion tr_background, TextureRegion tr_progress, float centerX, float centerY){
		this.tr_background = tr_background;
		this.tr_progress = tr_progress;
		
		// Region sizes are ints, so the halving truncates: a 101-pixel-wide background centred at
		// x=50 starts at x=0.
		setBounds(centerX - tr_background.getRegionWidth()/2, centerY - tr_background.getRegionHeight()/2, tr_background.getRegionWidth(), tr_background.getRegionHeight());
		
		current = 0;
	}
	
	float min = 0;
	float max = 100;
	float value = 100;
	float current = 0;
	/**
	 * Seconds between one-unit steps of current; at 0.02 the shown level moves about 50 units per
	 * second.
	 */
	float timedelay = 0.02f;
	//time total
	float Timer_Total = 0;
	Boolean mpbl_isRun = false;
	Boolean Timer_Pause = false;

	public float getValue(){
		return value;
	}
	
	public void setValue(float value){
		this.value = value;
	}
	
	public void setTimeDelay(float timedelay){
		this.timedelay = timedelay;
	}
	
	public void setMinMaxValue(float min, float max){
		this.min = min;
		this.max = max;
	}
	
	public float getTotalValue(){
		return max - min;
	}
	
	public Boolean isStart = true;
	float timecount = 0;
	@Override
	public void act(float delta) {
		super.act(delta);
		
		if(current!=value){
			timecount+=delta;
			// Leftover time carries over, but at most one unit moves per act call, so a long frame
			// does not catch up several steps.
			if(timecount>=timedelay){
				timecount-=timedelay;
				
				if(current<value){
					current+=1;
				}
				
				if(current>value){
					current-=1;
				}
			}
		}else{
			timecount = 0;
		}
		
		// The countdown may begin only after the fill-up animation has first reached the target.
		if(current>=value){
			isStart = false;
		}
		
		if(!isStart&&!Timer_Pause&&Timer_Total>0){
			if(value>0){
				// The drain rate is the range over Timer_Total per second: with range 100 and
				// Timer_Total 20, a 0.5 s frame subtracts 2.5.
				setValue(value - getTotalValue() / Timer_Total * delta);
			}else{
				value = 0;
				// This flag keeps Finish to one call until a new listener is set.
				if(!mpbl_isRun){
					if(mpbl!=null){
						mpbl_isRun = true;
						mpbl.Finish();
					}
				}
			}
		}
	}
	
	/**
	 * Restarts the countdown from a full value; isStart makes act wait until current climbs back
	 * to value before draining again.
	 */
	public void setTimer_Total(float timecount){
		isStart = true;
		value = max;
		Timer_Total = timecount;
		Timer_Pause = false;
	}
	
	public void addTime(float time){
		// Uses the same rate as the drain: with range 100 and Timer_Total 20, adding 3 s adds 15,
		// capped at max minus min.
		float v = getTotalValue() / Timer_Total * time;
		if(value+v>getTotalValue()){
			value = getTotalValue();
		}else{
			value += v;
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		
		if(tr_background!=null){
			batch.draw(tr_background, getCenterX()-tr_background.getRegionWidth()/2, getCenterY()-tr_background.getRegionHeight()/2, tr_background.getRegionWidth()/2,
					tr_background.getRegionHeight()/2, tr_background.getRegionWidth(), tr_background.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
		}
		
		if(tr_progress!=null){
			// At current equal to min nothing is filled, so an empty bar shows only its
			// background.
			if(current>min&&current<=max){
				try{
					// The clip width is region width over the range times current: a 200-pixel
					// region at current 25 of 0..100 keeps the left 50 pixels; if split throws,
					// the fill is skipped for that frame.
					TextureRegion tr = tr_progress.split((int)(tr_progress.getRegionWidth() / (max-min) * current), tr_progress.getRegionHeight())[0][0];
					batch.draw(tr, getCenterX()-tr_progress.getRegionWidth()/2f*getScaleX(), getCenterY()-tr_progress.getRegionHeight()/2f, tr.getRegionWidth()/2f,
							tr.getRegionHeight()/2f, tr.getRegionWidth(), tr.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
				}catch (Exception e) {
				}
			}
		}
	}
	
	public float getCenterX(){
		return getX() + getWidth() / 2;
	}
	
	public float getCenterY(){
		return getY() + getHeight() / 2;
	}
	
	public void timerPause(){
		Timer_Pause = true;
	}
	
	public void timerResume(){
		Timer_Pause = false;
	}
	
	
	public interface MyProgressBarListener{
		public void Finish();
	}
	
	MyProgressBarListener mpbl;
	public void setProgressBarListener(MyProgressBarListener mpbl){
		this.mpbl = mpbl;
		mpbl_isRun = false;
	}
}
