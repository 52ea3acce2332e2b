/*
 * Holds one row of the carrera table: its número key, its nombre and its sede.
 */
package exs.mod;

public class Carrera {

    private int numero;
    private String nombre, sede;

    public Carrera(int numero, String nombre, String sede) {
        this.numero = numero;
        this.nombre = nombre;
        this.sede = sede;
    }

    public int getNumero() {
        return numero;
    }

    public String getNombre() {
        return nombre;
    }

    public String getSede() {
        return sede;
    }

    /** Número, Nombre, Sede: the columns of the Carreras table. */
    public Object[] toArray() {
        return new Object[]{numero, nombre, sede};
    }

    @Override
    public String toString() {
        // The career picker in Admin_New_Est shows this text, so número 3 with nombre "Derecho"
        // reads "3 - Derecho".
        return numero + " - " + nombre;
    }
}
