/*
 * Splits a string on one delimiter character, except where the delimiter sits inside double quotes
 * or right after a backslash outside quotes; quotes and backslashes stay in the tokens. position
 * holds where the last token stopped, starting at -1 so the first token begins at index 0. For
 * a,"b,c",d with ',' the tokens are a, "b,c" and d.
 */
package cn.zalreria.gmtls;

public class QuotedTokenizer {
    public int position;
    public char delimiter;
    public String input;
    public StringBuffer buffer = new StringBuffer();

    public QuotedTokenizer(String input, char delimiter) {
        this.input = input;
        this.position = -1;
        this.delimiter = delimiter;
    }

    /**
     * A trailing delimiter yields one more empty token, and an empty input yields exactly one
     * empty token.
     */
    public boolean hasMoreTokens() {
        return position != input.length();
    }

    public String nextToken() {
        if (position == input.length()) {
            return null;
        }
        int index = position + 1;
        this.buffer.setLength(0);
        boolean quoted = false;
        boolean escaped = false;

        // quotes and backslashes are kept in the token
        while (index != input.length()) {
            char ch = input.charAt(index);
            if (ch == '"') {
                if (!escaped) {
                    quoted = !quoted;
                }
                buffer.append(ch);
                escaped = false;
            } else if (!escaped && !quoted) {
                if (ch == '\\') {
                    buffer.append(ch);
                    escaped = true;
                } else if (ch == delimiter) {
                    break;
                } else {
                    buffer.append(ch);
                }
            } else {
                buffer.append(ch);
                escaped = false;
            }
            index++;
        }

        position = index;
        return this.buffer.toString();
    }
}
