/*
 * Shows a dialog with the program's title in a centred label and a Fechar button that disposes it.
 * The constructor builds and sizes the components first, then centres the dialog on its parent.
 * Whether the dialog blocks depends on the modal flag the caller passes.
 */
package util;

/**
 * Janela "Sobre" aberta pelo menu Sobre > Autores.
 */
public class Sobre extends javax.swing.JDialog {

    /** Creates new form Sobre */
    public Sobre(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // This runs after initComponents because the dialog is only sized by pack; centring an
        // unsized dialog would place its corner, not its middle, over the parent.
        setLocationRelativeTo(parent);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jBFechar = new javax.swing.JButton();

        // Closing from the title bar frees the dialog the same way the Fechar button does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Sobre");
        setResizable(false);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("Pintor Vetorial J2D");

        jBFechar.setText("Fechar");
        jBFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBFecharActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The label's preferred width is 240 but it may grow to any width, so the text stays
        // centred while the button sits centred beneath it.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(jBFechar)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addGap(18, 18, 18)
                .addComponent(jBFechar)
                .addContainerGap())
        );

        // Sizes the window to the layout's preferred sizes; with setResizable(false) the user
        // cannot change this size afterwards.
        pack();
    }// </editor-fold>

    private void jBFecharActionPerformed(java.awt.event.ActionEvent evt) {
        // For a modal dialog, this also lets the caller's setVisible(true) return.
        dispose();
    }

    // Variables declaration - do not modify
    private javax.swing.JButton jBFechar;
    private javax.swing.JLabel jLabel1;
    // End of variables declaration
}
