/*
 * Drives the administration main window end to end against the real database. Before each test,
 * Prueba clears the TST rows, and the @Before here adds one record of each kind. The window is
 * then started through its own main and worked through tabs, buttons and dialogs that responder
 * answers. Results are checked on screen with fila and in the database with contar. One test
 * instead starts a separate JVM in a temporary folder, to see how startup behaves when the
 * database cannot be reached.
 */
package View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.Before;
import org.junit.Test;

/** The main window: start, tabs, Borrar, the start without a database and the minimum size. */
public class AdminMainTest extends Prueba {

    /**
     * The window opened by iniciar for the current test; limpiar disposes it afterwards, so every
     * test gets a fresh one.
     */
    private Admin_Main main;

    @Before
    public void abrir() throws Exception {
        g.add_carrera(CARRERA);
        g.add_tutoria(TUTORIA);
        g.add_tutor(TUTOR);
        g.add_estudiante(ESTUDIANTE);
        g.add_grupo("TST1", "TST-T1");
        // Opened after the inserts, so the first tables it loads already hold the fixtures.
        main = iniciar();
    }

    @Test
    public void alIniciarMuestraLasTutorias() throws Exception {
        assertEquals("Tutorías  -  ExS", main.getTitle());
        assertTrue(fila(campo(main, "table_tutorias"), "TST1") >= 0);
    }

    @Test
    public void cadaPestanaListaSusRegistros() throws Exception {
        String[] titulos = {"Tutorías", "Grupos", "Tutores", "Estudiantes", "Carreras"};
        String[] tablas = {"table_tutorias", "table_grupos", "table_tutores", "table_estudiantes", "table_carreras"};
        // Keys as the first column shows them; fila compares them as text, so the Integer 99901
        // matches the career cell.
        Object[] claves = {"TST1", "TST1", "TST-T1", "TST-E1", 99901};
        // Walks the tabs from 4 down to 0 so that every selection is a real change, including
        // index 0, which is already selected at start.
        for (int i = 4; i >= 0; i--) {
            pestana(main, i);
            assertEquals(titulos[i] + "  -  ExS", main.getTitle());
            assertTrue(tablas[i], fila(campo(main, tablas[i]), claves[i]) >= 0);
        }
        JTable grupos = campo(main, "table_grupos");
        // Column 2 must hold an Integer equal to 1 for TST1, the only group the fixtures add;
        // assertEquals uses equals, so a Long or String would fail.
        assertEquals(1, grupos.getValueAt(fila(grupos, "TST1"), 2));
        JTable estudiantes = campo(main, "table_estudiantes");
        // The career cell joins number and name, hence toString; column 2 joins the three name
        // parts of ESTUDIANTE.
        assertEquals("99901 - TST Carrera", estudiantes.getValueAt(fila(estudiantes, "TST-E1"), 8).toString());
        assertEquals("Tst Tres Cuatro", estudiantes.getValueAt(fila(estudiantes, "TST-E1"), 2));
    }

    @Test
    public void borrarPreguntaConElNombreYQuitaElRegistro() throws Exception {
        // Grupos (tab 1) has no Borrar here; the arrays below line up with these tabs by position.
        int[] tabs = {0, 2, 3, 4};
        String[] nombres = {"tutoria", "tutor", "est", "carrera"};
        String[] tablas = {"table_tutorias", "table_tutores", "table_estudiantes", "table_carreras"};
        Object[] claves = {"TST1", "TST-T1", "TST-E1", 99901};
        String[] mensajes = {"la tutoría TST1 TST Tutoría?", "el tutor TST-T1 - Tst Uno Dos?",
            "la estudiante TST-E1 - Tst Tres Cuatro?", "la carrera 99901 - TST Carrera?"};
        String[] cuentas = {"SELECT COUNT(*) FROM tutoria WHERE cod = ?", "SELECT COUNT(*) FROM tutor WHERE id = ?",
            "SELECT COUNT(*) FROM estudiante WHERE id = ?", "SELECT COUNT(*) FROM carrera WHERE numero = ?"};
        for (int i = 0; i < 4; i++) {
            pestana(main, tabs[i]);
            AbstractButton borrar = campo(main, "b_" + nombres[i] + "_del");
            JTable tabla = campo(main, tablas[i]);
            // With no row selected, Borrar only warns, and the warning is acknowledged with OK.
            assertTrue(responder(borrar::doClick, JOptionPane.OK_OPTION).contains("Debe seleccionar primero"));
            int fila = fila(tabla, claves[i]);
            edt(() -> tabla.setRowSelectionInterval(fila, fila));
            // The question ends with the record's key and name; answering No must leave the row in
            // the database (count stays 1).
            assertTrue(responder(borrar::doClick, JOptionPane.NO_OPTION).endsWith(mensajes[i]));
            assertEquals(1, contar(cuentas[i], claves[i]));
            edt(() -> tabla.setRowSelectionInterval(fila, fila));
            // Yes removes the row from the database and the list, so fila then returns -1.
            assertTrue(responder(borrar::doClick, JOptionPane.YES_OPTION).endsWith(mensajes[i]));
            assertEquals(0, contar(cuentas[i], claves[i]));
            assertEquals(-1, fila(tabla, claves[i]));
        }
    }

    /** Started in a folder whose db.properties names a closed port; prints the dialog's title, closes it. */
    public static class SinBase {
        /**
         * Polls every 20 ms until a dialog shows, prints its title for the parent test and presses
         * OK; the parent test expects exit code 1 after that.
         */
        public static void main(String[] args) throws Exception {
            Admin_Main.main(args);
            JDialog d;
            while ((d = dialogo()) == null) {
                Thread.sleep(20);
            }
            System.out.println(d.getTitle());
            // Flushed before answering, so the title reaches the pipe even if the process ends
            // right after OK.
            System.out.flush();
            ((JOptionPane) d.getContentPane().getComponent(0)).setValue(JOptionPane.OK_OPTION);
        }
    }

    @Test
    public void sinBaseDeDatosMuestraDBErrorYTerminaConUno() throws Exception {
        // The child runs in this folder, so it reads the db.properties written here and leaves its
        // err.log here, not in the project folder.
        Path dir = Files.createTempDirectory("exs");
        Files.writeString(dir.resolve("db.properties"), "url=jdbc:mariadb://localhost:1/exs\nuser=exs\npassword=exs\n");
        // Same JVM and class path as the test run; stderr is merged into the output that the
        // assertions print on failure.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), SinBase.class.getName())
                .directory(dir.toFile()).redirectErrorStream(true).start();
        // Reading all output before waitFor keeps the child from blocking on a full pipe.
        String salida = new String(p.getInputStream().readAllBytes());
        assertEquals(salida, 1, p.waitFor());
        assertTrue(salida, salida.contains("DB Error"));
        assertTrue(Files.readString(dir.resolve("err.log")).contains("Connection refused"));
    }

    @Test
    public void achicarLaVentanaLaDevuelveAlMinimo() throws Exception {
        // Shrinks the window below its minimum, then polls up to 100 × 20 ms (2 s) for the width
        // to come back to 975.
        edt(() -> main.setSize(500, 300));
        for (int i = 0; i < 100 && main.getWidth() != 975; i++) {
            Thread.sleep(20);
        }
        // An empty event task waits for pending resize events before both sizes are read.
        edt(() -> {
        });
        assertEquals(975, main.getWidth());
        assertEquals(600, main.getHeight());
    }
}
