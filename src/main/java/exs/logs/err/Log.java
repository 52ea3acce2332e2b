/*
 * Keeps a plain-text trail of errors, which the controller and the forms write to instead of
 * showing exceptions.
 */
package exs.logs.err;

import java.io.FileWriter;
import java.time.LocalDateTime;

/**
 * Error log of the program: each message goes on its own line of err.log in the working folder.
 */
public class Log {

    /**
     * Appends the date and the message. A failure to write is ignored, so logging never throws.
     */
    public static void SendLog(String msj) {
        // The file is opened in append mode and closed after each line, so earlier entries are
        // kept and each line is written out before SendLog returns.
        try (FileWriter w = new FileWriter("err.log", true)) {
            w.write(LocalDateTime.now() + " - " + msj + System.lineSeparator());
        } catch (Exception e) {
        }
    }
}
