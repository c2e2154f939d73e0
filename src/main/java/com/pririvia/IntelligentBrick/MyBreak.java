/*
 * Draws a tinted fragment that starts at a random x on the top edge, zigzags downward, and removes
 * itself once it is fully below the bottom.
 */
package com.pririvia.IntelligentBrick;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Random;

public class MyBreak extends Actor{
	TextureRegion tr;
	Color c;
	float mx,time;
	Vector2 v;
	float timedelay = 0;
	public MyBreak(TextureRegion t,float w,float h,Color c) {
		super();
		this.tr = t;
		this.c = c;
		mx = (new Random()).nextInt((int) w);
		// v.x is 0 to 9 and v.y is -60 to -31, and time is how long one leg of v takes at 150 to
		// 349 units per second. For example, v (6,-40) has a length of about 40.4, and a divisor
		// of 200 gives about 0.2 s. Because |v.y| is at least 31, time is never zero.
		v = new Vector2((new Random()).nextInt(10), (new Random()).nextInt(30)-60);
		float s = v.dst(0, 0);
		time = s/(150+(new Random()).nextInt(200));
		
		setBounds(mx, h, tr.getRegionWidth(), t.getRegionHeight());
		setOrigin(t.getRegionWidth()/2, t.getRegionHeight()/2);
		setRotation((new Random()).nextInt(360));
		setScale(0.5f+(new Random()).nextInt(10)/10f);
		
	}
	@Override
	public void act(float delta) {
		super.act(delta);
		
		timedelay +=delta;
		if (timedelay>=time) {
			timedelay = 0;
			// Every time seconds the horizontal drift reverses, which makes the zigzag.
			v.x = -1 *v.x;
		}
		Vector2 vnew = v.cpy().scl(delta/(time));
		setPosition(getX()+vnew.x, getY()+vnew.y);
		if (getY()<-getHeight()) {
			remove();
		}
		
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (tr != null && c != null) {
			batch.setColor(c);
			batch.draw(tr, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
			batch.setColor(1,1,1,1);
		}
	}
}
