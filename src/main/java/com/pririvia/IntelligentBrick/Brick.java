/*
 * A single square tile, drawn from a texture region, that moves as part of a multi-tile piece on
 * the GroupPlay board. GroupPlay calls f_move on every tile of a piece at each drag step. It calls
 * f_setOldROldC on all of them only if every tile landed on a free cell. On release it calls
 * f_setcell, which writes the last recorded cell into map and snaps the tile to that cell's
 * centre.
 */
package com.pririvia.IntelligentBrick;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Brick extends Actor {
	/**
	 * Key into GroupPlay.hmBricks; tiles that share it are dragged together as one piece.
	 */
	int id;
	TextureRegion tr;
	GroupPlay groupPlay;
	// row cell index
	int r;
	// column cell index
	int c;
	// row check cell index
	int oldr;
	// column check cell index
	int oldc;

	public Brick(int id, TextureRegion tr, int r, int c, GroupPlay groupPlay) {
		this.id = id;
		this.tr = tr;
		this.groupPlay = groupPlay;
		this.r = r;
		this.c = c;
		oldr = r;
		oldc = c;
		// Cell (r, c) maps to lower-left corner (c*cellWidth, r*cellWidth); r=2, c=3 with width 50
		// gives (150, 100).
		setBounds(groupPlay.cellWidth * c, groupPlay.cellWidth * r, groupPlay.cellWidth, groupPlay.cellWidth);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		Color c = batch.getColor();
		float oldColor = batch.getPackedColor();
		// Only the alpha is replaced, and the earlier packed colour is restored at the end so
		// later draws are not tinted.
		batch.setColor(c.r, c.g, c.b, parentAlpha);
		if (tr != null) {
			batch.draw(tr, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(),
					getScaleY(), getRotation());
		}
		batch.setPackedColor(oldColor);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	/**
	 * The tile moves even when false is returned; true means its centre is on the board over an
	 * empty map cell, e.g. centre (175, 125) tests map[2][3].
	 */
	public Boolean f_move(Vector2 p) {
		setX(getX() + p.x);
		setY(getY() + p.y);
		if (getCenterX() >= 0 && getCenterX() <= groupPlay.getWidth() && getCenterY() >= 0
				&& getCenterY() <= groupPlay.getHeight()) {
			int tempc = (int) (getCenterX() / groupPlay.cellWidth);
			int tempr = (int) (getCenterY() / groupPlay.cellWidth);
			if (tempc >= 0 && tempr >= 0 && tempc < groupPlay.cols && tempr < groupPlay.rows) {
				if (groupPlay.map[tempr][tempc] == null) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Keeps the earlier candidate cell when the centre is off the board or over an occupied cell.
	 */
	public void f_setOldROldC() {
		try {
			if (getCenterX() >= 0 && getCenterX() <= groupPlay.getWidth() && getCenterY() >= 0
					&& getCenterY() <= groupPlay.getHeight()) {
				int tempc = (int) (getCenterX() / groupPlay.cellWidth);
				int tempr = (int) (getCenterY() / groupPlay.cellWidth);
				if (tempc >= 0 && tempr >= 0 && tempc < groupPlay.cols && tempr < groupPlay.rows) {
					if (groupPlay.map[tempr][tempc] == null) {
						oldr = tempr;
						oldc = tempc;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void f_setcell() {
		r = oldr;
		c = oldc;
		// The tile's former map entry was cleared when its piece was picked up, so this write
		// restores occupancy at the committed cell.
		groupPlay.map[r][c] = this;
		setPosition(groupPlay.getCellCenterX(c) - getWidth() / 2, groupPlay.getCellCenterY(r) - getHeight() / 2);
	}

	public float getCenterX() {
		return getX() + getWidth() / 2;
	}

	public float getCenterY() {
		return getY() + getHeight() / 2;
	}
}
