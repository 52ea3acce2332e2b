/*
 * Builds and runs a tabbed administration window with five tabs. Each tab shows one read-only
 * table of records held by the shared controller, with add, edit and delete buttons beside it.
 * Data reaches the tables one way only: a tab switch or a notification from the controller calls
 * update_tables, which empties and refills just the table of the selected tab from the
 * controller's lists. Edit and delete handlers turn the selected row index back into an index into
 * the matching controller list, so each table's row order has to match its list's order. Adding
 * and editing open separate windows, while deleting asks for confirmation and then calls the
 * controller with the row index. The window also keeps itself at least 975 by 600 pixels and keeps
 * its banner image centred.
 */
package View;

import Controller.Gestor;

import exs.logs.err.Log;
import exs.mod.Carrera;
import exs.mod.Estudiante;
import exs.mod.Tutor;
import exs.mod.Tutoria;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.imageio.ImageIO;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableModel;

/**
 * Registered as an observer of the controller in the constructor, so any notification from the
 * controller refreshes the table of the tab currently showing.
 */
public class Admin_Main extends javax.swing.JFrame implements Observer{

    /**
     * Set during field initialisation, which runs before the constructor body, so isUsable can be
     * checked as the constructor's first step.
     */
    private Gestor controller = Gestor.getInstancia();
    /**
     * Smallest allowed window size in pixels. It is set as the frame's minimum size in setImages
     * and enforced again in Fix_Size on every resize.
     */
    private static int
        MIN_H = 600,
        MIN_W = 975;
    
    /**
     * Creates new form Admin_Main
     */
    public Admin_Main() {
        // Components are built, then images are loaded, then the observer is registered. setImages
        // dereferences the buttons and the label, so it must run after initComponents.
        if(controller.isUsable()){
            initComponents();
            setImages();
            controller.addObserver(this);
        }else{
            // On this path no component is created and the observer is never registered. The modal
            // dialog blocks until it is dismissed, and then the program ends.
            setVisible(false);
            javax.swing.JOptionPane.showMessageDialog(null, "No se puede continuar con la ejecucion del programa...",
                    "DB Error", JOptionPane.ERROR_MESSAGE);
            // Exit status 1 stops the JVM here, so callers such as main never reach setVisible on
            // an unusable window.
            System.exit(1);
        }
    }
    
    /**
     * Loads the window icon, the banner and the per-button icons, then fixes the minimum size.
     * Image paths are relative, so they resolve against the process's working directory.
     */
    private void setImages(){
        try {
            // ImageIO.read throws an IOException when the file cannot be read. That skips the
            // banner and group-button icons on the next two lines, and the exception message is
            // logged instead.
            setIconImage(ImageIO.read(new File("img/elogo.png")));
            l_ima.setIcon(new ImageIcon("img/front_admin.jpg"));
            b_grupo_editar.setIcon(new ImageIcon("img/g_add.png"));
        } catch (Exception e) {
            Log.SendLog(e.getMessage());
        }
        // These three calls sit outside the try, so a failed icon read above does not stop the
        // table buttons from getting their icons.
        setImaAdd();
        setImaEdit();
        setImaDel();
        // Runs after initComponents, so this fixed 975 by 600 minimum replaces the pack-time
        // minimum set there.
        setMinimumSize(new Dimension(MIN_W, MIN_H));
    }
    
    /**
     * One ImageIcon instance is shared by the add button of all four tabs that have one. Building
     * an ImageIcon from a missing path does not throw; the buttons simply show no image.
     */
    private void setImaAdd(){
        try{
            ImageIcon ima = new ImageIcon("img/b_add.png");
            b_tutor_add.setIcon(ima);
            b_tutoria_add.setIcon(ima);
            b_est_add.setIcon(ima);
            b_carrera_add.setIcon(ima);
        }catch(Exception e){
            Log.SendLog(e.getMessage());
        }
    }
    
