/*
 * Edits or creates one tutor through six text fields and the genero picker. guardar turns the
 * inputs back into a Tutor and sends it to add_tutor or edit_tutor depending on nuevo.
 */
package View;

import exs.mod.Tutor;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/** Adds a tutor when opened with null, else edits the given one; the ID cannot change. */
public class Admin_New_Tutor extends Admin_Form {

    private boolean nuevo;
    private JTextField t_id, t_nombre, t_pri, t_seg, t_tel, t_email;
    private JComboBox<String> c_genero;

    public Admin_New_Tutor(Tutor t) {
        super(t == null ? "Nuevo Tutor" : "Editar Tutor");
        nuevo = t == null;
        // The ID can be typed only for a new tutor, because edit_tutor finds the row by that ID.
        t_id = campo("ID", nuevo ? null : t.getId(), nuevo);
        c_genero = genero(nuevo ? 1 : t.getGenero());
        t_nombre = campo("Nombre", nuevo ? null : t.getNombre(), true);
        t_pri = campo("Primer Apellido", nuevo ? null : t.getPriApellido(), true);
        t_seg = campo("Segundo Apellido", nuevo ? null : t.getSegApellido(), true);
        t_tel = campo("Teléfono", nuevo ? null : t.getTelefono(), true);
        t_email = campo("E-Mail", nuevo ? null : t.getEmail(), true);
    }

    @Override
    protected boolean guardar() {
        // Selected index 0 gives genero 1 (Masculino) and index 1 gives 2 (Femenino), the values
        // genero reads back.
        Tutor t = new Tutor(texto(t_id), c_genero.getSelectedIndex() + 1, texto(t_nombre),
                texto(t_pri), texto(t_seg), texto(t_tel), texto(t_email));
        return nuevo ? controller.add_tutor(t) : controller.edit_tutor(t);
    }
}
