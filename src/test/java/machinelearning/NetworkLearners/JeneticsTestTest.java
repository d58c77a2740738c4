/*
 * Runs JeneticsTest.main with System.out captured, checks its first line at once, then polls until
 * the iteration total appears and checks that a 14-neuron layer was printed; only the timeout
 * stops the polling if that total never comes.
 */
package machinelearning.NetworkLearners;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class JeneticsTestTest {

	@Test(timeout = 60000)
	public void evolutionRatesNetworksOnItsThread() throws Exception {
		// The evolution thread goes on until this test JVM ends.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			JeneticsTest.main(new String[0]);
			assertTrue(out.toString().startsWith("Starting thread\n"));
			while (!out.toString().contains("Total amout of iterations")) {
				Thread.sleep(50);
			}
		} finally {
			System.setOut(old);
		}
		assertTrue(out.toString().contains("Layer size = 14"));
	}
}