    /**
     * Same pattern as setImaAdd: one shared icon for the four edit buttons. A load problem is
     * logged and does not stop start-up.
     */
    private void setImaEdit(){
        try{
            ImageIcon ima = new ImageIcon("img/b_up.png");
            b_tutor_edit.setIcon(ima);
            b_tutoria_edit.setIcon(ima);
            b_est_edit.setIcon(ima);
            b_carrera_edit.setIcon(ima);
        }catch(Exception e){
            Log.SendLog(e.getMessage());
        }
    }
    
    /**
     * Same pattern as setImaAdd: one shared icon for the four delete buttons.
     */
    private void setImaDel(){
        try{
            ImageIcon ima = new ImageIcon("img/b_del.png");
            b_tutor_del.setIcon(ima);
            b_tutoria_del.setIcon(ima);
            b_est_del.setIcon(ima);
            b_carrera_del.setIcon(ima);
        }catch(Exception e){
            Log.SendLog(e.getMessage());
        }
    }
    
    /**
     * Centres the banner horizontally and keeps its current y. With a window width of 975 and a
     * label width of 600, x = 975/2 - 600/2 = 487 - 300 = 187, using integer division.
     */
    private void fixIma(){
        l_ima.setLocation(getWidth()/2-l_ima.getWidth()/2, l_ima.getY());
    }
    
