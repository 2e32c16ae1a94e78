package cn.egame.terminal.paysdk;

/**
 * Stand-in for China Telecom's exit listener, which is not rebuilt.
 */
public interface EgameExitListener {

    void exit();

    void cancel();
}
