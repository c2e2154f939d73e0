/*
 * Builds the puzzle board from a level JSON file and runs drag-and-drop play and the hint feature.
 * Cells with id 0 become target cells, drawn as coloured squares with outlines, while cells with a
 * positive colour become bricks grouped by id into pieces in hmBricks. The touch listener lifts a
 * whole piece out of map on touch down, moves it with each drag, and snaps it into its last
 * all-free cells on release, then tests whether every target cell is covered. The hint button
 * flashes one target region in the colours the level gives it, then locks for five minutes while
 * act counts down.
 */
package com.pririvia.IntelligentBrick;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.TimeUtils;
import com.pririvia.thjson.cell;
import com.pririvia.thjson.leveljson;

import java.util.HashMap;

import ralvavio.pririvia.commons.MyImage;
import ralvavio.pririvia.commons.MyImageButton;

public class GroupPlay extends Group {
	// rows = r
	int rows = 18;
	// columns = c
	int cols = 11;
	public int cellWidth = 50;
	ScreenPlay mScreenPlay;
	// group draw background color
	Group groupBGColor;
	// group draw background line
	Group groupBGLine;
	/**
	 * Occupancy grid indexed [row][col], with rows counted up from the bottom; null means the cell
	 * is free.
	 */
	Brick[][] map;
	/**
	 * Target cells by position, read by getHint to reach neighbouring cells.
	 */
	cell[][] hint;
	// hashmap bricks key = id, value bricks with id
	HashMap<Integer, Array<Brick>> hmBricks;
	Brick brickSelected;
	leveljson mData;
	/**
	 * All target cells, used by the hint picker and by f_checkwin.
	 */
	Array<cell> acellPlay;
	MyImageButton bhint;
	Group groupHint;
	/**
	 * Cells already added to the current hint, so the recursive walk visits each one once.
	 */
	Array<cell> accheckhint;
	Label l_time;

