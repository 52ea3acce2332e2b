/*
 * Reads and writes the tutoring records in a relational database over JDBC for the Swing windows.
 * Reads go through consultar, which binds values in preparar and turns each row into a record with
 * one of the Fila builders. Writes go through ejecutar. No SQLException leaves the class: it goes
 * to Log, and the caller gets an empty list, null, 0 or false instead. The deletes that take an
 * index read the list kept by the last matching getX call, so that call must come first and the
 * caller's row numbers must follow its order.
 */
package Controller;

import exs.logs.err.Log;
import exs.mod.Carrera;
import exs.mod.Estudiante;
import exs.mod.Grupo;
import exs.mod.Tutor;
import exs.mod.Tutoria;

import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Properties;

/**
 * The shared controller: one connection to the database named in db.properties. Each getX() queries
 * its table and keeps the result as the current list, which _getX() returns without a query, so a
 * table row and its list index name the same record. Every write that succeeds notifies the
 * observers.
 */
public class Gestor extends Observable {

    /**
     * Created on the first getInstancia call and shared by every window afterwards, so all of them
     * see one connection and one set of current lists.
     */
    private static Gestor instancia;

    /**
     * Stays null when the constructor could not read the file or connect; isUsable reports that.
     */
    private Connection con;
    /**
     * Each getX replaces its list as a whole. _getX and the index-based deletes read it. The lists
     * start empty, so a _getX before any query returns an empty list, never null.
     */
    private ArrayList<Tutoria> tutorias = new ArrayList<>();
    private ArrayList<Tutor> tutores = new ArrayList<>();
    private ArrayList<Estudiante> estudiantes = new ArrayList<>();
    /**
     * The two orders are kept apart so that refreshing the name-ordered list, as Admin_New_Est
     * does for its picker, leaves the indexes that del_carrera reads from the número-ordered list
     * unchanged.
     */
    private ArrayList<Carrera> carrerasPorNumero = new ArrayList<>();
    private ArrayList<Carrera> carrerasPorNombre = new ArrayList<>();

    /** Builds one record from the current row of a result. */
    private interface Fila<T> {
        T crear(ResultSet rs) throws SQLException;
    }

    private Gestor() {
        // The file is read from the working folder, and its url, user and password keys feed
        // DriverManager. Any exception, whether from reading or from connecting, is logged and
        // leaves con null.
        try (FileInputStream in = new FileInputStream("db.properties")) {
            Properties p = new Properties();
            p.load(in);
            con = DriverManager.getConnection(p.getProperty("url"), p.getProperty("user"),
                    p.getProperty("password"));
        } catch (Exception e) {
            Log.SendLog(e.getMessage());
        }
    }

    /**
     * synchronized so that two threads calling at the same moment cannot each build a Gestor and
     * open two connections.
     */
    public static synchronized Gestor getInstancia() {
        if (instancia == null) {
            instancia = new Gestor();
        }
        return instancia;
    }

    /** False when db.properties could not be read or the database refused the connection. */
    public boolean isUsable() {
        return con != null;
    }

    private PreparedStatement preparar(String sql, Object... valores) throws SQLException {
        PreparedStatement ps = con.prepareStatement(sql);
        // JDBC numbers parameters from 1, hence i + 1: the first value fills the first ?.
        // setObject lets the driver choose the SQL type from the Java type, Integer or String.
        for (int i = 0; i < valores.length; i++) {
            ps.setObject(i + 1, valores[i]);
        }
        return ps;
    }

