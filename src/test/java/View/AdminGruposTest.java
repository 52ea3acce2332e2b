/*
 * Drives Admin_Grupos end to end against the database, using the helpers of Prueba. Each test
 * starts from tutoría TST1, tutors TST-T1 and TST-T2, and one group of TST1 led by TST-T1. It then
 * opens the main window on tab 1 and reaches the groups window through the b_grupo_editar button.
 * The assertions check the groups window's table, the group counts in the main window's table and
 * the stored rows, so a single action is seen from all three places.
 */
package View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import exs.mod.Tutor;

import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.Before;
import org.junit.Test;

/** The groups of a tutoría, opened from the Grupos tab. */
public class AdminGruposTest extends Prueba {

    private Admin_Main main;
    /**
     * The main window's table of tutorías with their group counts.
     */
    private JTable cantidades;
    private Admin_Grupos grupos;
    private JTable tabla;

    @Before
    public void abrir() throws Exception {
        g.add_tutoria(TUTORIA);
        g.add_tutor(TUTOR);
        g.add_tutor(new Tutor("TST-T2", 2, "Otra", "A", "B", "1", "o@tst"));
        g.add_grupo("TST1", "TST-T1");
        main = iniciar();
        pestana(main, 1);
        cantidades = campo(main, "table_grupos");
        AbstractButton editar = campo(main, "b_grupo_editar");
        // With no tutoría selected the button only shows a message. Once TST1's row is selected,
        // it opens the groups window with no dialog, which the null result checks.
        assertTrue(responder(editar::doClick, JOptionPane.OK_OPTION).contains("Debe seleccionar primero una tutoría"));
        int fila = fila(cantidades, "TST1");
        edt(() -> cantidades.setRowSelectionInterval(fila, fila));
        assertNull(responder(editar::doClick, JOptionPane.OK_OPTION));
        grupos = ventana(Admin_Grupos.class);
        tabla = campo(grupos, "table_grupos");
    }

    private String boton(String texto, int respuesta) throws Exception {
        for (JButton b : componentes(grupos.getContentPane(), JButton.class)) {
            if (b.getText().equals(texto)) {
                return responder(b::doClick, respuesta);
            }
        }
        throw new AssertionError(texto);
    }

    private Object cantidad() {
        // Column 2 of TST1's row holds its number of groups.
        return cantidades.getValueAt(fila(cantidades, "TST1"), 2);
    }

    @Test
    public void editarListaLosGruposDeLaTutoria() throws Exception {
        assertEquals("Grupos de TST1 TST Tutoría  -  ExS", grupos.getTitle());
        assertEquals(1, tabla.getRowCount());
        assertEquals("1|TST-T1 - Tst Uno Dos", tabla.getValueAt(0, 0) + "|" + tabla.getValueAt(0, 1));
    }

    @Test
    public void agregarCreaElGrupoSiguienteConElTutorElegido() throws Exception {
        JComboBox<String> tutores = campo(grupos, "c_tutor");
        edt(() -> tutores.setSelectedItem("TST-T2 - Otra A B"));
        assertNull(boton("Agregar", JOptionPane.OK_OPTION));
        // Group 1 already exists, so the new group is 2, and its tutor shows by name rather than
        // ID.
        assertEquals("2|TST-T2 - Otra A B", tabla.getValueAt(1, 0) + "|" + tabla.getValueAt(1, 1));
        assertEquals(2, cantidad());
        // With the picker emptied its selected index is -1, so Agregar only warns and the stored
        // count stays at 2.
        edt(tutores::removeAllItems);
        assertTrue(boton("Agregar", JOptionPane.OK_OPTION).endsWith("No hay tutores para asignar al grupo"));
        assertEquals(2, contar("SELECT COUNT(*) FROM grupo WHERE tutoria = 'TST1'"));
    }

    @Test
    public void borrarQuitaElGrupoElegidoTrasConfirmar() throws Exception {
        assertTrue(boton("Borrar", JOptionPane.OK_OPTION).endsWith("Debe seleccionar primero un grupo de la tabla"));
        edt(() -> tabla.setRowSelectionInterval(0, 0));
        // Yes confirms the delete, after which the table, the main count and the stored rows all
        // drop to zero.
        assertTrue(boton("Borrar", JOptionPane.YES_OPTION).endsWith("el grupo 1 de TST1?"));
        assertEquals(0, tabla.getRowCount());
        assertEquals(0, cantidad());
        assertEquals(0, contar("SELECT COUNT(*) FROM grupo WHERE tutoria = 'TST1'"));
    }

    @Test
    public void borrarLaTutoriaOElTutorBorraSusGrupos() throws Exception {
        // Group 1 is now led by TST-T1 and group 2 by TST-T2.
        g.add_grupo("TST1", "TST-T2");
        ArrayList<String> ids = new ArrayList<>();
        // ids keeps the order of the tutor list just read, so indexOf gives the index that
        // del_tutor expects.
        for (Tutor t : g.getTutores()) {
            ids.add(t.getId());
        }
        edt(() -> g.del_tutor(ids.indexOf("TST-T1")));
        // Deleting TST-T1 removes the group it led, group 1, and leaves group 2.
        assertEquals(1, contar("SELECT COUNT(*) FROM grupo WHERE tutoria = 'TST1'"));
        assertEquals(1, cantidad());
        // del_tutoria takes TST1's row in the counts table as its index, which relies on that
        // table following the order of the current tutoría list.
        edt(() -> g.del_tutoria(fila(cantidades, "TST1")));
        // With the tutoría gone, its remaining group, the one led by TST-T2, is gone as well.
        assertEquals(0, contar("SELECT COUNT(*) FROM grupo WHERE tutor = 'TST-T2'"));
    }
}
