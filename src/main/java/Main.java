import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Scanner;

public class Main
{
	public static void main(String[] args)
	{
		try
		{
			// Starts the external engine process; stderr is merged into stdout so one reader sees
			// every line it prints.
			ProcessBuilder pb = new ProcessBuilder("wEdax-x64.exe");
			pb.redirectErrorStream(true);
			final Process p = pb.start();
			final OutputStream inStream = p.getOutputStream();
			final PrintWriter writer = new PrintWriter(inStream);
			Scanner in = new Scanner(System.in);
			BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line;

			for(;;)
			{
				// An empty line or end of stream counts as the engine waiting, so "go" is sent; at
				// end of stream the loop then ends.
				if((line = br.readLine()) != null && !line.isEmpty())
				{
					System.out.println(line);
				}
				else
				{
					writer.println("go");
					writer.flush();
					if(line == null)
					{
						break;
					}
				}
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}
}
