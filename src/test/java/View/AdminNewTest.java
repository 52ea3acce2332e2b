/*
 * Tests the add and edit forms for tutorías, tutores, estudiantes and carreras. Each test opens a
 * form from a main window button and fills its text fields by position. It then presses the form's
 * first button and reads any dialog through responder. The outcome is checked in the main window's
 * table and with contar. The four static arrays line up by index, so i picks the tab, button
 * prefix, table and form class together; Grupos (tab 1) has no entry.
 */
package View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

/** The add and edit windows, opened from the main window's Agregar and Editar. */
public class AdminNewTest extends Prueba {

    private static final int[] TABS = {0, 2, 3, 4};
    private static final String[] NOMBRES = {"tutoria", "tutor", "est", "carrera"};
    private static final String[] TABLAS = {"table_tutorias", "table_tutores", "table_estudiantes", "table_carreras"};
    private static final Class<?>[] VENTANAS = {Admin_New_Tutoria.class, Admin_New_Tutor.class,
        Admin_New_Est.class, Admin_New_Carrera.class};

    private Admin_Main main;

    @Before
    public void abrir() throws Exception {
        g.add_carrera(CARRERA);
        main = iniciar();
    }

    /** Selects the tab and clicks its button (add or edit); returns the window that opened. */
    private Admin_Form abrir(int i, String boton) throws Exception {
        pestana(main, TABS[i]);
        AbstractButton b = campo(main, "b_" + NOMBRES[i] + "_" + boton);
        assertNull(responder(b::doClick, JOptionPane.OK_OPTION));
        return (Admin_Form) ventana(VENTANAS[i].asSubclass(Admin_Form.class));
    }

    /**
     * Presses the first JButton in layout order and returns the dialog it raised as "title:
     * message", or null when the form finished without one.
     */
    private static String guardar(Admin_Form f) throws Exception {
        return responder(componentes(f.getContentPane(), JButton.class).get(0)::doClick, JOptionPane.OK_OPTION);
    }

    /**
     * Values go to the text fields in the order componentes finds them, skipping combo boxes, so
     * they must follow the form's layout; all setText calls run in one event task.
     */
    private static void llenar(Admin_Form f, String... valores) throws Exception {
        edt(() -> {
            for (int j = 0; j < valores.length; j++) {
                componentes(f.getContentPane(), JTextField.class).get(j).setText(valores[j]);
            }
        });
    }

    @Test
    public void agregarGuardaYMuestraElRegistro() throws Exception {
        // Each row follows the form's field order; the first value is the key that the table's
        // first column will show.
        String[][] valores = {{"TST2", "TST Nueva"}, {"TST-T2", "Tst", "A", "B", "1", "a@tst"},
            {"TST-E2", "Tst", "A", "B", "1", "2", "b@tst", "Sí", "Sede"}, {"99902", "TST Otra", "Sede"}};
        for (int i = 0; i < 4; i++) {
            Admin_Form f = abrir(i, "add");
            llenar(f, valores[i]);
            // The student form also needs a career: the item starting with "99901 " is chosen, and
            // the trailing space keeps a number such as 999010 from matching.
            if (f instanceof Admin_New_Est) {
                JComboBox<?> carrera = campo(f, "c_carrera");
                for (int k = 0; k < carrera.getItemCount(); k++) {
                    if (carrera.getItemAt(k).toString().startsWith("99901 ")) {
                        carrera.setSelectedIndex(k);
                    }
                }
            }
            // A save with no dialog must close the form and show the new key in the list.
            assertNull(guardar(f));
            assertFalse(f.isShowing());
            assertTrue(valores[i][0], fila(campo(main, TABLAS[i]), valores[i][0]) >= 0);
        }
        // Confirms in the database that the career chosen in the combo was stored for the new
        // student.
        assertEquals(1, contar("SELECT COUNT(*) FROM estudiante WHERE id = 'TST-E2' AND carrera = 99901"));
    }

