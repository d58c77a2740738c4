/*
 * Scores a network on four rows whose third value is the product of the first two, such as 27
 * times 13 giving 351. rate feeds in each pair, sums all outputs as the answer and totals the
 * negated absolute errors.
 */
package machinelearning.NetworkLearners;

import java.util.Scanner;

import neuralnetwork.Network;

public class MathTest {
	float [][] input = new float[][]{
		{27, 13, 351},
		{16, 13, 208},
		{2, 13, 26},
		{17, 14, 238},
	};

	private double lastPrintTime = 0;

	public float rate(Network network) {
		float miss = 0;

		for (float[] floats : input) {
			float [] answer = network.evaluate(new float[]{floats[0], floats[1]});
			float x = getValue(answer);
			float expected = floats[2];
			float difference = Math.abs(expected-x);
			// Miss is the negated total absolute error, so 0 is perfect; e.g. an answer of 344 for
			// 351 costs 7.
			miss-=difference;
		}
		if(lastPrintTime < System.currentTimeMillis()-1000) {
			System.out.println(miss);
			System.out.println(network);
			lastPrintTime = System.currentTimeMillis();
		}
		// Within 0.001 of zero total error the network counts as solved, and one pair read from
		// standard input is used to query it.
		if(miss > -0.001f) {
			System.out.println("We have a winner");
			Scanner scanner = new Scanner(System.in);

			float x = scanner.nextFloat();
			float y = scanner.nextFloat();

			float [] answer = network.evaluate(new float[]{x,y});

			System.out.println("value = " + getValue(answer));
		}
		return miss;
	}

	private float getValue(float[] answer) {
		float x = 0;
		for (float v : answer) {
			x += v;
		}
		return x;
	}

	public float stopValue() {
		return 1;
	}

	public static void main(String[] args) {
		System.out.println("1".matches("\\d"));
	}
}
