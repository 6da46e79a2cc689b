package app.chatroom2;

/**
 * The Chat service of the chat session (AppSession hands it out).
 */
public interface ChatService {
}
