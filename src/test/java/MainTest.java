/*
 * Runs Main.main on a daemon thread with System.out captured, polls until the second request shows
 * in the output, then destroys every child process of this JVM and checks that Main has returned
 * and printed both answers in order.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class MainTest {

	@Test(timeout = 30000)
	public void relaysTheEngineAnswersToEachGoAndEndsWithIt() throws Exception {
		// The surefire configuration puts stubs/ on PATH; Main ends once the engine is gone.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			Thread main = new Thread(() -> Main.main(new String[0]));
			// Daemon, so a Main that never returns cannot hold the test JVM open.
			main.setDaemon(true);
			main.start();
			while (!out.toString().contains("request 2\n")) {
				Thread.sleep(50);
			}
			ProcessHandle.current().descendants().forEach(ProcessHandle::destroy);
			main.join(10000);
			assertFalse(main.isAlive());
		} finally {
			// Restored before the last assertion, so a failure prints to the real console.
			System.setOut(old);
		}
		assertTrue(out.toString().startsWith("stand-in answer to request 1\nstand-in answer to request 2\n"));
	}
}
