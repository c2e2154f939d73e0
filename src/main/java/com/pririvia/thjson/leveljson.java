/*
 * Holds a level's cells in a libGDX Array.
 */
package com.pririvia.thjson;

import com.badlogic.gdx.utils.Array;

public class leveljson
{
	public Array<cell> data;
}
