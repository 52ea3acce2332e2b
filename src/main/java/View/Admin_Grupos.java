/*
 * Manages the groups of one tutoría in a window of its own. The tutor list is read once, when the
 * window opens, and feeds both the picker and the name lookup in fillTable. The groups are read
 * again from the database after every add or delete, so the table shows the stored rows. The
 * picker index and the table row are used directly as list indexes, which holds because both are
 * filled in list order.
 */
package View;

import Controller.Gestor;

import exs.mod.Grupo;
import exs.mod.Tutor;
import exs.mod.Tutoria;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The groups of one tutoría: a table of their número and tutor, a picker of the tutors, "Agregar"
 * to add a group led by the picked tutor and "Borrar" to delete the selected group.
 */
public class Admin_Grupos extends javax.swing.JFrame {

    private Gestor controller = Gestor.getInstancia();
    private Tutoria tutoria;
    /**
     * The groups on display, in table row order; fillTable replaces the list each time.
     */
    private ArrayList<Grupo> grupos = new ArrayList<>();
    /**
     * Read once in the constructor, in the same order as the picker's items. Reading it also
     * replaces the controller's current tutor list, the one del_tutor indexes.
     */
    private ArrayList<Tutor> tutores;
    private JTable table_grupos = new JTable();
    private JComboBox<String> c_tutor = new JComboBox<>();

    public Admin_Grupos(Tutoria t) {
        tutoria = t;
        setTitle("Grupos de " + t.getCod() + " " + t.getNom() + "  -  ExS");
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Every cell is read-only; only row selection is used.
        table_grupos.setModel(new DefaultTableModel(new Object[][]{}, new String[]{"Grupo", "Tutor"}) {
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        // With reordering off, view column 1 is always the tutor, and getValueAt takes view
        // columns.
        table_grupos.getTableHeader().setReorderingAllowed(false);
        tutores = controller.getTutores();
        for (Tutor tutor : tutores) {
            c_tutor.addItem(nombre(tutor));
        }
        JButton b_add = new JButton("Agregar");
        b_add.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_addActionPerformed(evt);
            }
        });
        JButton b_del = new JButton("Borrar");
        b_del.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_delActionPerformed(evt);
            }
        });
        JPanel p_botones = new JPanel();
        p_botones.add(c_tutor);
        p_botones.add(b_add);
        p_botones.add(b_del);
        getContentPane().add(new JScrollPane(table_grupos), BorderLayout.CENTER);
        getContentPane().add(p_botones, BorderLayout.SOUTH);
        fillTable();
        pack();
    }

    private String nombre(Tutor t) {
        return t.getId() + " - " + t.getNombre() + " " + t.getPriApellido() + " " + t.getSegApellido();
    }

    /** Rows follow the list order, so a selected row is the index of its group. */
    private void fillTable() {
        grupos = controller.getGrupos(tutoria.getCod());
        DefaultTableModel modelo = (DefaultTableModel) table_grupos.getModel();
        modelo.setRowCount(0);
        for (Grupo g : grupos) {
            String tutor = g.getTutor();
            // Falls back to the raw ID when the tutor is not in the list read at opening, such as
            // a tutor added afterwards.
            for (Tutor t : tutores) {
                if (t.getId().equals(g.getTutor())) {
                    tutor = nombre(t);
                }
            }
            modelo.addRow(new Object[]{g.getNumero(), tutor});
        }
    }

    private void b_addActionPerformed(ActionEvent evt) {
        // The index is -1 when the picker is empty, as when no tutor exists.
        int i = c_tutor.getSelectedIndex();
        if (i >= 0) {
            // The database computes the next número, and the table is read again so that it shows
            // the result.
            controller.add_grupo(tutoria.getCod(), tutores.get(i).getId());
            fillTable();
        } else {
            JOptionPane.showMessageDialog(rootPane, "No hay tutores para asignar al grupo");
        }
    }

    private void b_delActionPerformed(ActionEvent evt) {
        // With no sorter set, the selected view row is also the index into grupos.
        int i = table_grupos.getSelectedRow();
        if (i >= 0) {
            Grupo g = grupos.get(i);
            String msj = "Seguro que desea borrar el grupo " + g.getNumero() + " de " + tutoria.getCod() + "?";
            int r = JOptionPane.showConfirmDialog(rootPane, msj, "Borrar Grupo", JOptionPane.YES_NO_OPTION);
            // Any answer other than Yes, including closing the dialog, leaves the group in place.
            if (r == JOptionPane.YES_OPTION) {
                controller.del_grupo(g);
                fillTable();
            }
        } else {
            JOptionPane.showMessageDialog(rootPane, "Debe seleccionar primero un grupo de la tabla");
        }
    }
}
