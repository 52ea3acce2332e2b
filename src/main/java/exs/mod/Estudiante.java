/*
 * Holds one row of the estudiante table as it is read or written, with genero and carrera as ints
 * and every other field as a string. The fields never change after construction, so a form builds
 * a new Estudiante to save an edit.
 */
package exs.mod;

public class Estudiante {

    private String id, nombre, priApellido, segApellido, telefono, celular, email, beca, sede;
    /** genero: 1 = Masculino, 2 = Femenino; carrera: the número of the student's career. */
    private int genero, carrera;

    public Estudiante(String id, int genero, String nombre, String priApellido, String segApellido,
            String telefono, String celular, String email, String beca, String sede, int carrera) {
        this.id = id;
        this.genero = genero;
        this.nombre = nombre;
        this.priApellido = priApellido;
        this.segApellido = segApellido;
        this.telefono = telefono;
        this.celular = celular;
        this.email = email;
        this.beca = beca;
        this.sede = sede;
        this.carrera = carrera;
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

    public String getCelular() {
        return celular;
    }

    public String getEmail() {
        return email;
    }

    public String getBeca() {
        return beca;
    }

    public String getSede() {
        return sede;
    }

    public int getCarrera() {
        return carrera;
    }

    /**
     * ID, Genero, Nombre, Télefono, Celular, E-Mail, Beca, Sede, Carrera: the columns of the
     * Estudiantes table. The career goes as its número in a String, which Admin_Main replaces.
     */
    public Object[] toArray() {
        // Eleven fields become nine columns: the two surnames join the nombre with single spaces,
        // so "Tst", "Uno" and "Dos" show "Tst Uno Dos". Any genero other than 1 shows Femenino.
        return new Object[]{id, genero == 1 ? "Masculino" : "Femenino",
            nombre + " " + priApellido + " " + segApellido, telefono, celular, email, beca, sede,
            String.valueOf(carrera)};
    }
}
