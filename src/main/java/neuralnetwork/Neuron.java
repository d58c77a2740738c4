/*
 * Accumulates weighted inputs into one value. getValue exposes it through a sign threshold, while
 * realValue returns the raw sum.
 */
package neuralnetwork;

public class Neuron {
	private float value = 0;
	public void addInput(float value) {
		this.value += value;
	}
	
	public float getValue() {
		return binaryThreshHold(value);
	}
	
	/**
	 * Zero maps to -1, so only strictly positive sums give 1.
	 */
	public static float binaryThreshHold(float value) {
		return (value > 0) ? 1 : -1;
	}
	
	public static float sigmoidThreshhold(float input){
		return (float) (1/(1+Math.pow(Math.E, -input)));
	}
	
	public float realValue() {
		return value;
	}

	public void reset() {
		this.value = 0;
	}

	public void setValue(float value) {
		this.value = value;
	}
	
	public static void main(String[] args) {
		System.out.println(sigmoidThreshhold(0));
	}
	
}
