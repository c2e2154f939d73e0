/*
 * Holds one cell's row, column, id and color as public ints.
 */
package com.pririvia.thjson;

public class cell {
	public int row;
	public int col;
	public int id;
	public int color;
}