    /**
     * Creates every component, wires each listener to its handler method, and lays out the five
     * tab panels and the frame. All fields stay null until this runs.
     */
    private void initComponents() {

        l_ima = new JLabel();
        tab_pane = new JTabbedPane();
        p_tutorias = new JPanel();
        scrpane1 = new JScrollPane();
        table_tutorias = new JTable();
        b_tutoria_add = new JButton();
        b_tutoria_edit = new JButton();
        b_tutoria_del = new JButton();
        p_grupos = new JPanel();
        scrpane2 = new JScrollPane();
        table_grupos = new JTable();
        b_grupo_editar = new JButton();
        p_tutores = new JPanel();
        scrpane3 = new JScrollPane();
        table_tutores = new JTable();
        b_tutor_add = new JButton();
        b_tutor_edit = new JButton();
        b_tutor_del = new JButton();
        p_estudiantes = new JPanel();
        scrpane4 = new JScrollPane();
        table_estudiantes = new JTable();
        b_est_add = new JButton();
        b_est_edit = new JButton();
        b_est_del = new JButton();
        p_carreras = new JPanel();
        scrpane5 = new JScrollPane();
        table_carreras = new JTable();
        b_carrera_add = new JButton();
        b_carrera_edit = new JButton();
        b_carrera_del = new JButton();

        // Closing this window ends the whole program, not just the frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setLocationByPlatform(true);
        // Uses the size that the layout reports before pack has run. setImages later replaces this
        // minimum with MIN_W by MIN_H.
        setMinimumSize(getPreferredSize());
        // Every resize goes through Fix_Size, which clamps the size and re-centres the banner.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                Fix_Size(evt);
            }
        });

        // Registered before any tab is added, so tab selections made while the tabs are being
        // built also reach tab_paneStateChanged.
        tab_pane.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                tab_paneStateChanged(evt);
            }
        });

        // Starts with no rows. The header array fixes the column count at two, and rows are only
        // ever added later through addRow in fillTable_Tutorias.
        table_tutorias.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Código", "Nombre"
            }
        ) {
            // One flag per column, indexed by columnIndex in isCellEditable. The array length must
            // equal the header count, or a wider column index would throw
            // ArrayIndexOutOfBoundsException.
            boolean[] canEdit = new boolean [] {
                false, false
            };

            // Always returns false here, so the user cannot type into cells and every change has
            // to go through the buttons and the controller.
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // Fixed column order keeps the view's columns aligned with the order of the values
        // produced by toArray in the fill methods.
        table_tutorias.getTableHeader().setReorderingAllowed(false);
        scrpane1.setViewportView(table_tutorias);

        b_tutoria_add.setText("Agregar");
        b_tutoria_add.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_tutoria_addActionPerformed(evt);
            }
        });

        b_tutoria_edit.setText("  Editar");
        b_tutoria_edit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_tutoria_editActionPerformed(evt);
            }
        });

        b_tutoria_del.setText("Borrar");
        b_tutoria_del.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_tutoria_delActionPerformed(evt);
            }
        });

        // The scroll pane takes the remaining width and height. The three buttons form a column on
        // the right, each 36 pixels tall, starting 30 pixels below the panel's top edge.
        GroupLayout p_tutoriasLayout = new GroupLayout(p_tutorias);
        p_tutorias.setLayout(p_tutoriasLayout);
        p_tutoriasLayout.setHorizontalGroup(
            p_tutoriasLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(p_tutoriasLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrpane1, GroupLayout.DEFAULT_SIZE, 795, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(p_tutoriasLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(b_tutoria_add, GroupLayout.DEFAULT_SIZE, 125, Short.MAX_VALUE)
                    .addComponent(b_tutoria_edit, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(b_tutoria_del, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        p_tutoriasLayout.setVerticalGroup(
            p_tutoriasLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(p_tutoriasLayout.createSequentialGroup()
                .addGap(30, 30, 30)
                .addComponent(b_tutoria_add, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(b_tutoria_edit, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(b_tutoria_del, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            )
            .addGroup(p_tutoriasLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrpane1, GroupLayout.DEFAULT_SIZE, 432, Short.MAX_VALUE)
                .addContainerGap())
        );

        // This is tab index 0, which update_tables maps to fillTable_Tutorias. The order of the
        // addTab calls defines every index in that switch.
        tab_pane.addTab("Tutorías", p_tutorias);

        // Three read-only columns: code and name come straight from each record, and the third is
        // a group count that the controller works out per code.
        table_grupos.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Código", "Nombre", "Cantidad de Grupos"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        table_grupos.getTableHeader().setReorderingAllowed(false);
        scrpane2.setViewportView(table_grupos);

        // The Grupos tab has only this one button. It opens the group editor for the selected row.
        b_grupo_editar.setText("Editar");
        b_grupo_editar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_grupo_editarActionPerformed(evt);
            }
        });

        // Same arrangement as the other tabs, but with a single 125-pixel-wide button beside the
        // table, 33 pixels from the top.
        GroupLayout p_gruposLayout = new GroupLayout(p_grupos);
        p_grupos.setLayout(p_gruposLayout);
        p_gruposLayout.setHorizontalGroup(
            p_gruposLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(p_gruposLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrpane2, GroupLayout.DEFAULT_SIZE, 799, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(b_grupo_editar, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        p_gruposLayout.setVerticalGroup(
            p_gruposLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(p_gruposLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrpane2, GroupLayout.DEFAULT_SIZE, 432, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(p_gruposLayout.createSequentialGroup()
                .addGap(33, 33, 33)
                .addComponent(b_grupo_editar, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            )
        );

        // Tab index 1, mapped to fillTable_Grupos.
        tab_pane.addTab("Grupos", p_grupos);

        // Five read-only columns. Each row's values come from Tutor.toArray, so that array's order
        // has to follow these headers.
        table_tutores.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "ID", "Genero", "Nombre", "Télefono", "E-Mail"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        table_tutores.getTableHeader().setReorderingAllowed(false);
        scrpane3.setViewportView(table_tutores);

        b_tutor_add.setText("Agregar");
        b_tutor_add.setToolTipText("");
        b_tutor_add.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_tutor_addActionPerformed(evt);
            }
        });

        b_tutor_edit.setText("  Editar");
        b_tutor_edit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_tutor_editActionPerformed(evt);
            }
        });

        b_tutor_del.setText("Borrar");
        b_tutor_del.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_tutor_delActionPerformed(evt);
            }
        });

        GroupLayout p_tutoresLayout = new GroupLayout(p_tutores);
        p_tutores.setLayout(p_tutoresLayout);
        p_tutoresLayout.setHorizontalGroup(
            p_tutoresLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(p_tutoresLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrpane3, GroupLayout.DEFAULT_SIZE, 799, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(p_tutoresLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(b_tutor_add, GroupLayout.DEFAULT_SIZE, 125, Short.MAX_VALUE)
                    .addComponent(b_tutor_edit, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(b_tutor_del, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        p_tutoresLayout.setVerticalGroup(
            p_tutoresLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(p_tutoresLayout.createSequentialGroup()
                .addGap(30, 30, 30)
                .addComponent(b_tutor_add, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(b_tutor_edit, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(b_tutor_del, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(p_tutoresLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrpane3, GroupLayout.DEFAULT_SIZE, 432, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Tab index 2, mapped to fillTable_Tutores.
        tab_pane.addTab("Tutores", p_tutores);

        // Nine read-only columns. Index 8, Carrera, holds a career id in the record's array, which
        // fillTable_Estudiantes swaps for the controller's career value before the row is added.
        table_estudiantes.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "ID", "Genero", "Nombre", "Télefono", "Celular", "E-Mail", "Beca", "Sede", "Carrera"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        table_estudiantes.getTableHeader().setReorderingAllowed(false);
        scrpane4.setViewportView(table_estudiantes);

        b_est_add.setText("Agregar");
        b_est_add.setToolTipText("");
        b_est_add.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_est_addActionPerformed(evt);
            }
        });

        b_est_edit.setText("  Editar");
        b_est_edit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_est_editActionPerformed(evt);
            }
        });

        b_est_del.setText("Borrar");
        b_est_del.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_est_delActionPerformed(evt);
            }
        });

        GroupLayout p_estudiantesLayout = new GroupLayout(p_estudiantes);
        p_estudiantes.setLayout(p_estudiantesLayout);
        p_estudiantesLayout.setHorizontalGroup(
            p_estudiantesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(p_estudiantesLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrpane4, GroupLayout.DEFAULT_SIZE, 799, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(p_estudiantesLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(b_est_add, GroupLayout.DEFAULT_SIZE, 125, Short.MAX_VALUE)
                    .addComponent(b_est_edit, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(b_est_del, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        p_estudiantesLayout.setVerticalGroup(
            p_estudiantesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(p_estudiantesLayout.createSequentialGroup()
                .addGap(30, 30, 30)
                .addComponent(b_est_add, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(b_est_edit, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(b_est_del, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(p_estudiantesLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrpane4, GroupLayout.DEFAULT_SIZE, 432, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Tab index 3, mapped to fillTable_Estudiantes.
        tab_pane.addTab("Estudiantes", p_estudiantes);

        // Three read-only columns, filled from Carrera.toArray in fillTable_Carreras.
        table_carreras.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Número", "Nombre", "Sede"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        table_carreras.getTableHeader().setReorderingAllowed(false);
        scrpane5.setViewportView(table_carreras);

        b_carrera_add.setText("Agregar");
        b_carrera_add.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_carrera_addActionPerformed(evt);
            }
        });

        b_carrera_edit.setText("  Editar");
        b_carrera_edit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_carrera_editActionPerformed(evt);
            }
        });

        b_carrera_del.setText("Borrar");
        b_carrera_del.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_carrera_delActionPerformed(evt);
            }
        });

        GroupLayout p_carrerasLayout = new GroupLayout(p_carreras);
        p_carreras.setLayout(p_carrerasLayout);
        p_carrerasLayout.setHorizontalGroup(
            p_carrerasLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(p_carrerasLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrpane5, GroupLayout.DEFAULT_SIZE, 795, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(p_carrerasLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(b_carrera_add, GroupLayout.DEFAULT_SIZE, 125, Short.MAX_VALUE)
                    .addComponent(b_carrera_edit, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(b_carrera_del, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        p_carrerasLayout.setVerticalGroup(
            p_carrerasLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(p_carrerasLayout.createSequentialGroup()
                .addGap(30, 30, 30)
                .addComponent(b_carrera_add, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(b_carrera_edit, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(b_carrera_del, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(p_carrerasLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrpane5, GroupLayout.DEFAULT_SIZE, 432, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Tab index 4, mapped to fillTable_Carreras. It is also the last case in update_tables
        // before default.
        tab_pane.addTab("Carreras", p_carreras);

        // Places the 600 by 90 banner above the tab pane. The 161-pixel left gap only applies
        // until fixIma moves the label to the centre.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tab_pane)
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addGap(161, 161, 161)
                .addComponent(l_ima, GroupLayout.PREFERRED_SIZE, 600, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(l_ima, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tab_pane)
                .addContainerGap())
        );

        // Sizes the frame to the preferred sizes of its components before it is shown.
        pack();
    }

    /**
     * Row i of the Grupos table was filled from getTutorias, so the same list is indexed here. A
     * negative i means no row is selected, and the user is prompted instead.
     */
    private void b_grupo_editarActionPerformed(ActionEvent evt) {
        int i = table_grupos.getSelectedRow();
        if(i >= 0){
            Tutoria t = controller.getTutorias().get(i);
            new Admin_Grupos(t).setVisible(true);
        }else{
            JOptionPane.showMessageDialog(rootPane, "Debe seleccionar primero una tutoría de la tabla");
        }
    }

    /**
     * Refreshes the newly selected tab, so a table is only reloaded when its tab is shown or when
     * the controller notifies.
     */
    private void tab_paneStateChanged(ChangeEvent evt) {
      update_tables();
    }

    /**
     * Clamps each dimension on its own. For example, dragging to 800 by 700 becomes 975 by 700.
     * The second check reads getWidth again, so it sees the width just fixed.
     */
    private void Fix_Size(ComponentEvent evt) {
        if(getWidth() < MIN_W){
            setSize(MIN_W, getHeight());
        }

        if(getHeight() < MIN_H){
            setSize(getWidth(), MIN_H);
        }
        
        // Re-centres the banner after any clamping, so it uses the final width.
        fixIma();
    }

    /**
     * Kept as a thin wrapper; the confirmation and deletion live in the public del_tutoria.
     */
    private void b_tutoria_delActionPerformed(ActionEvent evt) {
        del_tutoria();
    }

    /**
     * Passes null to the editor window; the edit handler passes the selected Tutoria instead.
     */
    private void b_tutoria_addActionPerformed(ActionEvent evt) {
        new Admin_New_Tutoria(null).setVisible(true);
    }

    /**
     * The selected row index is used as a list index. This only picks the right record while
     * _getTutorias returns entries in the order in which fillTable_Tutorias added the rows.
     */
    private void b_tutoria_editActionPerformed(ActionEvent evt) {
        int i = table_tutorias.getSelectedRow();
        if(i >= 0){
            Tutoria t = controller._getTutorias().get(i);
            new Admin_New_Tutoria(t).setVisible(true);
        }else{
            JOptionPane.showMessageDialog(rootPane, "Debe seleccionar primero una tutoría de la tabla");
        }
    }

    /**
     * Same as the tutoria add handler: the editor window gets null instead of a selected record.
     */
    private void b_tutor_addActionPerformed(ActionEvent evt) {
        new Admin_New_Tutor(null).setVisible(true);
    }

    /**
     * Row index to list index, as in the tutoria edit handler, using the controller's _getTutores
     * list.
     */
    private void b_tutor_editActionPerformed(ActionEvent evt) {
        int i = table_tutores.getSelectedRow();
        if(i >= 0){
            Tutor t = controller._getTutores().get(i);
            new Admin_New_Tutor(t).setVisible(true);
        }else{
            JOptionPane.showMessageDialog(rootPane, "Debe seleccionar primero un tutor de la tabla");
        }
    }

    private void b_tutor_delActionPerformed(ActionEvent evt) {
        del_tutor();
    }

    /**
     * Opens the student editor with null; the edit handler passes the selected Estudiante.
     */
    private void b_est_addActionPerformed(ActionEvent evt) {
        new Admin_New_Est(null).setVisible(true);
    }

    /**
     * Row index to list index into _getEstudiantes, so that list's order must match the order in
     * which fillTable_Estudiantes added the rows.
     */
    private void b_est_editActionPerformed(ActionEvent evt) {
        int i = table_estudiantes.getSelectedRow();
        if(i >= 0){
            Estudiante estudiante = controller._getEstudiantes().get(i);
            new Admin_New_Est(estudiante).setVisible(true);
        }else{
            JOptionPane.showMessageDialog(rootPane, "Debe seleccionar primero un estudiante de la tabla");
        }
    }

    /**
     * Builds a confirmation text from the selected student's id and full name. Only a YES answer
     * deletes anything; NO or closing the dialog leaves the data unchanged.
     */
    private void b_est_delActionPerformed(ActionEvent evt) {
        int i = table_estudiantes.getSelectedRow();
        if(i >= 0){
            Estudiante t = controller._getEstudiantes().get(i);
            String msj = "Seguro que desea borrar ";
            // A gender value of exactly 1 picks the masculine wording, and any other value picks
            // the feminine one.
            msj += t.getGenero() == 1 ? "el estudiante ": "la estudiante ";
            msj += t.getId() + " - " + t.getNombre() + " " + t.getPriApellido() + " " + t.getSegApellido() + "?";
            int r = JOptionPane.showConfirmDialog(rootPane, msj, "Borrar Estudiante",  JOptionPane.YES_NO_OPTION);
            if (r == JOptionPane.YES_OPTION) {
                // Deletion is by row index, not by the object shown in the message. The index and
                // the list must still agree when this call is made.
                controller.del_estudiante(i);
            }
        }else{
            JOptionPane.showMessageDialog(rootPane, "Debe seleccionar primero un estudiante de la tabla");
        }
    }

    /**
     * Opens the career editor with null; the edit handler passes the selected Carrera.
     */
    private void b_carrera_addActionPerformed(ActionEvent evt) {
        new Admin_New_Carrera(null).setVisible(true);
    }

    /**
     * Uses _getCarreras with false, the same flag that fillTable_Carreras passes to getCarreras,
     * so the selected row index lines up with a list entry.
     */
    private void b_carrera_editActionPerformed(ActionEvent evt) {
        int i = table_carreras.getSelectedRow();
        if(i >= 0){
            Carrera t = controller._getCarreras(false).get(i);
            new Admin_New_Carrera(t).setVisible(true);
        }else{
            JOptionPane.showMessageDialog(rootPane, "Debe seleccionar primero una carrera de la tabla");
        }
    }

    /**
     * Confirms using the career's toString text, then deletes by the selected row index through
     * the controller.
     */
    private void b_carrera_delActionPerformed(ActionEvent evt) {
        int i = table_carreras.getSelectedRow();
        if(i >= 0){
            Carrera t = controller._getCarreras(false).get(i);
            String msj = "Seguro que desea borrar la carrera " + t.toString() + "?";
            int r = JOptionPane.showConfirmDialog(rootPane, msj, "Borrar Carrera",  JOptionPane.YES_NO_OPTION);
            if (r == JOptionPane.YES_OPTION) {
                controller.del_carrera(i);
            }
        }else{
            JOptionPane.showMessageDialog(rootPane, "Debe seleccionar primero una carrera de la tabla");
        }
    }
    
    /**
     * Public, so other code can trigger the same confirm-then-delete flow. It reads the selection
     * from the Tutorías table, and with nothing selected it only shows a prompt.
     */
    public void del_tutoria(){
        int i = table_tutorias.getSelectedRow();
        if(i >= 0){
            Tutoria t = controller._getTutorias().get(i);
            // The message uses the record's code and name, the same two values the Tutorías table
            // shows.
            String msj = "Seguro que desea borrar la tutoría " + t.getCod() + " " + t.getNom() + "?";
            int r = JOptionPane.showConfirmDialog(rootPane, msj, "Borrar Tutoría",  JOptionPane.YES_NO_OPTION);
            if (r == JOptionPane.YES_OPTION) {
                controller.del_tutoria(i);
            }
        }else{
            JOptionPane.showMessageDialog(rootPane, "Debe seleccionar primero una tutoría de la tabla");
        }
    }
    
    /**
     * Same flow as del_tutoria, for the Tutores table. The gender check picks the masculine or
     * feminine noun for the tutor in the question.
     */
    public void del_tutor(){
        int i = table_tutores.getSelectedRow();
        if(i >= 0){
            Tutor t = controller._getTutores().get(i);
            String msj = "Seguro que desea borrar ";
            msj += t.getGenero() == 1 ? "el tutor ": "la tutora ";
            msj += t.getId() + " - " + t.getNombre() + " " + t.getPriApellido() + " " + t.getSegApellido() + "?";
            int r = JOptionPane.showConfirmDialog(rootPane, msj, "Borrar Tutor",  JOptionPane.YES_NO_OPTION);
            if (r == JOptionPane.YES_OPTION) {
                // Deletes by row index, so the tutor list order must match the table order, as it
                // does for the other tabs.
                controller.del_tutor(i);
            }
        }else{
            JOptionPane.showMessageDialog(rootPane, "Debe seleccionar primero un tutor de la tabla");
        }
    }
    /**
     * Fills only the table of the selected tab. An index outside 0 to 4, such as -1 when no tab is
     * selected, matches default and loads nothing.
     */
    private void update_tables(){
        switch(tab_pane.getSelectedIndex()){
            case 0:
                fillTable_Tutorias();
                break;
            case 1:
                fillTable_Grupos();
                break;
            case 2:
                fillTable_Tutores();
                break;
            case 3:
                fillTable_Estudiantes();
                break;
            case 4:
                fillTable_Carreras();
                break;
            default:
                break;
        }
        // Runs on every refresh, including after observer notifications, so the banner stays
        // centred.
        fixIma();
    }
    
    /**
     * Sets the window title to the tab's name, clears the table, then appends one row per career
     * in list order. That order is what the edit and delete handlers rely on.
     */
    private void fillTable_Carreras(){
        setTitle("Carreras  -  ExS");
        limpiaTabla(table_carreras);
        ArrayList<Carrera> list = controller.getCarreras(false);
        DefaultTableModel modelo = (DefaultTableModel) table_carreras.getModel();
        for(int i = 0; i < list.size(); i++){
            modelo.addRow(list.get(i).toArray());
        }
    }
    
    /**
     * Same clear-and-append pattern, except the career column is rewritten for each row before the
     * row is added.
     */
    private void fillTable_Estudiantes(){
        setTitle("Estudiantes  -  ExS");
        limpiaTabla(table_estudiantes);
        ArrayList<Estudiante> list = controller.getEstudiantes();
        Object[] array;
        DefaultTableModel modelo = (DefaultTableModel) table_estudiantes.getModel();
        for(int i = 0; i < list.size(); i++){
            array = list.get(i).toArray();
            // Expects element 8 to be a String holding an integer. For example, "3" becomes
            // getCarrera(3). A non-numeric string would throw NumberFormatException, and a
            // non-String value would throw ClassCastException.
            array[8] = controller.getCarrera(Integer.parseInt((String)array[8]));
            modelo.addRow(array);
        }
    }
    
    /**
     * Clears the table and refills it in getTutores order, one row per tutor.
     */
    private void fillTable_Tutores(){
        setTitle("Tutores  -  ExS");
        limpiaTabla(table_tutores);
        ArrayList<Tutor> list = controller.getTutores();
        DefaultTableModel modelo = (DefaultTableModel) table_tutores.getModel();
        for(int i = 0; i < list.size(); i++){
            modelo.addRow(list.get(i).toArray());
        }
    }
    
    /**
     * Clears the table and refills it in getTutorias order, one row per tutoria.
     */
    private void fillTable_Tutorias(){
        setTitle("Tutorías  -  ExS");
        limpiaTabla(table_tutorias);
        ArrayList<Tutoria> list = controller.getTutorias();
        DefaultTableModel modelo = (DefaultTableModel) table_tutorias.getModel();
        for(int i = 0; i < list.size(); i++){
            modelo.addRow(list.get(i).toArray());
        }
    }

    /**
     * Removes row 0 repeatedly until the model reports no rows. On an already empty table the loop
     * body never runs.
     */
    private void limpiaTabla(JTable tabla) {
        DefaultTableModel modelo = (DefaultTableModel) tabla.getModel();
        while (modelo.getRowCount() != 0) {
            modelo.removeRow(0);
        }
    }
    
    /**
     * Builds each three-cell row by hand: code, name and the controller's group count for that
     * code. Rows follow getTutorias order, which b_grupo_editarActionPerformed depends on.
     */
    private void fillTable_Grupos(){
        setTitle("Grupos  -  ExS");
        limpiaTabla(table_grupos);
        ArrayList<Tutoria> list = controller.getTutorias();
        Object[] array;
        DefaultTableModel modelo = (DefaultTableModel) table_grupos.getModel();
        for(int i = 0; i < list.size(); i++){
            array = new Object[3];
            array[0] = list.get(i).getCod();
            array[1] = list.get(i).getNom();
            // Asks the controller for the count on every row, so filling the tab costs one call
            // per tutoria.
            array[2] = controller.getCantidadGrupos(list.get(i).getCod());
            modelo.addRow(array);
        }
    }
    
    private void fillTable_(){
        JOptionPane.showMessageDialog(rootPane, "Se actualiza table OTRO!!");
    }
    
    /**
     * Starts the program: creates and shows the main window on the event thread.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // If the controller is unusable, the constructor exits the program before
                // setVisible is reached.
                new Admin_Main().setVisible(true);
            }
        });
    }

    /**
     * Every component field below is created in initComponents and stays null when the constructor
     * takes its error path.
     */
    private JButton b_carrera_add;
    private JButton b_carrera_del;
    private JButton b_carrera_edit;
    private JButton b_est_add;
    private JButton b_est_del;
    private JButton b_est_edit;
    private JButton b_grupo_editar;
    private JButton b_tutor_add;
    private JButton b_tutor_del;
    private JButton b_tutor_edit;
    private JButton b_tutoria_add;
    private JButton b_tutoria_del;
    private JButton b_tutoria_edit;
    private JPanel p_carreras;
    private JLabel l_ima;
    private JPanel p_estudiantes;
    private JPanel p_grupos;
    private JPanel p_tutores;
    private JPanel p_tutorias;
    private JScrollPane scrpane1;
    private JScrollPane scrpane2;
    private JScrollPane scrpane3;
    private JScrollPane scrpane4;
    private JScrollPane scrpane5;
    private JTabbedPane tab_pane;
    private JTable table_carreras;
    private JTable table_estudiantes;
    private JTable table_grupos;
    private JTable table_tutores;
    private JTable table_tutorias;

    /**
     * Called by the controller when it notifies observers, and runs on the thread that sends the
     * notification. It reloads only the table of the visible tab, so other tabs pick up changes
     * when they are selected.
     */
    @Override
    public void update(Observable o, Object arg) {
        update_tables();
    }
}
