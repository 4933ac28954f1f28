/*
 * Draws images and sprites inside a fixed-size game area centred on the screen. init stores the
 * screen size, and get_X and get_Y turn it into the area's top-left corner. Every public draw and
 * clear offsets by that corner, so init must run first, or a 128 area starts at (-64, -64).
 */
package util;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public abstract class Desenhador {
	public static final int CENTRO = -1;
	private static int larguraTela;
	private static int alturaTela;
	public static int LARGURA_JOGO = 128;
	public static int ALTURA_JOGO = 128;
	private static final int LEFT_TOP = Graphics.LEFT | Graphics.TOP;

	public static final void init(int largura, int altura) {
		larguraTela = largura;
		alturaTela = altura;
	}

	private static final void draw(Graphics g, Image img, int x, int y, int pos) {
		g.drawImage(img, x, y, pos);
	}

	public static final void draw(Graphics g, Sprite sprite, int x, int y) {
		sprite.setPosition(get_X(), get_Y());
		sprite.paint(g);
	}

	public static final void draw(Graphics g, Image img, int x, int y) {
		draw(g, img, calcula_X(x, img.getWidth()), calcula_Y(y, img.getHeight()), LEFT_TOP);
	}

	// CENTRO centraliza a imagem na area de jogo
	private static final int calcula_Y(int y, int height) {
		if (y == CENTRO) {
			return get_Y() + ((ALTURA_JOGO - height) / 2);
		} else {
			return get_Y() + y;
		}
	}

	/**
	 * With width 32, a game width of 128 and a 176 screen, CENTRO gives 24 + 48 = 72. Any other x
	 * is taken relative to the area, so -1 can't be used as a real position.
	 */
	private static final int calcula_X(int x, int width) {
		if (x == CENTRO) {
			return get_X() + ((LARGURA_JOGO - width) / 2);
		} else {
			return get_X() + x;
		}
	}

	public static final void draw(Graphics g, Image img, int x, int y, Image esquerda, Image direita) {
		int X = calcula_X(x, img.getWidth());
		int Y = calcula_Y(y, img.getHeight());

		draw(g, img, X, Y, LEFT_TOP);
		// The side images sit 3 px lower. The left one starts 12 px left of img, and the right one
		// ends 12 px past img's right edge.
		Y += 3;
		draw(g, esquerda, X - 12, Y, LEFT_TOP);
		draw(g, direita, X + img.getWidth() + 12 - direita.getWidth(), Y, LEFT_TOP);
	}

	public static final int get_X() {
		// Centraliza a area de jogo na tela, ex.: largura 176 e LARGURA_JOGO 128 dao (176-128)/2 = 24.
		return (larguraTela - LARGURA_JOGO) / 2;
	}

	public static final int get_Y() {
		return (alturaTela - ALTURA_JOGO) / 2;
	}

	public static final void clear(Graphics g) {
		g.setColor(0x00FFFFFF);
		g.fillRect(get_X(), get_Y(), LARGURA_JOGO, ALTURA_JOGO);
	}
}
