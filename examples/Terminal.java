/*
 * Relays standard input line by line into a MobileCLI session, which is started before reading,
 * and prints each output chunk unchanged as the callback delivers it.
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;

import norrovel.MobileCLI;

/**
 * Sends every line of standard input to a MobileCLI session and prints its output as it comes.
 */
public class Terminal {
    public static void main(String[] args) throws Exception {
        MobileCLI cli = new MobileCLI(chunk -> System.out.print(chunk));
        cli.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            cli.sendLine(line);
        }
        // Runs only once readLine returns null at end of input.
        cli.close();
    }
}
