/*
 * Runs a forward pass layer by layer. Each upper neuron is cleared, then receives the sum, over
 * all lower neurons, of the lower neuron's thresholded value (+1 or -1) times the connecting
 * weight. The input layer is thresholded as well, so 0.3 counts as 1 and 0 as -1. The raw,
 * unthresholded sums of the last layer are returned.
 */
package neuralnetwork;

public class NetworkEvaluator {
	
	public static float[] evaluate(Network network) {
		for (int i = 0; i < network.layers.size() - 1; i++) {
			Layer layer = network.layers.get(i);
			Layer upper = network.layers.get(i + 1);
			for (int j = 0; j < upper.size(); j++) {
				upper.get(j).reset();
			}
			Weight weight = network.weights.get(i);
			for (int j = 0; j < layer.size(); j++) {
				Neuron neuron = layer.get(j);
				for (int row = 0; row < weight.getMatrix().getRows(); row++) {
					upper.get(row).addInput(neuron.getValue() * weight.getWeight(j, row));
				}
			}
		}
		Layer finalLayer = network.layers.get(network.layers.size() - 1);
		float[] toReturn = new float[finalLayer.size()];
		for (int i = 0; i < finalLayer.size(); i++) {
			toReturn[i] = finalLayer.get(i).realValue();
		}
		return toReturn;
	}
	
}
