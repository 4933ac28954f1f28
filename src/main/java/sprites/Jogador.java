/*
 * A player sprite that starts at a fixed spot near the bottom of the play area and moves a fixed
 * step per call, leaving collision handling to the caller.
 */
package sprites;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import util.Desenhador;
import util.Util;

public final class Jogador extends Sprite {
	
	/**
	 * Read once per instance: level 1 steps 2 pixels, any other level 1 pixel.
	 */
	private final int PASSO = (Util.getLabirintoAtual() == 1 ? 2 : 1);
	
	public Jogador(Image imagem) {
		super(imagem);
		posicaoInicial();
	}
	
	/**
	 * Start position is at get_X, with the sprite's bottom 2 pixels above get_Y() + ALTURA_JOGO.
	 */
	public final void posicaoInicial() {
		setPosition(
			Desenhador.get_X(), 
			Desenhador.get_Y() + Desenhador.ALTURA_JOGO - getHeight() - 2
		);
	}
	
	public final void moveDown() {
		setPosition(getX(), getY() + PASSO);
	}
	
	public final void moveUp() {
		setPosition(getX(), getY() - PASSO);
	}
	
	public final void moveLeft() {
		setPosition(getX() - PASSO, getY());
	}
	
	public final void moveRight() {
		setPosition(getX() + PASSO, getY());
	}
	
}
