/*
 * A dense float grid stored row by row in one flat array, where cell (col, row) sits at row * cols
 * + col. Constructors and accessors take the column first. Resizing keeps the overlapping top-left
 * block.
 */
package neuralnetwork;

import java.util.Arrays;

public class Matrix {
	private int rows, cols;
	private float[] data;
	public Matrix(int cols, int rows) {
		this.rows = rows;
		this.cols = cols;
		data = new float[cols * rows];
	}
	
	public Matrix(Matrix matrix) {
		this.rows = matrix.rows;
		this.cols = matrix.cols;
		this.data = Arrays.copyOf(matrix.data, matrix.data.length);
	}
	
	/**
	 * Example: with width 3, cell (2, 1) maps to 1 * 3 + 2 = 5.
	 */
	private static int getIndex(int col, int row, int width) {
		return row * width + col;
	}
	
	public float get(int col, int row) {
		try {
		return data[getIndex(col,row,cols)];
		} catch (Exception ex) {
			ex.printStackTrace();
			return 0;
		}
	}
	
	/**
	 * Returns the backing array itself, so writes through it change the matrix in the same
	 * row-major layout. A reference taken before resize no longer tracks the matrix, because
	 * resize swaps in a new array.
	 */
	public float[] getData() {
		return data;
	}
	
	public void set(int col, int row, float value) {
		data[getIndex(col,row,cols)] = value;
	}
	
	public void set(int index, float value) {
		data[index] = value;
	}
	
	public int size() {
		return data.length;
	}
	
	/**
	 * Copies each kept row to its new offset, and cells outside the old bounds start at 0.
	 * Example: going from 3 cols x 2 rows to 2 x 3 copies 2 values for each of rows 0 and 1, with
	 * row 1 moving from offset 3 to offset 2.
	 */
	public void resize(int cols, int rows) {
		float[] newData = new float[cols*rows];
		int colsToCopy = Math.min(cols, this.cols);
		int rowsToCopy = Math.min(rows, this.rows);
		for (int i = 0; i < rowsToCopy; i++) {
			int oldRowStart = getIndex(0, i, this.cols); 
			int newRowStart = getIndex(0, i, cols);
			System.arraycopy(data, oldRowStart, newData, newRowStart, colsToCopy);
		}
		data = newData;
		this.cols = cols;
		this.rows = rows;
	}
	
	public void increase(int index, float delta) {
		data[index] += delta;
	}
	
	public int getRows() {
		return rows;
	}
	
	public int getCols() {
		return cols;
	}
	
	public String toString() {
		return "cols = " + cols + " rows = " + rows + " data = " + Arrays.toString(data) + "\n";
	}
	
}