	public GroupPlay(ScreenPlay mScreenPlay) {
		this.mScreenPlay = mScreenPlay;
		setBounds(30, 30, 900, 550);
		groupBGColor = new Group();
		groupBGColor.setBounds(0, 0, getWidth(), getHeight());
		groupBGColor.setTransform(true);
		groupBGColor.setTouchable(Touchable.disabled);
		groupBGColor.setOrigin(getWidth() / 2, getHeight() / 2);
		addActor(groupBGColor);
		groupBGLine = new Group();
		groupBGLine.setBounds(0, 0, getWidth(), getHeight());
		groupBGLine.setTransform(true);
		groupBGLine.setTouchable(Touchable.disabled);
		groupBGLine.setOrigin(getWidth() / 2, getHeight() / 2);
		addActor(groupBGLine);
		// The bounds set above override the field defaults: 550/50 gives 11 rows and 900/50 gives
		// 18 columns.
		rows = (int) getHeight() / cellWidth;
		cols = (int) getWidth() / cellWidth;
		map = new Brick[rows][cols];
		hint = new cell[rows][cols];
		hmBricks = new HashMap<Integer, Array<Brick>>();
		HashMap<Integer, MyImage> hmLineRows = new HashMap<Integer, MyImage>();
		HashMap<Integer, MyImage> hmLineCols = new HashMap<Integer, MyImage>();
		addListener(new MyClickListener());
		mData = new Json()
				.fromJson(leveljson.class, Gdx.files.internal(mScreenPlay.mGame.mGameOption.getLevelFileName()));
		acellPlay = new Array<cell>();
		if (mData != null && mData.data != null && mData.data.size > 0) {
			for (cell c : mData.data) {
				if (c != null) {
					// Level files give 1-based columns and rows counted from the top; with 11
					// rows, file row 1 becomes row 10 and file row 11 becomes row 0.
					c.col--;
					c.row = rows - c.row;
					if (c.id == 0) {
						hint[c.row][c.col] = c;
						acellPlay.add(c);
						MyImage mibg = new MyImage(mScreenPlay.tcolor);
						mibg.setSize(cellWidth, cellWidth);
						mibg.setPosition(c.col * cellWidth, c.row * cellWidth);
						groupBGColor.addActor(mibg);
						// Each cell edge gets one 4-pixel line, keyed by the cell whose bottom
						// edge it is; a second target cell sharing that edge thins it to 1 pixel,
						// so inner borders are thin and the outer outline stays thick.
						if (!hmLineRows.containsKey(c.row * cols + c.col)) {
							// Horizontal line along the bottom edge of the cell
							MyImage mi = new MyImage(mScreenPlay.tline);
							mi.setHeight(4);
							mi.setWidth(cellWidth + mi.getHeight());
							// Lines are lengthened and shifted by half their thickness so they sit
							// centred on the grid line and overlap at corners.
							mi.setPosition(c.col * cellWidth - mi.getHeight() / 2,
									c.row * cellWidth - mi.getHeight() / 2);
							groupBGLine.addActor(mi);
							hmLineRows.put(c.row * cols + c.col, mi);
						} else {
							MyImage mi = hmLineRows.get(c.row * cols + c.col);
							mi.setHeight(1);
							mi.setWidth(cellWidth + mi.getHeight());
							mi.setPosition(c.col * cellWidth - mi.getHeight() / 2,
									c.row * cellWidth - mi.getHeight() / 2);
						}
						if (!hmLineRows.containsKey((c.row + 1) * cols + c.col)) {
							// Horizontal line along the top edge of the cell
							MyImage mi = new MyImage(mScreenPlay.tline);
							mi.setHeight(4);
							mi.setWidth(cellWidth + mi.getHeight());
							mi.setPosition(c.col * cellWidth - mi.getHeight() / 2,
									(c.row + 1) * cellWidth - mi.getHeight() / 2);
							groupBGLine.addActor(mi);
							hmLineRows.put((c.row + 1) * cols + c.col, mi);
						} else {
							MyImage mi = hmLineRows.get((c.row + 1) * cols + c.col);
							mi.setHeight(1);
							mi.setWidth(cellWidth + mi.getHeight());
							mi.setPosition(c.col * cellWidth - mi.getHeight() / 2,
									(c.row + 1) * cellWidth - mi.getHeight() / 2);
						}
						// Vertical edges use row*(cols+1)+col because each row has cols+1 of them;
						// the right edge of column c is that key plus one.
						if (!hmLineCols.containsKey(c.row * (cols + 1) + c.col)) {
							MyImage mi = new MyImage(mScreenPlay.tline);
							mi.setWidth(4);
							mi.setHeight(cellWidth + mi.getWidth());
							mi.setPosition(c.col * cellWidth - mi.getWidth() / 2,
									c.row * cellWidth - mi.getWidth() / 2);
							groupBGLine.addActor(mi);
							hmLineCols.put(c.row * (cols + 1) + c.col, mi);
						} else {
							MyImage mi = hmLineCols.get(c.row * (cols + 1) + c.col);
							mi.setWidth(1);
							mi.setHeight(cellWidth + mi.getWidth());
							mi.setPosition(c.col * cellWidth - mi.getWidth() / 2,
									c.row * cellWidth - mi.getWidth() / 2);
						}
						if (!hmLineCols.containsKey(c.row * (cols + 1) + c.col + 1)) {
							MyImage mi = new MyImage(mScreenPlay.tline);
							mi.setWidth(4);
							mi.setHeight(cellWidth + mi.getWidth());
							mi.setPosition((c.col + 1) * cellWidth - mi.getWidth() / 2,
									c.row * cellWidth - mi.getWidth() / 2);
							groupBGLine.addActor(mi);
							hmLineCols.put(c.row * (cols + 1) + c.col + 1, mi);
						} else {
							MyImage mi = hmLineCols.get(c.row * (cols + 1) + c.col + 1);
							mi.setWidth(1);
							mi.setHeight(cellWidth + mi.getWidth());
							mi.setPosition((c.col + 1) * cellWidth - mi.getWidth() / 2,
									c.row * cellWidth - mi.getWidth() / 2);
						}
					} else {
						// Non-target cells with colour 0 or below produce nothing; the others
						// become a brick textured by region "brick"+colour and join the list for
						// their piece id.
						if (c.color > 0) {
							Brick b = new Brick(c.id, mScreenPlay.mGame.mAssetManager.getIcons()
									.findRegion("brick" + String.valueOf(c.color)), c.row, c.col, this);
							map[c.row][c.col] = b;
							if (hmBricks.containsKey(b.id)) {
								hmBricks.get(b.id).add(b);
							} else {
								Array<Brick> bricks = new Array<Brick>();
								bricks.add(b);
								hmBricks.put(b.id, bricks);
							}
							addActor(b);
						}
					}
				}
			}
		}
		bhint = new MyImageButton(mScreenPlay.mGame.mAssetManager.getIcons().findRegion("hint"),
				mScreenPlay.mGame.mAssetManager.getIcons().findRegion("hinttouch"),
				mScreenPlay.mGame.mAssetManager.getIcons().findRegion("hinttouch"));
		bhint.setPositionCenter(880, 40);
		bhint.setTransform(true);
		bhint.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The hint work runs on the render thread after the current input event has been
				// handled.
				Gdx.app.postRunnable(new Runnable() {

					@Override
					public void run() {
						try {
							// The button is checked and disabled before the checks, whichever
							// branch follows.
							bhint.setChecked(true);
							bhint.setTouchable(Touchable.disabled);
							mScreenPlay.mGame.mAudioManager.playTouchSound();
							if (acellPlay != null && acellPlay.size > 0) {
								Array<cell> actemp = new Array<cell>();
								for (cell c : acellPlay) {
									// Only target cells still uncovered are candidates, and one of
									// them is picked at random.
									if (map[c.row][c.col] == null) {
										actemp.add(c);
									}
								}
								if (actemp.size > 0) {
									// Storing the time here starts the five-minute lock that act
									// counts down.
									mScreenPlay.mGame.mGameOption.setHintTime(TimeUtils.millis());
									if (accheckhint != null) {
										accheckhint.clear();
										accheckhint = null;
									}
									if (groupHint != null) {
										groupHint.clear();
										groupHint.remove();
										groupHint = null;
									}
									groupHint = new Group();
									groupHint.setBounds(0, 0, getWidth(), getHeight());
									groupHint.setTransform(true);
									groupHint.setTouchable(Touchable.disabled);
									groupHint.setOrigin(getWidth() / 2, getHeight() / 2);
									getHint(actemp.get(MathUtils.random(actemp.size - 1)));
									addActor(groupHint);
									// The hint fades in and out every half second until a piece is
									// dropped.
									groupHint.addAction(Actions.forever(
											Actions.sequence(Actions.alpha(1, 0.5f), Actions.alpha(0, 0.5f))));
								} else {
									Gdx.app.log("Hint error", "Hint error -1");

								}
							} else {
								Gdx.app.log("Hint error", "Hint error -2");

							}
							if (l_time != null) {
								// Adding the label again attaches it after act removed it and
								// places it after the hint group, so it draws on top.
								addActor(l_time);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				super.clicked(event, x, y);
			}
		});
		addActor(bhint);
		LabelStyle ls = new LabelStyle(mScreenPlay.mGame.mAssetManager.getFontArial16(), Color.WHITE);
		l_time = new Label("", ls);
		l_time.setWidth(bhint.getWidth());
		l_time.setOrigin(l_time.getWidth() / 2, l_time.getHeight() / 2);
		l_time.setScale(mScreenPlay.mGame.mScale);
		l_time.setTouchable(Touchable.disabled);
		l_time.setAlignment(Align.center);
		l_time.setPosition(bhint.getCenterX() - l_time.getWidth() / 2,
				bhint.getCenterY() + 10 * mScreenPlay.mGame.mScale - l_time.getHeight() / 2);
		// A hint taken less than five minutes ago, by the time kept in the game options, keeps the
		// button locked from the start.
		if (mScreenPlay.mGame.mGameOption.getHintTime() != 0
				&& TimeUtils.millis() - mScreenPlay.mGame.mGameOption.getHintTime() < 5 * 60 * 1000) {
			bhint.setTouchable(Touchable.disabled);
			bhint.setChecked(true);
			addActor(l_time);
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		try {
			if (bhint != null && bhint.isChecked()) {
				if (mScreenPlay.mGame.mGameOption.getHintTime() != 0
						&& TimeUtils.millis() - mScreenPlay.mGame.mGameOption.getHintTime() <= 5 * 60 * 1000) {
					if (l_time != null) {
						long currenttime = TimeUtils.millis();
						// Remaining time is five minutes minus elapsed time; 61,500 ms elapsed
						// leaves 238 s, shown as "3:58".
						int m = (int) (((5 * 60 * 1000) - (currenttime - mScreenPlay.mGame.mGameOption.getHintTime()))
								/ 1000) / 60;
						int s = (int) (((5 * 60 * 1000) - (currenttime - mScreenPlay.mGame.mGameOption.getHintTime()))
								/ 1000) % 60;
						l_time.setText(String.valueOf(m) + ":" + String.valueOf(s));
					}
				} else {
					// Completed pause hint time
					// Open hint
					bhint.setChecked(false);
					bhint.setTouchable(Touchable.enabled);
					if (l_time != null) {
						l_time.remove();
						l_time.setText("");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Recursive flood fill: adds a hint brick for c, then visits the target cells above, below,
	 * left and right that share its colour, so starting on a three-cell same-colour run shows all
	 * three.
	 */
	public void getHint(cell c) {
		if (accheckhint == null) {
			accheckhint = new Array<cell>();
		}
		if (c != null) {
			if (!accheckhint.contains(c, true)) {
				accheckhint.add(c);
				Brick bhint = new Brick(c.id,
						mScreenPlay.mGame.mAssetManager.getIcons().findRegion("brick" + String.valueOf(c.color)), c.row,
						c.col, this);
				if (groupHint != null) {
					groupHint.addActor(bhint);
				}
				if (c.row > 0 && hint[c.row - 1][c.col] != null) {
					if (c.color == hint[c.row - 1][c.col].color) {
						getHint(hint[c.row - 1][c.col]);
					}
				}
				if (c.row < rows - 1 && hint[c.row + 1][c.col] != null) {
					if (c.color == hint[c.row + 1][c.col].color) {
						getHint(hint[c.row + 1][c.col]);
					}
				}
				if (c.col > 0 && hint[c.row][c.col - 1] != null) {
					if (c.color == hint[c.row][c.col - 1].color) {
						getHint(hint[c.row][c.col - 1]);
					}
				}
				if (c.col < cols - 1 && hint[c.row][c.col + 1] != null) {
					if (c.color == hint[c.row][c.col + 1].color) {
						getHint(hint[c.row][c.col + 1]);
					}
				}
			}
		}
	}

	// Bricks of the group currently being dragged
	Array<Brick> ab;

	/**
	 * ab becomes the very list held in hmBricks for that id, not a copy.
	 */
	public void f_getbrick(Brick brick) {
		ab = hmBricks.get(brick.id);
	}

	public class MyClickListener extends ClickListener {
		Vector2 oldp = null;
		/**
		 * Set false while a release is handled; it stays false after a win, so the board ignores
		 * further touches.
		 */
		Boolean acceptTouch = true;

		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			// Only the first finger drags pieces.
			if (pointer > 0) {
				return false;
			}
			try {
				if (acceptTouch && x >= 0 && y >= 0 && x <= getWidth() && y <= getHeight()) {
					oldp = new Vector2(x, y);
					// A touch at (130, 70) selects map[1][2].
					int r = (int) y / cellWidth;
					int c = (int) x / cellWidth;
					brickSelected = map[r][c];
					if (ab != null) {
						// A piece still held from an unfinished touch goes back into its cells; the
						// list itself stays in hmBricks.
						for (Brick b : ab) {
							b.f_setcell();
						}
					}
					ab = null;
					if (brickSelected != null) {
						f_getbrick(brickSelected);
						if (ab != null && ab.size > 0) {
							for (Brick b : ab) {
								b.toFront();
								// Clearing the piece's own cells lets its tiles pass f_move over
								// the squares they came from, and toFront draws it above other
								// bricks.
								map[b.r][b.c] = null;
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return super.touchDown(event, x, y, pointer, button);
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			super.touchDragged(event, x, y, pointer);
			try {
				if (acceptTouch) {
					if (oldp != null) {
						// Every tile moves by the same delta, which keeps the piece's shape even
						// when some tiles land on occupied cells.
						Vector2 v = new Vector2(x, y).sub(oldp);
						oldp = new Vector2(x, y);
						if (ab != null && ab.size > 0) {
							Boolean check = true;
							for (Brick b : ab) {
								if (!b.f_move(v)) {
									check = false;
								}
							}
							// Candidate cells change only when every tile is over a free cell, so
							// a release snaps the piece to the last position where all of it fit.
							if (check) {
								for (Brick b : ab) {
									b.f_setOldROldC();
								}
							}
						}
					} else {
						// A touch that began off the board picks up a piece once the drag enters
						// the board.
						if (!(x >= 0 && y >= 0 && x <= getWidth() && y <= getHeight())) {
							return;
						}
						oldp = new Vector2(x, y);
						int r = (int) y / cellWidth;
						int c = (int) x / cellWidth;
						brickSelected = map[r][c];
						if (ab != null) {
							for (Brick b : ab) {
								b.f_setcell();
							}
						}
						ab = null;
						if (brickSelected != null) {
							f_getbrick(brickSelected);
							if (ab != null && ab.size > 0) {
								for (Brick b : ab) {
									map[b.r][b.c] = null;
								}
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			super.touchUp(event, x, y, pointer, button);
			try {
				if (acceptTouch) {
					acceptTouch = false;
					if (ab != null && ab.size > 0) {
						for (Brick b : ab) {
							if (b != null) {
								b.f_setcell();
							}
						}
						// Dropping a piece ends the current hint display.
						if (groupHint != null) {
							groupHint.clear();
							groupHint.remove();
							groupHint = null;
						}
					}
					brickSelected = null;
					oldp = null;
					ab = null;
					if (f_checkwin()) {
						mScreenPlay.f_showgamewin();
					} else {
						acceptTouch = true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns true only if there is at least one target cell and each one has some brick on it;
	 * brick colours are not compared.
	 */
	public Boolean f_checkwin() {
		try {
			if (acellPlay != null && acellPlay.size > 0) {
				for (cell c : acellPlay) {
					if (c != null && c.id == 0) {
						if (map[c.row][c.col] == null) {
							return false;
						}
					}
				}
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Column 3 with width 50 gives 175.
	 */
	public float getCellCenterX(int c) {
		return cellWidth * c + cellWidth / 2.0f;
	}

	public float getCellCenterY(int r) {
		return cellWidth * r + cellWidth / 2.0f;
	}
}
