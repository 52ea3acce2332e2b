/*
 * Holds one row of the tutor table: a string ID as its key, genero as 1 or 2, and the name and
 * contact strings. The fields never change after construction, so an edit builds a new Tutor.
 */
package exs.mod;

public class Tutor {

    private String id, nombre, priApellido, segApellido, telefono, email;
    /** 1 = Masculino, 2 = Femenino. */
    private int genero;

    public Tutor(String id, int genero, String nombre, String priApellido, String segApellido,
            String telefono, String email) {
        this.id = id;
        this.genero = genero;
        this.nombre = nombre;
        this.priApellido = priApellido;
        this.segApellido = segApellido;
        this.telefono = telefono;
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public int getGenero() {
        return genero;
    }

    public String getNombre() {
        return nombre;
    }

    public String getPriApellido() {
        return priApellido;
    }

    public String getSegApellido() {
        return segApellido;
    }

    public String getTelefono() {
        return telefono;
    }

    public String getEmail() {
        return email;
    }

    /** ID, Genero, Nombre, Télefono, E-Mail: the columns of the Tutores table. */
    public Object[] toArray() {
        // Seven fields become five columns: the surnames join the nombre with spaces, so "Tst",
        // "Uno" and "Dos" give "Tst Uno Dos". Any genero other than 1 shows Femenino.
        return new Object[]{id, genero == 1 ? "Masculino" : "Femenino",
            nombre + " " + priApellido + " " + segApellido, telefono, email};
    }
}
