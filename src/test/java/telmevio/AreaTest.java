/*
 * Drives the drawing area with synthetic mouse and key events, sent on the event thread through
 * JanelaPrincipalTest's helpers. It then checks the stored shapes in formasDesenhadas or paints
 * the area into an off-screen image to test pixels. Each test opens a new main window and disposes
 * it afterwards, so no shapes or chosen tool carry over between tests.
 */
package telmevio;

import static org.junit.Assert.*;
import static telmevio.JanelaPrincipalTest.*;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import util.FormaGeometrica;

/** Drawing with the toolbar's tools on the Area of a started main window. */
public class AreaTest {

    private JanelaPrincipal jp;
    private Area area;

    @Before
    public void abrirJanela() throws Exception {
        jp = abrir();
        area = todos(jp, Area.class).get(0);
    }

    @After
    public void fecharJanela() throws Exception {
        noEdt(jp::dispose);
    }

    @Test
    public void arrastarComORetanguloGuardaEDesenhaRetangulos() throws Exception {
        noEdt(ferramenta(jp, "rect.png")::doClick);
        arrastar(10, 20, 110, 70);
        // A drag from (10,20) to (110,70) is expected to store width 110-10=100 and height
        // 70-20=50.
        assertForma(area.formasDesenhadas.get(0), 10, 20, 100, 50, "retangulo");
        arrastar(200, 150, 260, 190);
        assertEquals(2, area.formasDesenhadas.size());
        assertForma(area.formasDesenhadas.get(1), 200, 150, 60, 40, "retangulo");
        BufferedImage img = pintar();
        // (10,45) lies on the left edge of the first rectangle and (60,45) inside it, so a blue
        // edge with a white interior shows that only the outline is drawn.
        assertEquals(Color.BLUE.getRGB(), img.getRGB(10, 45));
        assertEquals(Color.WHITE.getRGB(), img.getRGB(60, 45));
    }

    @Test
    public void arrastarComAElipseMostraPreviaVerdeEGuardaContornoAzul() throws Exception {
        noEdt(ferramenta(jp, "elipse.png")::doClick);
        mouse(MouseEvent.MOUSE_PRESSED, 200, 150);
        // The drag goes up and to the left, yet the shape is expected at corner (100,50) with size
        // 100x100, so the stored corner is the smaller of each pair of coordinates.
        mouse(MouseEvent.MOUSE_DRAGGED, 100, 50);
        // (150,100) is the centre of the ellipse being dragged; a fully green pixel there means
        // the preview is filled.
        Color centro = new Color(pintar().getRGB(150, 100));
        assertTrue(centro.getGreen() == 255 && centro.getRed() < 200 && centro.getBlue() < 200);
        mouse(MouseEvent.MOUSE_RELEASED, 100, 50);
        assertEquals(1, area.formasDesenhadas.size());
        assertForma(area.formasDesenhadas.get(0), 100, 50, 100, 100, "elipse");
        // Picking the tool again drops the preview, so only the stored outline is painted.
        noEdt(ferramenta(jp, "elipse.png")::doClick);
        BufferedImage img = pintar();
        assertEquals(Color.WHITE.getRGB(), img.getRGB(150, 100));
        Color borda = new Color(img.getRGB(100, 100)); // antialiased, so nearly pure blue
        assertTrue(borda.getBlue() == 255 && borda.getRed() < 30 && borda.getGreen() < 30);
    }

    @Test
    public void coordenadasSeguemOPonteiro() throws Exception {
        mouse(MouseEvent.MOUSE_MOVED, 33, 44);
        assertEquals("33", jp.jLabel1.getText());
        assertEquals("44", jp.jLabel2.getText());
    }

    @Test
    public void limparENovoApagamODesenho() throws Exception {
        noEdt(ferramenta(jp, "rect.png")::doClick);
        arrastar(10, 10, 50, 50);
        // Ctrl+Space on the area is expected to clear the stored shapes, just as the Novo menu
        // item is below.
        noEdt(() -> area.dispatchEvent(new KeyEvent(area, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
                InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_SPACE, KeyEvent.CHAR_UNDEFINED)));
        assertTrue(area.formasDesenhadas.isEmpty());
        arrastar(10, 10, 50, 50);
        noEdt(item(jp, "Novo")::doClick);
        assertTrue(area.formasDesenhadas.isEmpty());
    }

    @Test
    public void cursorViraMiraSoDepoisDeEscolherFerramenta() throws Exception {
        // With no tool chosen, entering the area must leave the default cursor.
        mouse(MouseEvent.MOUSE_ENTERED, 5, 5);
        assertEquals(Cursor.DEFAULT_CURSOR, area.getCursor().getType());
        noEdt(ferramenta(jp, "elipse.png")::doClick);
        mouse(MouseEvent.MOUSE_ENTERED, 5, 5);
        assertEquals(Cursor.CROSSHAIR_CURSOR, area.getCursor().getType());
    }

    private void arrastar(int x1, int y1, int x2, int y2) throws Exception {
        mouse(MouseEvent.MOUSE_PRESSED, x1, y1);
        mouse(MouseEvent.MOUSE_DRAGGED, x2, y2);
        mouse(MouseEvent.MOUSE_RELEASED, x2, y2);
    }

    private void mouse(int id, int x, int y) throws Exception {
        // Each event carries the left-button mask and a click count of 1, and is not a popup
        // trigger.
        noEdt(() -> area.dispatchEvent(new MouseEvent(area, id, System.currentTimeMillis(),
                InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false)));
    }

    private BufferedImage pintar() throws Exception {
        // TYPE_INT_RGB pixels read back with alpha 255, so they compare equal to Color.getRGB() of
        // opaque colours.
        BufferedImage img = new BufferedImage(area.getWidth(), area.getHeight(), BufferedImage.TYPE_INT_RGB);
        noEdt(() -> {
            Graphics g = img.createGraphics();
            area.paint(g);
            g.dispose();
        });
        return img;
    }

    private static void assertForma(FormaGeometrica f, int x, int y, int largura, int altura, String tipo) {
        assertEquals(tipo, f.tipo);
        assertEquals(x, f.x);
        assertEquals(y, f.y);
        assertEquals(largura, f.largura);
        assertEquals(altura, f.altura);
    }
}
