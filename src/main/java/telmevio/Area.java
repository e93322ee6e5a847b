package telmevio;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.Timer;

import util.FormaGeometrica;

/**
 * Drawing panel. Finished shapes live in formasDesenhadas; the shape still being dragged is drawn
 * only in paint, from the origem and destino points. The Swing timer drives repaints, so field
 * changes show up at the next tick.
 */
public class Area extends JPanel implements ActionListener {

    private Timer timer;
    private int origemx; // Usado para armazenar a origem x de onde ouve um clique do mouse
    private int origemy; // Usado para armazenar a origem y de onde ouve um clique do mouse
    private int destinox; // Usado para armazenar a última posição do x do mouse efetuada de um clique contínuo
    private int destinoy; // Usado para armazenar a última posição do y do mouse efetuada de um clique contínuo
    private JanelaPrincipal pai;
    public ArrayList<FormaGeometrica> formasDesenhadas; // Lista de formas geométricas que devem ser mantidas na tela

    public Area(JanelaPrincipal jp) {
        this.pai = jp;
        formasDesenhadas = new ArrayList<FormaGeometrica>();
        // Adiciona os tratadores de eventos
        addMouseListener(new TratarEventosBotaoMouse());
        addMouseMotionListener(new TratarEventosMovimentoMouse());
        
        setFocusable(true);
        setBackground(Color.WHITE);
        setDoubleBuffered(true);
        
        // Repaints every 100 ms while idle. mousePressed drops the delay to 5 ms during a drag and
        // mouseReleased restores 100.
        timer = new Timer(100, this);
        timer.start();
        zerarCoordenadas();
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        Graphics2D g2d = (Graphics2D) g;
        g2d.setColor(Color.blue);
        // Ativar antialiasing nas figuras
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        desenharFormasAnteriores(g2d);
        // Para evitar que seja desenhada a forma quando ainda ninguem a selecionou
        if (destinox != -1) {

            int x, y, la, al; // la = largura, al = altura
            // Decidindo o x de partida para desenhar
            if (origemx < this.destinox) {
                x = origemx;
                la = destinox - origemx;
            } else {
                x = destinox;
                la = origemx - destinox;
            }
            // Decidindo o y de partida para desenhar
            if (origemy < this.destinoy) {
                y = origemy;
                al = destinoy - origemy;
            } else {
                y = destinoy;
                al = origemy - destinoy;
            }
            
            // While formaGeometrica is still "" (no tool chosen), neither branch matches and no
            // preview is drawn.
            if (pai.formaGeometrica.equals("retangulo")) {
                g2d.drawRect(x, y, la, al);
            } else if (pai.formaGeometrica.equals("elipse")) {
                // The preview ellipse is filled semi-transparent green (alpha 125). Stored
                // ellipses are drawn as blue outlines by desenharFormasAnteriores.
                g2d.setPaint(new Color(0, 255, 0, 125)); // Preenche as elipses
                g2d.fillOval(x, y, la, al);
            }

        }

    }

    /**
     * -1 means no point has been recorded. paint tests only destinox, so every reset must set it
     * to -1.
     */
    public void zerarCoordenadas() {
        this.origemx = -1;
        this.origemy = -1;
        this.destinox = -1;
        this.destinoy = -1;
    }

    public void actionPerformed(ActionEvent e) {
        repaint();
    }

    /**
     * Draws stored shapes in insertion order. A tipo other than the two known names is skipped.
     */
    private void desenharFormasAnteriores(Graphics2D g2d) {
        for (FormaGeometrica forma : formasDesenhadas) {
            if (forma.tipo.equals("retangulo")) {
                g2d.drawRect(forma.x, forma.y, forma.largura, forma.altura);
            } else if (forma.tipo.equals("elipse")) {
                g2d.drawOval(forma.x, forma.y, forma.largura, forma.altura);
            }
        }
    }

    /* limpa a imagem da tela */
    public void limparImagem() {
        // Resetting the coordinates also removes the preview of the last drag.
        formasDesenhadas.clear();
         zerarCoordenadas();
    }

    /* Trata os eventos que envolvam cliques no mouse */
    private class TratarEventosBotaoMouse extends MouseAdapter {

        @Override
        public void mousePressed(MouseEvent e) {            
            // Clearing destino first keeps the last drag from being previewed against the new
            // origin.
            destinox = -1;
            destinoy = -1;
            origemx = e.getX();
            origemy = e.getY();
            timer.setDelay(5);
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            // Decide qual a extremidade superior
            // esquerda para traçar o retângulo
            int topx, topy, la, al;
            destinox = e.getX();
            destinoy = e.getY();
            timer.setDelay(100);
            // Decidindo o x de partida para desenhar
            if (origemx < destinox) {
                topx = origemx;
                la = destinox - origemx;
            } else {
                topx = destinox;
                la = origemx - destinox;
            }
            // Decidindo o y de partida para desenhar
            if (origemy < destinoy) {
                topy = origemy;
                al = destinoy - origemy;
            } else {
                topy = destinoy;
                al = origemy - destinoy;
            }
            
            // A shape is added on every release. This includes a click with no drag (size 0) and a
            // press made before any tool is chosen (tipo "").
            formasDesenhadas.add(new FormaGeometrica(topx, topy, la, al, pai.formaGeometrica));
        }
    }

    /* Trata os eventos que envolvam movimentos do mouse */
    private class TratarEventosMovimentoMouse extends MouseAdapter {

        @Override
        public void mouseMoved(MouseEvent e) {
            // Writes the pointer position to the coordinate labels of JanelaPrincipal.
            pai.jLabel1.setText("" + e.getX());
            pai.jLabel2.setText("" + e.getY());
        }

        @Override
        public void mouseDragged(MouseEvent e) {
            destinox = e.getX();
            destinoy = e.getY();
            pai.jLabel1.setText("" + e.getX());
            pai.jLabel2.setText("" + e.getY());
        }
    }
}
