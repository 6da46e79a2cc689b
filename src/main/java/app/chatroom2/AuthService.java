package app.chatroom2;

/**
 * The Auth service of the chat session (AppSession hands it out).
 */
public interface AuthService {
}
