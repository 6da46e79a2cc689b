package app.chatroom2;

/**
 * The User service of the chat session (AppSession hands it out).
 */
public interface UserService {
}
