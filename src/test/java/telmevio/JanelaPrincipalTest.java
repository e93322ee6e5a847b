/*
 * Tests the main window's start-up and the dialogs its menus open. It also holds the static
 * helpers that AreaTest imports: opening the window, running code on the event thread, searching
 * component trees, and finding tools and menu items. Menu items that open a modal dialog would
 * block whoever clicks them. clicarDepois therefore posts the click to the event thread and
 * returns a latch, while the test thread polls with esperar for the dialog and acts on it through
 * noEdt. The latch reaching zero proves the click returned once the dialog closed.
 */
package telmevio;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import util.Sobre;

/** The start of the main window, and the dialogs its menus open. */
public class JanelaPrincipalTest {

    private JanelaPrincipal jp;

    @Before
    public void abrirJanela() throws Exception {
        jp = abrir();
    }

    @After
    public void fecharJanela() throws Exception {
        noEdt(jp::dispose);
    }

    @Test
    public void abreSemFerramentaEscolhida() {
        assertTrue(jp.isShowing());
        assertEquals("Pintor Vetorial J2D", jp.getTitle());
        // Both tool icons are expected to be 24 pixels wide.
        assertEquals(24, ((ImageIcon) ferramenta(jp, "rect.png").getIcon()).getIconWidth());
        assertEquals(24, ((ImageIcon) ferramenta(jp, "elipse.png").getIcon()).getIconWidth());
        assertEquals("", jp.formaGeometrica);
    }

    @Test
    public void autoresAbreSobreModalQueOBotaoFecha() throws Exception {
        CountDownLatch fim = clicarDepois("Autores");
        Sobre sobre = esperar(Sobre.class);
        assertTrue(sobre.isModal());
        assertSame(jp, sobre.getOwner());
        noEdt(todos(sobre, JButton.class).get(0)::doClick);
        // After Fechar is clicked, the dialog must be hidden and the blocked click must finish
        // within ten seconds.
        assertFalse(sobre.isShowing());
        assertTrue(fim.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void abrirMostraONomeDoArquivoEscolhido() throws Exception {
        escolherEVerONome("Abrir", JFileChooser.OPEN_DIALOG, "desenho.txt");
    }

    @Test
    public void abrirCanceladoNaoMostraMensagem() throws Exception {
        CountDownLatch fim = clicarDepois("Abrir");
        JFileChooser fc = esperar(JFileChooser.class);
        noEdt(fc::cancelSelection);
        assertTrue(fim.await(10, TimeUnit.SECONDS));
        // After a cancel, any option pane could only be in a showing window, so hidden windows are
        // skipped.
        for (Window w : Window.getWindows()) {
            assertTrue(!w.isShowing() || todos(w, JOptionPane.class).isEmpty());
        }
    }

    @Test
    public void salvarMostraONomeEscolhido() throws Exception {
        escolherEVerONome("Salvar", JFileChooser.SAVE_DIALOG, "novo.txt");
    }

    /** Approves a file in the chooser that the menu item opens; the message must show its name. */
    private void escolherEVerONome(String texto, int tipoDialogo, String nome) throws Exception {
        CountDownLatch fim = clicarDepois(texto);
        JFileChooser fc = esperar(JFileChooser.class);
        assertEquals(tipoDialogo, fc.getDialogType());
        noEdt(() -> {
            // Only the file name is checked, so the file is placed in the temporary directory and
            // need not exist.
            fc.setSelectedFile(new File(System.getProperty("java.io.tmpdir"), nome));
            fc.approveSelection();
        });
        JOptionPane mensagem = esperar(JOptionPane.class);
        assertEquals(nome, mensagem.getMessage());
        // Setting a value on the option pane closes the dialog built around it, which releases the
        // blocked click.
        noEdt(() -> mensagem.setValue(JOptionPane.OK_OPTION));
        assertTrue(fim.await(10, TimeUnit.SECONDS));
    }

    private CountDownLatch clicarDepois(String texto) {
        CountDownLatch fim = new CountDownLatch(1);
        // The click goes through invokeLater and not invokeAndWait: a modal dialog keeps doClick
        // from returning, and waiting for it would hang the test thread.
        SwingUtilities.invokeLater(() -> {
            item(jp, texto).doClick();
            fim.countDown();
        });
        return fim;
    }

    /** Builds the main window on the event thread and shows it, as main does. */
    static JanelaPrincipal abrir() throws Exception {
        // A one-element array lets the lambda hand back the window it creates, since a lambda
        // cannot assign a local variable.
        JanelaPrincipal[] jp = new JanelaPrincipal[1];
        noEdt(() -> {
            jp[0] = new JanelaPrincipal();
            jp[0].setVisible(true);
        });
        return jp[0];
    }

    static void noEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * The search is depth first and includes nested containers, so a match inside a panel inside
     * another panel is still found, in tree order.
     */
    static <T> List<T> todos(Container c, Class<T> tipo) {
        List<T> achados = new ArrayList<T>();
        for (Component filho : c.getComponents()) {
            if (tipo.isInstance(filho)) {
                achados.add(tipo.cast(filho));
            }
            if (filho instanceof Container) {
                achados.addAll(todos((Container) filho, tipo));
            }
        }
        return achados;
    }

    static JToggleButton ferramenta(JanelaPrincipal jp, String icone) {
        for (JToggleButton b : todos(jp, JToggleButton.class)) {
            // The end of the icon description is compared against "/" plus the name, so "rect.png"
            // does not match a longer name ending in it. Every toggle is expected to carry an
            // ImageIcon, or the cast fails.
            if (((ImageIcon) b.getIcon()).getDescription().endsWith("/" + icone)) {
                return b;
            }
        }
        throw new AssertionError("no toggle with " + icone);
    }

    static JMenuItem item(JanelaPrincipal jp, String texto) {
        // Only the direct entries of each top-level menu are searched, not items inside submenus.
        for (int i = 0; i < jp.getJMenuBar().getMenuCount(); i++) {
            for (Component c : jp.getJMenuBar().getMenu(i).getMenuComponents()) {
                if (c instanceof JMenuItem && texto.equals(((JMenuItem) c).getText())) {
                    return (JMenuItem) c;
                }
            }
        }
        throw new AssertionError("no menu item " + texto);
    }

    /** Waits for a showing window that is, or holds, a component of the given type. */
    static <T> T esperar(Class<T> tipo) throws InterruptedException {
        // The loop makes 200 tries 50 ms apart, about ten seconds in all, before failing.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                // A window that is itself of the type, such as the Sobre dialog, is returned
                // directly. Otherwise the window's contents are searched, which finds a
                // JFileChooser or JOptionPane inside its dialog.
                if (w.isShowing() && tipo.isInstance(w)) {
                    return tipo.cast(w);
                }
                List<T> achados = w.isShowing() ? todos(w, tipo) : new ArrayList<T>();
                if (!achados.isEmpty()) {
                    return achados.get(0);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no window with " + tipo.getSimpleName());
    }
}
