/*
 * Base for the Swing tests. It removes test rows before and after each test and runs code on the
 * event thread. It also clicks through modal dialogs, reads private fields by reflection, and
 * finds windows, components and table rows. Database checks go through contar, which opens its own
 * JDBC connection from db.properties in the working folder rather than going through g. responder
 * lets a test press a button that may open a modal dialog without blocking the test thread.
 */
package View;

import static org.junit.Assert.assertTrue;

import Controller.Gestor;

import exs.mod.Carrera;
import exs.mod.Estudiante;
import exs.mod.Tutor;
import exs.mod.Tutoria;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;

/**
 * Shared by the tests: the records they add (keys starting with TST, careers from 99901), their
 * removal before and after each test, and the answers to the program's dialogs.
 */
public abstract class Prueba {

    /**
     * One instance shared by all tests: fixtures are added through it, and limpiar removes its
     * observers.
     */
    protected static final Gestor g = Gestor.getInstancia();
    protected static final Carrera CARRERA = new Carrera(99901, "TST Carrera", "TST Sede");
    protected static final Tutoria TUTORIA = new Tutoria("TST1", "TST Tutoría");
    protected static final Tutor TUTOR = new Tutor("TST-T1", 1, "Tst", "Uno", "Dos", "2222", "t@tst");
    protected static final Estudiante ESTUDIANTE = new Estudiante("TST-E1", 2, "Tst", "Tres", "Cuatro",
            "3333", "8888", "e@tst", "No", "TST Sede", 99901);

    @Before
    @After
    public void limpiar() throws Exception {
        edt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
        g.deleteObservers();
        // Students go before careers; careers above 99900 cover 99901 and 99902, the numbers the
        // tests use.
        for (String sql : new String[]{"DELETE FROM estudiante WHERE id LIKE 'TST%'",
            "DELETE FROM tutor WHERE id LIKE 'TST%'", "DELETE FROM tutoria WHERE cod LIKE 'TST%'",
            "DELETE FROM carrera WHERE numero > 99900"}) {
            // contar runs the deletes too; the number of rows removed is ignored.
            contar(sql);
        }
    }

    /** Runs the SQL on a connection of its own: the count of the query, or the rows written. */
    protected static int contar(String sql, Object... valores) throws Exception {
        Properties p = new Properties();
        // Read on every call, relative to the working folder.
        try (FileInputStream in = new FileInputStream("db.properties")) {
            p.load(in);
        }
        try (Connection con = DriverManager.getConnection(p.getProperty("url"), p.getProperty("user"),
                p.getProperty("password")); PreparedStatement ps = con.prepareStatement(sql)) {
            // Parameters bind in order from index 1, e.g. contar("… WHERE id = ?", "TST-E1") sets
            // one string.
            for (int i = 0; i < valores.length; i++) {
                ps.setObject(i + 1, valores[i]);
            }
            // execute returns false for updates, whose count is returned; for a query the first
            // column of the first row is returned, e.g. 1 for a COUNT(*) finding one record.
            if (!ps.execute()) {
                return ps.getUpdateCount();
            }
            ResultSet rs = ps.getResultSet();
            rs.next();
            return rs.getInt(1);
        }
    }

    protected static void edt(Runnable r) throws Exception {
        // invokeAndWait blocks until r has run, so its changes are visible to the next assertion;
        // it throws if called from the event thread itself.
        SwingUtilities.invokeAndWait(r);
    }

    /** The dialog on screen, or null. */
    protected static JDialog dialogo() {
        // getWindows also lists hidden and disposed windows, hence the isShowing check; the first
        // showing dialog wins.
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()) {
                return (JDialog) w;
            }
        }
        return null;
    }

    /**
     * Runs the action on the event thread. If it shows a dialog, answers it with valor (an option
     * of JOptionPane) and returns its title and message; null when it ends with no dialog.
     */
    protected static String responder(Runnable accion, int valor) throws Exception {
        // Queued with invokeLater, because a modal dialog keeps the action from returning until
        // answered, and the test thread must stay free to answer it.
        CountDownLatch hecho = new CountDownLatch(1);
        SwingUtilities.invokeLater(() -> {
            try {
                accion.run();
            } finally {
                hecho.countDown();
            }
        });
        // Polls every 20 ms; if the action finishes first, no dialog appeared and null is
        // returned.
        while (!hecho.await(20, TimeUnit.MILLISECONDS)) {
            JDialog d = dialogo();
            if (d != null) {
                // Expects the dialog's first child to be a JOptionPane, as in dialogs built by
                // JOptionPane, where setting the value closes the dialog and lets the action
                // continue.
                JOptionPane p = (JOptionPane) d.getContentPane().getComponent(0);
                SwingUtilities.invokeLater(() -> p.setValue(valor));
                // Waits up to 10 s for the action to end after the answer, then returns the title
                // and message as text.
                assertTrue(hecho.await(10, TimeUnit.SECONDS));
                return d.getTitle() + ": " + p.getMessage();
            }
        }
        return null;
    }

    /** A field of the object, private ones too. */
    @SuppressWarnings("unchecked")
    protected static <T> T campo(Object o, String nombre) throws Exception {
        // Searches the class, then each superclass, so fields declared in a parent are found;
        // NoSuchFieldException is thrown only once no superclass is left.
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(nombre);
                f.setAccessible(true);
                // The cast is unchecked, so a wrong type surfaces as a ClassCastException where
                // the caller assigns the result.
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                if (c.getSuperclass() == null) {
                    throw e;
                }
            }
        }
    }

    /** The window of that class on screen, or null. */
    protected static <T extends Window> T ventana(Class<T> clase) {
        for (Window w : Window.getWindows()) {
            if (clase.isInstance(w) && w.isShowing()) {
                return clase.cast(w);
            }
        }
        return null;
    }

    /** The components of that class inside c, in order, without looking inside combo boxes. */
    protected static <T extends Component> ArrayList<T> componentes(Container c, Class<T> clase) {
        ArrayList<T> lista = new ArrayList<>();
        for (Component hijo : c.getComponents()) {
            if (clase.isInstance(hijo)) {
                lista.add(clase.cast(hijo));
            } else if (hijo instanceof Container && !(hijo instanceof JComboBox)) {
                lista.addAll(componentes((Container) hijo, clase));
            }
        }
        return lista;
    }

    /** The row whose first cell shows clave, or -1. */
    protected static int fila(JTable tabla, Object clave) {
        for (int i = 0; i < tabla.getRowCount(); i++) {
            // Both sides are compared as text, so the Integer 99901 matches any cell whose value
            // prints as 99901.
            if (String.valueOf(tabla.getValueAt(i, 0)).equals(String.valueOf(clave))) {
                return i;
            }
        }
        return -1;
    }

    /** Shows tab i of the main window, which refills its table. */
    protected static void pestana(Admin_Main main, int i) throws Exception {
        JTabbedPane tabs = campo(main, "tab_pane");
        edt(() -> tabs.setSelectedIndex(i));
    }

    /** Opens the main window through its start, as the program does. */
    protected static Admin_Main iniciar() throws Exception {
        Admin_Main.main(new String[0]);
        // The empty task waits for the events queued so far, so a window that main shows through
        // the event thread is on screen before ventana looks.
        edt(() -> {
        });
        return ventana(Admin_Main.class);
    }
}
