/*
 * Draws one 171x140 level tile: a background image centred horizontally, 8 units up. An unlocked
 * tile adds its number label centred at height 80. A locked tile shows no number and ignores
 * touch, so it cannot be chosen.
 */
package com.pririvia.IntelligentBrick;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import ralvavio.pririvia.commons.MyImage;

public class LevelActor extends Group {
	public int number = 1;
	
	public LevelActor(int number,Boolean isLock,TextureRegion tr_bg,Label.LabelStyle ls) {
		super();
		this.number = number;
		setBounds(0,0,171,140);
		setTransform(true);
		
		MyImage ibg = new MyImage(tr_bg);
		ibg.setPosition(getWidth()/2-ibg.getWidth()/2, 8);
		ibg.setTouchable(Touchable.disabled);
		addActor(ibg);
		if (isLock) {
			setTouchable(Touchable.disabled);
		}else {
			Label l_number = new Label(String.valueOf(number), ls);
			l_number.setTouchable(Touchable.disabled);
			l_number.setWidth(171);
			l_number.setAlignment(Align.center);
			l_number.setPosition(0, 80 -l_number.getHeight()/2);
			addActor(l_number);
		}

	}
}
