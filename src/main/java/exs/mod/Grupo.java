/*
 * A plain value for one row of the grupo table. Gestor builds it from a query, and del_grupo
 * identifies the row by tutoria and numero.
 */
package exs.mod;

/** A group of a tutoría: its número within the tutoría and the ID of the tutor who leads it. */
public class Grupo {

    private String tutoria, tutor;
    private int numero;

    public Grupo(String tutoria, int numero, String tutor) {
        this.tutoria = tutoria;
        this.numero = numero;
        this.tutor = tutor;
    }

    public String getTutoria() {
        return tutoria;
    }

    public int getNumero() {
        return numero;
    }

    public String getTutor() {
        return tutor;
    }
}
