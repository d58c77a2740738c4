/*
 * Keeps the connection matrix between two layers, with one column per lower-layer neuron and one
 * row per upper-layer neuron. It listens to both layers, so any neuron added or removed resizes
 * the matrix while keeping the overlapping values.
 */
package neuralnetwork;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class Weight implements ActionListener {

	private Layer upperLayer, lowerLayer;
	
	private Matrix matrix;
	
	public Weight(Layer lowerLayer, Layer upperLayer) {
		this.upperLayer = upperLayer;
		this.lowerLayer = lowerLayer;
		this.upperLayer.addActionListener(this);
		this.lowerLayer.addActionListener(this);
		matrix = new Matrix(lowerLayer.size(),upperLayer.size());
	}
	
	/**
	 * The shape is copied from the source matrix, not taken from these layers.
	 */
	public Weight(Weight weight, Layer lowerLayer, Layer upperLayer) {
		this.upperLayer = upperLayer;
		this.lowerLayer = lowerLayer;
		this.upperLayer.addActionListener(this);
		this.lowerLayer.addActionListener(this);
		matrix = new Matrix(weight.matrix);
	}
	
	public float getWeight(int col, int row) {
		return matrix.get(col, row);
	}
	
	public void setWeight(int col, int row, float value) {
		matrix.set(col, row, value);
	}
	
	public Matrix getMatrix() {
		return matrix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		matrix.resize(lowerLayer.size(), upperLayer.size());
	}
	
	public String toString() {
		return matrix.toString();
	}
	
	
}
