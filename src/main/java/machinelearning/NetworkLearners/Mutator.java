package machinelearning.NetworkLearners;

import java.util.List;

import neuralnetwork.Layer;
import neuralnetwork.Network;
import neuralnetwork.Neuron;

import org.jenetics.util.RandomRegistry;

public class Mutator {

	public static final float WEIGHT_CHANGE_RATIO = 0.46f;
	public static final float NEURON_ADD_RATIO = 0.1f;
	public static final float NEURON_REMOVE_RATIO = 0.1f;
	public static final float LAYER_INSERT_RATIO = 0.01f;
	public static final float LAYER_REMOVE_RATIO = 0.01f;
	public static final int MIN_NEURONS_IN_NEW_LAYER = 1;
	public static final int MAX_NEURONS_IN_NEW_LAYER = 1;
	public static final int MUTATION_COUNT = 10;

	/**
	 * Mutates the neuralnetwork by either trying to add a neuron or trying to insert a new layer
	 *
	 * @param network network to mutate
	 */
	public static void mutate(Network network) {
			float dice = rollDice();
			// About 85% of calls try to add a neuron and the rest try to insert a layer; removal
			// is never chosen here.
			if(dice < 0.85) {
				addNeuron(network);
			}
			else if(dice < 1.0f) {
				insertLayer(network);
			}
	}

	/**
	 * Rolls a dice returning a value between 0 and 1
	 *
	 * @return value between 0 and 1
	 */
	private static float rollDice() {
		return random(0f, 1f);
	}

	/**
	 * Random number between the numbers with equally high chance of it being any of the inbetween numbers
	 *
	 * @param min minimum value to terurn
	 * @param max maximum value to return
	 * @return a random number between the min and max values
	 */
	private static int random(int min, int max) {
		// The upper bound is inclusive: random(1, 3) gives 1, 2 or 3.
		return RandomRegistry.getRandom().nextInt((max - min) + 1) + min;
	}

	/**
	 * Random number between the numbers with equally high chance of it being any of the inbetween numbers
	 *
	 * @param min minimum value to terurn
	 * @param max maximum value to return
	 * @return a random number between the min and max values
	 */
	private static float random(float min, float max) {
		// Adding Float.MIN_VALUE lets the result reach max; with 0 and 1 this is still about [0,
		// 1).
		float diff = (max + Float.MIN_VALUE) - min;
		float f = (RandomRegistry.getRandom().nextFloat() * diff);

		return f + min;
	}


	/**
	 * Adds a neuron to a random layer between the input and output layers of the neuralnetwork
	 *
	 * @param network neuralnetwork to add the neuron to
	 */
	public static void addNeuron(Network network) {
		// Needs at least one hidden layer, since input and output layers are never picked.
		if(network.getLayers().size() > 2) {
			Layer layer = randomLayer(network);
			if(passHardNessTest(layer.size()))	layer.add(new Neuron());
		}
	}

	/**
	 * This test passes with a chance of roughly 1 / size, so the larger the given size is the harder it is to pass.
	 *
	 * @param size the hardness value for this part of the neural network
	 * @return true if the test passes
	 */
	private static boolean passHardNessTest(int size) {
		float divided = 1.0f/hardNess(size);

		// Passes when the draw lands in the top 1/size of the range; e.g. size 4 passes about 25%
		// of the time.
		return random(0f,1f) > 1.0f-divided;
	}

	private static float hardNess(int size) {
		return size;
	}

	/**
	 * takes a random layer from the network, the input and output layer is guaranteed to never be returned
	 *
	 * @param network network to take a layer from
	 * @return a random layer from the network execpt for input and output layers
	 */
	private static Layer randomLayer(Network network) {
		List<Layer> layers = network.getLayers();
		// Index ranges from 1 to size-2, skipping the first and last layer; this requires at least
		// three layers.
		return layers.get(random(1, layers.size() - 2));
	}

	/**
	 * Removes a random neuron in a random layer
	 *
	 * @param network network to remove the neuron from
	 */
	public static void removeNeuron(Network network) {
		if(network.getLayers().size() == 2) return;
		Layer layer = randomLayer(network);
		// Keeps at least one neuron in the chosen layer.
		if(layer.size() > 1)	layer.remove(RandomRegistry.getRandom().nextInt(layer.size()));
	}

	/**
	 * inserts a new layer with 1 neuron in it at a random position after the input layer
	 *
	 * @param network network to add the layer to
	 */
	public static void insertLayer(Network network)
	{
		// The more layers there are, the less often a layer is added; with two layers the chance
		// is about one half.
		if(passHardNessTest(network.getLayers().size())) {
			network.insertLayer(
				random(MIN_NEURONS_IN_NEW_LAYER, MAX_NEURONS_IN_NEW_LAYER),
				random(1, network.getLayers().size() - 1)
			);
		}
	}
}
