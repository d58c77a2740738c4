/*
 * Drives the tic-tac-toe learner, the logical-gate and multiplication raters and the mutator
 * against small networks, capturing System.out around each test to check what they print.
 * handWired supplies a fixed 18-input, 9-output network whose ratings can be traced by hand, and
 * the mutator test repeats random edits to check that layer and weight sizes stay in step.
 */
package machinelearning.NetworkLearners;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import neuralnetwork.Layer;
import neuralnetwork.Network;
import neuralnetwork.Neuron;
import neuralnetwork.Weight;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ttt.TicTacToe;

public class LearnersTest {

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * JUnit builds a new instance per test, so this holds the System.out in place before capture
	 * runs.
	 */
	private final PrintStream old = System.out;

	@Before
	public void capture() {
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void restore() {
		System.setOut(old);
	}

	/**
	 * The network of TicTacToeLearner.main: both inputs of a cell feed that cell's rating with -1.
	 */
	private static Network handWired() {
		Network network = new Network(18, 9);
		for (int i = 0; i < 18; i++) {
			// Input i feeds output i/2, so inputs 0 and 1 feed cell 0, inputs 16 and 17 feed cell
			// 8.
			network.getWeights().get(0).setWeight(i, i / 2, -1);
		}
		return network;
	}

	@Test
	public void ticTacToeLearnerMainRatesTheHandWiredNetwork() {
		TicTacToeLearner.main(new String[0]);
		String printed = out.toString();
		assertTrue(printed.startsWith("Layer size: 2\n\tLayer size = 18\n\tLayer size = 9\n"));
		assertTrue(printed.contains("Amount of iterations : 1\n"));
		Matcher highest = Pattern.compile("Highest rated network : (-?\\d+)").matcher(printed);
		assertTrue(highest.find());
		int score = Integer.parseInt(highest.group(1));
		// The rating must be even and lie in [-500, 500).
		assertTrue(score >= -500 && score < 500 && score % 2 == 0);
	}

	@Test
	public void playGameTriesTheNextBestMoveAfterAnIllegalOne() throws Exception {
		// The flag type is a private nested class, so reflection is needed to build one and pass
		// it to playGame.
		Constructor<?> flagType = Class.forName(TicTacToeLearner.class.getName() + "$WrappedBoolean").getDeclaredConstructor();
		flagType.setAccessible(true);
		Object flag = flagType.newInstance();
		// Opening on an empty board, the hand-wired network then rates its own cell highest.
		int score = (int) TicTacToeLearner.class.getMethod("playGame", Network.class, boolean.class, int.class, flag.getClass())
			.invoke(new TicTacToeLearner(), handWired(), true, 1, flag);
		assertTrue(score == 1 || score == -1);
		Field fail = flag.getClass().getDeclaredField("fail");
		fail.setAccessible(true);
		// The flag is set, showing an illegal move was chosen during play.
		assertTrue(fail.getBoolean(flag));
		// The first board printed has the network's mark 2 in the top-left cell.
		assertTrue(out.toString().startsWith("2 0 0\n0 0 0\n0 0 0\n"));
	}

	@Test
	public void moveRatingsReadTheBoardTwoInputsACell() {
		TicTacToe t = new TicTacToe(0);
		t.playMove(0);
		t.playMove(4);
		float[] ratings = TicTacToeLearner.getNetworkMoveRatings(t, handWired());
		// With the computer at cell 0 and the other player at cell 4, only cell 4 gets a non-zero
		// rating, 2.
		assertArrayEquals(new float[]{0, 0, 0, 0, 2, 0, 0, 0, 0}, ratings, 0);
		assertEquals(4, TicTacToeLearner.getHighestMove(ratings));
		// On a tie the lower index wins: cells 1 and 2 both rate 3 and 1 is returned.
		assertEquals(1, TicTacToeLearner.getHighestMove(new float[]{0, 3, 3}));
	}

	@Test
	public void gatesAndMathRateTheMisses() {
		// Untrained networks miss by fixed totals: -4 on the gates and -823 on the products.
		assertEquals(-4, LogicalGates.rate(new Network(3, 1)), 0);
		assertEquals(-4.0, new LogicalGates().calculate(new Network(3, 1)), 0);
		assertEquals(-823, new MathTest().rate(new Network(2, 1)), 0);
		// Each row holds two factors and their product in the third slot.
		for (float[] row : new MathTest().input) {
			assertEquals(row[0] * row[1], row[2], 0);
		}
	}

	@Test
	public void mutatorKeepsEveryWeightSizedToItsLayers() {
		Network twoLayers = new Network(3, 2);
		// With no inner layer, removing a neuron leaves the two-neuron output layer as it is.
		Mutator.removeNeuron(twoLayers);
		assertEquals(2, twoLayers.getLayers().get(1).size());
		Network network = new Network(3, 2);
		for (int i = 0; i < 300; i++) {
			Mutator.insertLayer(network);
			Mutator.mutate(network);
			Mutator.addNeuron(network);
			Mutator.removeNeuron(network);
			Mutator.removeNeuron(network);
			// Weight j links layer j, its columns, to layer j+1, its rows, and no layer may end up
			// empty.
			for (int j = 0; j < network.getWeights().size(); j++) {
				Weight weight = network.getWeights().get(j);
				Layer lower = network.getLayers().get(j);
				assertTrue(lower.size() >= 1);
				assertEquals(lower.size(), weight.getMatrix().getCols());
				assertEquals(network.getLayers().get(j + 1).size(), weight.getMatrix().getRows());
			}
		}
		// Inserted layers remain, yet the input and output sizes never change.
		assertTrue(network.getLayers().size() > 2);
		assertEquals(3, network.getLayers().getFirst().size());
		assertEquals(2, network.getLayers().getLast().size());
	}

	@Test
	public void smallMainsPrintTheirAnswers() {
		LogicalGates.main(new String[0]);
		MathTest.main(new String[0]);
		Neuron.main(new String[0]);
		// The three mains together print exactly these two lines.
		assertEquals("true\n0.5\n", out.toString());
	}
}