    private <T> ArrayList<T> consultar(Fila<T> fila, String sql, Object... valores) {
        ArrayList<T> lista = new ArrayList<>();
        try (PreparedStatement ps = preparar(sql, valores); ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                lista.add(fila.crear(rs));
            }
        } catch (SQLException e) {
            // After a failure, the rows read before it are still returned. When nothing was read,
            // callers get an empty list rather than null.
            Log.SendLog(e.getMessage());
        }
        return lista;
    }

    /** Runs one write; on success the observers are told, on refusal the reason is logged. */
    private boolean ejecutar(String sql, Object... valores) {
        try (PreparedStatement ps = preparar(sql, valores)) {
            // Success only means executeUpdate threw nothing, whatever the number of rows it
            // touched. An UPDATE or DELETE whose key matches no row still returns true.
            ps.executeUpdate();
        } catch (SQLException e) {
            Log.SendLog(e.getMessage());
            return false;
        }
        // setChanged is needed because Observable.notifyObservers does nothing unless the changed
        // flag is set. Both run only after the statement closed without error.
        setChanged();
        notifyObservers();
        return true;
    }

    private Tutoria tutoria(ResultSet rs) throws SQLException {
        return new Tutoria(rs.getString("cod"), rs.getString("nom"));
    }

    private Tutor tutor(ResultSet rs) throws SQLException {
        return new Tutor(rs.getString("id"), rs.getInt("genero"), rs.getString("nombre"),
                rs.getString("pri_apellido"), rs.getString("seg_apellido"), rs.getString("telefono"),
                rs.getString("email"));
    }

    private Estudiante estudiante(ResultSet rs) throws SQLException {
        return new Estudiante(rs.getString("id"), rs.getInt("genero"), rs.getString("nombre"),
                rs.getString("pri_apellido"), rs.getString("seg_apellido"), rs.getString("telefono"),
                rs.getString("celular"), rs.getString("email"), rs.getString("beca"),
                rs.getString("sede"), rs.getInt("carrera"));
    }

    private Carrera carrera(ResultSet rs) throws SQLException {
        return new Carrera(rs.getInt("numero"), rs.getString("nombre"), rs.getString("sede"));
    }

    private Grupo grupo(ResultSet rs) throws SQLException {
        return new Grupo(rs.getString("tutoria"), rs.getInt("numero"), rs.getString("tutor"));
    }

    public ArrayList<Tutoria> getTutorias() {
        // Ordered by cod so that a table filled in list order has row i equal to list index i,
        // which del_tutoria relies on. getTutores and getEstudiantes do the same by id.
        tutorias = consultar(this::tutoria, "SELECT * FROM tutoria ORDER BY cod");
        return tutorias;
    }

    public ArrayList<Tutoria> _getTutorias() {
        return tutorias;
    }

    public ArrayList<Tutor> getTutores() {
        tutores = consultar(this::tutor, "SELECT * FROM tutor ORDER BY id");
        return tutores;
    }

    public ArrayList<Tutor> _getTutores() {
        return tutores;
    }

    public ArrayList<Estudiante> getEstudiantes() {
        estudiantes = consultar(this::estudiante, "SELECT * FROM estudiante ORDER BY id");
        return estudiantes;
    }

    public ArrayList<Estudiante> _getEstudiantes() {
        return estudiantes;
    }

    /** Ordered by nombre when porNombre, else by número; each order keeps its own current list. */
    public ArrayList<Carrera> getCarreras(boolean porNombre) {
        if (porNombre) {
            carrerasPorNombre = consultar(this::carrera, "SELECT * FROM carrera ORDER BY nombre");
        } else {
            carrerasPorNumero = consultar(this::carrera, "SELECT * FROM carrera ORDER BY numero");
        }
        return _getCarreras(porNombre);
    }

    public ArrayList<Carrera> _getCarreras(boolean porNombre) {
        return porNombre ? carrerasPorNombre : carrerasPorNumero;
    }

    /** The career with that número, or null. */
    public Carrera getCarrera(int numero) {
        // If no row matches, or the query fails, the list is empty and null is returned.
        ArrayList<Carrera> lista = consultar(this::carrera, "SELECT * FROM carrera WHERE numero = ?", numero);
        return lista.isEmpty() ? null : lista.get(0);
    }

    public int getCantidadGrupos(String cod) {
        // COUNT(*) always yields one row, so the list is empty only when the query failed, and
        // then 0 is returned. getInt(1) reads the single unnamed column.
        ArrayList<Integer> lista = consultar(rs -> rs.getInt(1), "SELECT COUNT(*) FROM grupo WHERE tutoria = ?", cod);
        return lista.isEmpty() ? 0 : lista.get(0);
    }

    public ArrayList<Grupo> getGrupos(String cod) {
        // The result is not stored here. Each call returns a new list, which Admin_Grupos keeps
        // for its own row indexes.
        return consultar(this::grupo, "SELECT * FROM grupo WHERE tutoria = ? ORDER BY numero", cod);
    }

    public boolean add_tutoria(Tutoria t) {
        return ejecutar("INSERT INTO tutoria (cod, nom) VALUES (?, ?)", t.getCod(), t.getNom());
    }

    public boolean edit_tutoria(Tutoria t) {
        // Only nom changes. cod is the key that picks the row, which is why the edit form locks
        // that field.
        return ejecutar("UPDATE tutoria SET nom = ? WHERE cod = ?", t.getNom(), t.getCod());
    }

    /** Deletes record i of the current list; the database deletes its groups with it. */
    public boolean del_tutoria(int i) {
        // i must be a row of the last getTutorias result. An i outside 0..size-1 throws
        // IndexOutOfBoundsException before any SQL runs.
        return ejecutar("DELETE FROM tutoria WHERE cod = ?", tutorias.get(i).getCod());
    }

    public boolean add_tutor(Tutor t) {
        // id is the last column, so the array from valores, which ends with the ID, fits both this
        // INSERT and edit_tutor's WHERE id = ?. The student and career writes keep their key last
        // for the same reason.
        return ejecutar("INSERT INTO tutor (genero, nombre, pri_apellido, seg_apellido, telefono, email, id)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?)", valores(t));
    }

    public boolean edit_tutor(Tutor t) {
        return ejecutar("UPDATE tutor SET genero = ?, nombre = ?, pri_apellido = ?, seg_apellido = ?,"
                + " telefono = ?, email = ? WHERE id = ?", valores(t));
    }

    /** The tutor's fields in the order of add_tutor and edit_tutor, the ID last. */
    private Object[] valores(Tutor t) {
        return new Object[]{t.getGenero(), t.getNombre(), t.getPriApellido(), t.getSegApellido(),
            t.getTelefono(), t.getEmail(), t.getId()};
    }

    /** Deletes record i of the current list; the database deletes the groups it leads with it. */
    public boolean del_tutor(int i) {
        return ejecutar("DELETE FROM tutor WHERE id = ?", tutores.get(i).getId());
    }

    public boolean add_estudiante(Estudiante e) {
        return ejecutar("INSERT INTO estudiante (genero, nombre, pri_apellido, seg_apellido, telefono,"
                + " celular, email, beca, sede, carrera, id) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", valores(e));
    }

    public boolean edit_estudiante(Estudiante e) {
        return ejecutar("UPDATE estudiante SET genero = ?, nombre = ?, pri_apellido = ?, seg_apellido = ?,"
                + " telefono = ?, celular = ?, email = ?, beca = ?, sede = ?, carrera = ? WHERE id = ?", valores(e));
    }

    /** The student's fields in the order of add_estudiante and edit_estudiante, the ID last. */
    private Object[] valores(Estudiante e) {
        return new Object[]{e.getGenero(), e.getNombre(), e.getPriApellido(), e.getSegApellido(),
            e.getTelefono(), e.getCelular(), e.getEmail(), e.getBeca(), e.getSede(), e.getCarrera(), e.getId()};
    }

    public boolean del_estudiante(int i) {
        return ejecutar("DELETE FROM estudiante WHERE id = ?", estudiantes.get(i).getId());
    }

    public boolean add_carrera(Carrera c) {
        return ejecutar("INSERT INTO carrera (nombre, sede, numero) VALUES (?, ?, ?)",
                c.getNombre(), c.getSede(), c.getNumero());
    }

    public boolean edit_carrera(Carrera c) {
        return ejecutar("UPDATE carrera SET nombre = ?, sede = ? WHERE numero = ?",
                c.getNombre(), c.getSede(), c.getNumero());
    }

    /** Deletes record i of the list ordered by número, the one the Carreras tab shows. */
    public boolean del_carrera(int i) {
        return ejecutar("DELETE FROM carrera WHERE numero = ?", carrerasPorNumero.get(i).getNumero());
    }

    /** Adds a group led by that tutor, numbered one past the tutoría's highest. */
    public boolean add_grupo(String cod, String tutor) {
        // A single INSERT … SELECT computes the number and inserts in one statement. An aggregate
        // without GROUP BY always yields one row, so exactly one group is added. With no groups,
        // MAX is NULL, COALESCE makes it 0 and the new group is 1. With groups 1 and 3, the new
        // group is 4. cod is bound twice, as the first value and as the third.
        return ejecutar("INSERT INTO grupo (tutoria, numero, tutor)"
                + " SELECT ?, COALESCE(MAX(numero), 0) + 1, ? FROM grupo WHERE tutoria = ?", cod, tutor, cod);
    }

    public boolean del_grupo(Grupo g) {
        // A group is identified by tutoría and número together, because add_grupo starts the
        // número at 1 in every tutoría.
        return ejecutar("DELETE FROM grupo WHERE tutoria = ? AND numero = ?", g.getTutoria(), g.getNumero());
    }
}
