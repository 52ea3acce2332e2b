/*
 * Edits or creates one tutoría through a código and a nombre. guardar sends a new Tutoria to
 * add_tutoria or edit_tutoria depending on nueva.
 */
package View;

import exs.mod.Tutoria;

import javax.swing.JTextField;

/** Adds a tutoría when opened with null, else edits the given one; its código cannot change. */
public class Admin_New_Tutoria extends Admin_Form {

    private boolean nueva;
    private JTextField t_cod, t_nom;

    public Admin_New_Tutoria(Tutoria t) {
        super(t == null ? "Nueva Tutoría" : "Editar Tutoría");
        nueva = t == null;
        t_cod = campo("Código", nueva ? null : t.getCod(), nueva);
        t_nom = campo("Nombre", nueva ? null : t.getNom(), true);
    }

    @Override
    protected boolean guardar() {
        Tutoria t = new Tutoria(texto(t_cod), texto(t_nom));
        // On an edit the locked código is the original one, so edit_tutoria's WHERE cod finds the
        // same row.
        return nueva ? controller.add_tutoria(t) : controller.edit_tutoria(t);
    }
}
