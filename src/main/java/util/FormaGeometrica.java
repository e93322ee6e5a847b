package util;

/**
 * Forma geométrica guardada pela Area depois de um arraste: canto superior esquerdo, largura,
 * altura e o tipo ("retangulo" ou "elipse").
 */
public class FormaGeometrica {

    public int x;
    public int y;
    public int largura;
    public int altura;
    public String tipo;

    public FormaGeometrica(int x, int y, int largura, int altura, String tipo) {
        this.x = x;
        this.y = y;
        this.largura = largura;
        this.altura = altura;
        this.tipo = tipo;
    }
}
