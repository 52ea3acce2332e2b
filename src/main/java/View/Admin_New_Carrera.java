/*
 * Edits or creates one career through three text fields. guardar turns the text back into a
 * Carrera and chooses add or edit from nueva.
 */
package View;

import exs.mod.Carrera;

import javax.swing.JTextField;

/** Adds a career when opened with null, else edits the given one; its número cannot change. */
public class Admin_New_Carrera extends Admin_Form {

    private boolean nueva;
    private JTextField t_numero, t_nombre, t_sede;

    public Admin_New_Carrera(Carrera c) {
        super(c == null ? "Nueva Carrera" : "Editar Carrera");
        nueva = c == null;
        t_numero = campo("Número", nueva ? null : c.getNumero(), nueva);
        t_nombre = campo("Nombre", nueva ? null : c.getNombre(), true);
        t_sede = campo("Sede", nueva ? null : c.getSede(), true);
    }

    @Override
    protected boolean guardar() {
        // parseInt runs on trimmed text: " 12 " gives 12, while "doce" throws
        // NumberFormatException, which Admin_Form turns into its error message.
        Carrera c = new Carrera(Integer.parseInt(texto(t_numero)), texto(t_nombre),
                texto(t_sede));
        return nueva ? controller.add_carrera(c) : controller.edit_carrera(c);
    }
}