    @Test
    public void editarAbreElRegistroYGuardaElCambio() throws Exception {
        g.add_tutoria(TUTORIA);
        g.add_tutor(TUTOR);
        g.add_estudiante(ESTUDIANTE);
        Object[] claves = {"TST1", "TST-T1", "TST-E1", 99901};
        // Expected value of the second field: the name for tutoría and carrera, the first name
        // "Tst" for tutor and student.
        String[] nombres = {"TST Tutoría", "Tst", "Tst", "TST Carrera"};
        for (int i = 0; i < 4; i++) {
            pestana(main, TABS[i]);
            JTable tabla = campo(main, TABLAS[i]);
            // Like Borrar, Editar with nothing selected only warns.
            assertTrue(responder(((AbstractButton) campo(main, "b_" + NOMBRES[i] + "_edit"))::doClick,
                    JOptionPane.OK_OPTION).contains("Debe seleccionar primero"));
            int fila = fila(tabla, claves[i]);
            edt(() -> tabla.setRowSelectionInterval(fila, fila));
            Admin_Form f = abrir(i, "edit");
            JTextField clave = componentes(f.getContentPane(), JTextField.class).get(0);
            JTextField nombre = componentes(f.getContentPane(), JTextField.class).get(1);
            assertEquals(String.valueOf(claves[i]), clave.getText());
            // In edit mode the key is shown but cannot be changed.
            assertFalse(clave.isEditable());
            assertEquals(nombres[i], nombre.getText());
            edt(() -> nombre.setText("TST Cambio"));
            assertNull(guardar(f));
            // The whole row is joined because the changed field sits in a different column in each
            // table.
            String filaNueva = "";
            for (int c = 0; c < tabla.getColumnCount(); c++) {
                filaNueva += tabla.getValueAt(fila(tabla, claves[i]), c) + "|";
            }
            assertTrue(filaNueva, filaNueva.contains("TST Cambio"));
        }
        // Changing the name must keep the student's other values: genero 2 and career 99901 from
        // ESTUDIANTE.
        assertEquals(1, contar("SELECT COUNT(*) FROM estudiante WHERE id = 'TST-E1' AND genero = 2 AND carrera = 99901"));
    }

    @Test
    public void unCampoVacioNoGuardaNada() throws Exception {
        Admin_Form f = abrir(0, "add");
        // The name holds only a space, and the test expects it to count as empty.
        llenar(f, "TST3", " ");
        // Everything before the colon (the dialog title) is replaced, so only the message text is
        // compared.
        assertEquals("Message: Debe completar todos los campos", guardar(f).replaceFirst("^[^:]*", "Message"));
        assertTrue(f.isShowing());
        assertEquals(0, contar("SELECT COUNT(*) FROM tutoria WHERE cod = 'TST3'"));
    }

    @Test
    public void unRegistroRechazadoNoCierraLaVentana() throws Exception {
        g.add_tutoria(TUTORIA);
        Admin_Form f = abrir(0, "add");
        // TST1 already exists, so the save fails; the form must stay open and the driver's
        // duplicate-key error must be in err.log in the working folder.
        llenar(f, "TST1", "TST Repetida");
        assertTrue(guardar(f).endsWith("No se pudo guardar el registro"));
        assertTrue(f.isShowing());
        assertTrue(Files.readString(Path.of("err.log")).contains("Duplicate entry 'TST1'"));
        Admin_Form c = abrir(3, "add");
        // A career number that is not numeric ("uno") must fail with the same message.
        llenar(c, "uno", "TST Otra", "Sede");
        assertTrue(guardar(c).endsWith("No se pudo guardar el registro"));
        // Only the fixture's name matches, so "TST Repetida" was never stored.
        assertEquals(1, contar("SELECT COUNT(*) FROM tutoria WHERE nom LIKE 'TST %'"));
    }
}
