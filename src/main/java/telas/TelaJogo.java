package telas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

import main.LabirintoJ2ME;

import sprites.Jogador;

import util.Desenhador;
import util.Util;

public final class TelaJogo extends GameCanvas implements Runnable {
	
    private Sprite            labirinto;
	private Image             feito;
	/**
	 * Built in the field initializer, before the constructor body. Its step and start position
	 * come from the level and Desenhador values at that moment.
	 */
	private Jogador           jogador = new Jogador(Image.createImage("/imagens/jogador.png"));
	private final LabirintoJ2ME controlador;
	
	private volatile boolean  rodando = true;
   
    /**
     * Inicializa a tela do jogo.
     * @throws Exception
     */
    public TelaJogo(LabirintoJ2ME controlador) throws Exception {
        super(true);
        this.controlador = controlador;
        atualizaImagens();
        new Thread(this).start();
    }
    
    /**
     * Trata os eventos do jogo.
     */
    public final void run() {
        Graphics graficos = getGraphics();
        int acao;
        while (rodando) {
            acao = getKeyStates();
            if (acao == GameCanvas.DOWN_PRESSED) { //baixo
                jogador.moveDown();
                if (jogador.collidesWith(labirinto, true)) { //volta a posição do jogador caso colida
                    jogador.moveUp();
                }
            } else if (acao == GameCanvas.UP_PRESSED) { //cima
                jogador.moveUp();
                if (jogador.collidesWith(labirinto, true)) { //volta a posição do jogador caso colida
                    jogador.moveDown();
                }
            } else if (acao == GameCanvas.RIGHT_PRESSED) { //direita
                jogador.moveRight();
                if (jogador.collidesWith(labirinto, true)) { //volta a posição do jogador caso colida
                    jogador.moveLeft();
                }
            } else if (acao == GameCanvas.LEFT_PRESSED) { //esquerda
                jogador.moveLeft();
                if (jogador.collidesWith(labirinto, true) || //volta a posição do jogador caso colida
                    jogador.getX() < Desenhador.get_X()) {
                    jogador.moveRight();
                }
            }
            draw(graficos);
            // Reaching get_Y or above counts as finishing. The message shows for 2 s, then
            // fimDeJogo rebuilds the menus and break ends this thread.
            if (jogador.getY() <= Desenhador.get_Y()) {
                drawFeito(graficos);
                Util.sleep(Util.INTERVALO_FEITO);
                controlador.fimDeJogo();
                break;
            }
            // 25 ms per frame is about 40 moves per second, for example 80 px/s at a step of 2.
            Util.sleep(Util.INTERVALO_JOGO);
        }
    }
    
    /**
     * Desenha na tela o labirinto e o jogador.
     */
    public final void draw(Graphics g) {
        // Clearing first removes the sprite drawn at its previous position.
        Desenhador.clear(g);
        Desenhador.draw(g, labirinto, 0, 0);
        jogador.paint(g);
        flushGraphics();
    }
    
    /**
     * Mensagem de finalizado.
     * @param g
     */
    public final void drawFeito(Graphics g) {
    	Desenhador.draw(g, feito, Desenhador.CENTRO, Desenhador.CENTRO);
        flushGraphics();
    }
    
    /**
     * Atualiza as imagens da tela de jogo.
     * @throws Exception
     */
    public final void atualizaImagens() throws Exception {
    	feito = null;
    	labirinto = null;
    	System.gc();
    	feito = Image.createImage("/imagens/" + Util.getLocaleLanguage() + "/feito.png");
        labirinto = new Sprite(Image.createImage("/imagens/labirinto" + Util.getLabirintoAtual() + ".png"));
    }
    
    /**
     * Reseta a posição inicial do jogador.
     */
    public final void reset() {
    	jogador.posicaoInicial();
    }
    
    public final void setRodando(boolean rodando) {
    	this.rodando = rodando;
    }
}
