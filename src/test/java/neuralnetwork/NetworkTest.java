/*
 * Checks that a Network evaluates, grows, serialises and resizes as expected, using handSet, a
 * 2-2-1 network with known weights and rating 3, whose output can be worked by hand. Weights are
 * laid out matrix by matrix and row by row, where a matrix has one row per upper-layer neuron and
 * one column per lower-layer neuron.
 */
package neuralnetwork;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.junit.Test;

public class NetworkTest {

	/**
	 * 2 -> 2 -> 1 with weights row by row: hidden = {1*1 + 0.5*-1, 0.5*1 + 1*-1} = {0.5, -0.5}.
	 */
	private static Network handSet() {
		Network network = new Network(2, 1);
		network.insertLayer(2, 1);
		// First matrix {1, 0.5; 0.5, 1} into the hidden layer, then {0.25, 0.75} into the output.
		network.setWeights(new float[]{1, 0.5f, 0.5f, 1, 0.25f, 0.75f});
		network.setRating(3);
		return network;
	}

	@Test
	public void evaluateThresholdsInputsAndHiddenValuesButNotOutputs() {
		// Thresholded hidden values {1, -1} give 0.25 - 0.75.
		assertArrayEquals(new float[]{-0.5f}, handSet().evaluate(new float[]{0.5f, -3}), 0);
		// The copy constructor yields a network that evaluates the same.
		assertArrayEquals(new float[]{-0.5f}, new Network(handSet()).evaluate(new float[]{0.5f, -3}), 0);
	}

	@Test
	public void insertLayerOnlyAtInnerIndexes() {
		Network network = new Network(3, 2);
		// Index 0 and index 2 are the input and output positions here, so both inserts are
		// ignored.
		network.insertLayer(4, 0);
		network.insertLayer(4, 2);
		assertEquals(2, network.getLayers().size());
		network.insertLayer(4, 1);
		assertEquals(4, network.getLayers().get(1).size());
		Matrix lower = network.getWeights().get(0).getMatrix();
		Matrix upper = network.getWeights().get(1).getMatrix();
		assertEquals(3, lower.getCols());
		assertEquals(4, lower.getRows());
		assertEquals(4, upper.getCols());
		assertEquals(2, upper.getRows());
	}

	@Test
	public void weightsKeepTheirOrderAsFloatsAndAsChromosome() {
		Network network = handSet();
		Network copy = new Network(2, 1);
		copy.insertLayer(2, 1);
		// Setting weights from the other network's factory keeps their order, as setting them from
		// floats does.
		copy.setWeights(network.getFactory());
		assertArrayEquals(new float[]{1, 0.5f, 0.5f, 1, 0.25f, 0.75f}, copy.getAllWeightsAsFloats(), 0);
	}

	@Test
	public void savedNetworkLoadsFromFileAndStream() throws Exception {
		File file = File.createTempFile("network", ".json");
		file.deleteOnExit();
		handSet().writeTo(file.getPath());
		Network fromFile = Network.fromFile(file.getPath());
		// The stream form reads a single JSON line.
		Network fromStream = Network.fromFile(new ByteArrayInputStream((handSet().toJSON() + "\n").getBytes()));
		for (Network loaded : new Network[]{fromFile, fromStream}) {
			assertEquals(3, loaded.getLayers().size());
			assertEquals(2, loaded.getLayers().get(1).size());
			assertArrayEquals(handSet().getAllWeightsAsFloats(), loaded.getAllWeightsAsFloats(), 0);
			assertEquals(3, loaded.getRating(), 0);
		}
	}

	@Test
	public void layerSizeChangesResizeTheirWeightsKeepingTheOverlap() {
		Network network = new Network(2, 3);
		Weight weight = network.getWeights().get(0);
		network.setWeights(new float[]{1, 2, 3, 4, 5, 6});
		// A fourth hidden neuron appends a zero row: {1,2},{3,4},{5,6},{0,0}.
		network.getLayers().get(1).add(new Neuron());
		assertEquals(4, weight.getMatrix().getRows());
		assertArrayEquals(new float[]{1, 2, 3, 4, 5, 6, 0, 0}, weight.getMatrix().getData(), 0);
		// Dropping input neuron 1 removes column 1, leaving 1, 3, 5 and 0.
		network.getLayers().get(0).remove(1);
		assertEquals(1, weight.getMatrix().getCols());
		assertArrayEquals(new float[]{1, 3, 5, 0}, weight.getMatrix().getData(), 0);
		// getWeight takes the lower-layer index first: column 0, row 2 holds 5.
		assertEquals(5, weight.getWeight(0, 2), 0);
	}
}
