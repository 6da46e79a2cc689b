/*
 * Implemented by a connection so that a MessageListener can be attached to it.
 */
package quote2;

/**
 * socket链接，用于注册回调
 */
public interface MessageSource {
    void setListener(MessageListener listener);
    
}
