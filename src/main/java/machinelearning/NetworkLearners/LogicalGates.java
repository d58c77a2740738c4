/*
 * Scores a network on a three-input truth table whose expected output is 1 when an odd number of
 * inputs are 1 and -1 otherwise. rate runs each row through the network and thresholds the first
 * output. Once all eight rows match, it ends the program through onWin.
 */
package machinelearning.NetworkLearners;

import neuralnetwork.Network;
import neuralnetwork.Neuron;

public class LogicalGates  {

	/**
	 * first 3 items are the input, the last item is the expected output
	 */
	private static final float gate[][] = new float[][]{
		{0, 0, 0, -1},
		{0, 0, 1, 1},
		{0, 1, 0, 1},
		{0, 1, 1, -1},
		{1, 0, 0, 1},
		{1, 0, 1, -1},
		{1, 1, 0, -1},
		{1, 1, 1, 1}};


	static long lastPrintTime = 0;
	static int calls = 0;



	public static void main(String[] args) {
		new Network(3, 1);
	}

	public static float rate(Network network) {
		System.out.println(calls++);
		int status = 0;
		for (float[] floats : gate) {
			float[] result = network.evaluate(new float[]{floats[0], floats[1], floats[2]});
			float answer = Neuron.binaryThreshHold(result[0]);
			if (answer != floats[3]) {
				// Each mismatch subtracts one, so status runs from -8 to 0; for example, two wrong
				// rows give -2.
				status--;
			}
		}
		if(status == 0) {
			onWin(network);
		}

		if (lastPrintTime < System.currentTimeMillis() - 1000) {
			System.out.println(status);
			System.out.println(network);
			lastPrintTime = System.currentTimeMillis();
		}
		return status;
	}

	public static void onWin(Network network) {
		System.out.println(network);
		for(float[] floats : gate) {
			float [] result = network.evaluate(new float[]{floats[0], floats[1], floats[2]});
			float answer = Neuron.binaryThreshHold(result[0]);
			System.out.println("Expected result was " + (floats[3]) +" and actual result was " + answer);
		}
		System.exit(0);
	}

	public Double calculate(Network network) {
		return new Double(rate(network));
	}
}
