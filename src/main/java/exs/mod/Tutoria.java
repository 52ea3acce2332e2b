/*
 * Holds one tutoría, its código key and its nombre, neither of which changes after construction.
 */
package exs.mod;

public class Tutoria {

    private String cod, nom;

    public Tutoria(String cod, String nom) {
        this.cod = cod;
        this.nom = nom;
    }

    public String getCod() {
        return cod;
    }

    public String getNom() {
        return nom;
    }

    /** Código, Nombre: the columns of the Tutorías table. */
    public Object[] toArray() {
        return new Object[]{cod, nom};
    }
}
