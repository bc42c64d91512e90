package app.core.ui.view.listener;

/**
 * 可播放的
 */
public interface Playable
{
    /**
     * 播放
     */
    void play();
    /**
     * 暂停
     */
    void pause();
}
