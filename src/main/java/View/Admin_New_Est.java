/*
 * Edits or creates one student through text fields for the strings, a genero picker and a career
 * picker. The career picker holds Carrera objects and shows them through Carrera.toString. guardar
 * rebuilds an Estudiante from the inputs and sends it to add or edit depending on nuevo.
 */
package View;

import exs.mod.Carrera;
import exs.mod.Estudiante;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Adds a student when opened with null, else edits the given one; the ID cannot change. The career
 * is picked from the careers ordered by nombre.
 */
public class Admin_New_Est extends Admin_Form {

    private boolean nuevo;
    private JTextField t_id, t_nombre, t_pri, t_seg, t_tel, t_cel, t_email, t_beca, t_sede;
    private JComboBox<String> c_genero;
    private JComboBox<Carrera> c_carrera;

    public Admin_New_Est(Estudiante e) {
        super(e == null ? "Nuevo Estudiante" : "Editar Estudiante");
        nuevo = e == null;
        t_id = campo("ID", nuevo ? null : e.getId(), nuevo);
        c_genero = genero(nuevo ? 1 : e.getGenero());
        t_nombre = campo("Nombre", nuevo ? null : e.getNombre(), true);
        t_pri = campo("Primer Apellido", nuevo ? null : e.getPriApellido(), true);
        t_seg = campo("Segundo Apellido", nuevo ? null : e.getSegApellido(), true);
        t_tel = campo("Teléfono", nuevo ? null : e.getTelefono(), true);
        t_cel = campo("Celular", nuevo ? null : e.getCelular(), true);
        t_email = campo("E-Mail", nuevo ? null : e.getEmail(), true);
        t_beca = campo("Beca", nuevo ? null : e.getBeca(), true);
        t_sede = campo("Sede", nuevo ? null : e.getSede(), true);
        // getCarreras(true) refreshes only the name-ordered list, leaving the número-ordered list
        // that del_carrera uses untouched. The combo box starts on the first career when there is
        // one.
        c_carrera = agregar("Carrera", new JComboBox<>(controller.getCarreras(true).toArray(new Carrera[0])));
        for (Carrera c : controller._getCarreras(true)) {
            // On an edit, the career whose número matches the student's is selected; a new student
            // keeps the first career.
            if (!nuevo && c.getNumero() == e.getCarrera()) {
                c_carrera.setSelectedItem(c);
            }
        }
    }

    @Override
    protected boolean guardar() {
        // The picker's index 0 or 1, plus 1, gives genero 1 or 2. The cast never meets a null
        // selection, because Guardar refuses while the career picker has no selected item.
        Estudiante e = new Estudiante(texto(t_id), c_genero.getSelectedIndex() + 1,
                texto(t_nombre), texto(t_pri), texto(t_seg), texto(t_tel),
                texto(t_cel), texto(t_email), texto(t_beca), texto(t_sede),
                ((Carrera) c_carrera.getSelectedItem()).getNumero());
        return nuevo ? controller.add_estudiante(e) : controller.edit_estudiante(e);
    }
}
