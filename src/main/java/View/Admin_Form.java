/*
 * Collects the shared behaviour of the record forms. Subclasses build their inputs in their
 * constructors through campo, genero and agregar, which register each input for the empty check.
 * Each subclass implements guardar to build a model record and pass it to the shared Gestor. This
 * class alone decides, from guardar's result, whether the form closes.
 */
package View;

import Controller.Gestor;

import exs.logs.err.Log;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Base of the add and edit windows: a column of labelled fields and a "Guardar" button. Guardar
 * refuses while a field is empty, and closes the window only when the controller saved the record.
 */
abstract class Admin_Form extends javax.swing.JFrame {

    protected Gestor controller = Gestor.getInstancia();
    /**
     * Zero rows means any number of rows, in two columns: each label sits to the left of its
     * input.
     */
    private JPanel p_campos = new JPanel(new GridLayout(0, 2, 8, 4));
    /**
     * Every input, in the order it was added; Guardar checks all of them.
     */
    private ArrayList<JComponent> campos = new ArrayList<>();

    protected Admin_Form(String titulo) {
        setTitle(titulo + "  -  ExS");
        // Closing disposes only this form, so the window that opened it keeps running.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        p_campos.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        JButton b_guardar = new JButton("Guardar");
        b_guardar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_guardarActionPerformed(evt);
            }
        });
        getContentPane().add(p_campos, BorderLayout.CENTER);
        getContentPane().add(b_guardar, BorderLayout.SOUTH);
    }

    /** Adds a labelled text field holding valor; a key field of an edited record is not editable. */
    protected JTextField campo(String etiqueta, Object valor, boolean editable) {
        // A null valor, which new records pass, gives an empty field. Any other value shows its
        // toString, so a número of 7 shows as "7".
        JTextField f = new JTextField(valor == null ? "" : valor.toString(), 20);
        f.setEditable(editable);
        return agregar(etiqueta, f);
    }

    /** Genero: Masculino (1) or Femenino (2), selected from the record's value. */
    protected JComboBox<String> genero(int valor) {
        JComboBox<String> c = new JComboBox<>(new String[]{"Masculino", "Femenino"});
        // Any value other than 2, including 0, selects Masculino.
        c.setSelectedIndex(valor == 2 ? 1 : 0);
        return agregar("Genero", c);
    }

    protected <T extends JComponent> T agregar(String etiqueta, T c) {
        p_campos.add(new JLabel(etiqueta));
        p_campos.add(c);
        campos.add(c);
        // Packing after every addition keeps the window sized to all of its rows.
        pack();
        return c;
    }

    /** The text of a field, without surrounding blanks. */
    protected static String texto(JTextField f) {
        return f.getText().trim();
    }

    /** Writes the record through the controller; false when the database refused it. */
    protected abstract boolean guardar();

    private void b_guardarActionPerformed(ActionEvent evt) {
        for (JComponent c : campos) {
            // Only text fields and combo boxes are ever added, so anything that is not a
            // JTextField is cast to JComboBox. Text made only of blanks counts as empty because
            // texto trims it. A combo box with no items has no selected item.
            if (c instanceof JTextField ? texto((JTextField) c).isEmpty()
                    : ((JComboBox<?>) c).getSelectedItem() == null) {
                JOptionPane.showMessageDialog(rootPane, "Debe completar todos los campos");
                return;
            }
        }
        boolean ok;
        try {
            ok = guardar();
        } catch (NumberFormatException e) {
            Log.SendLog(e.getMessage());
            ok = false;
        }
        // The form is disposed only on success, so after a refusal the entered values remain for
        // correction.
        if (ok) {
            dispose();
        } else {
            JOptionPane.showMessageDialog(rootPane, "No se pudo guardar el registro", "Error",
                    JOptionPane.ERROR_MESSAGE);
        }
    }
}
