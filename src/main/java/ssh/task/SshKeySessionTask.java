/*
 * Defers opening a JSch session until call(). The constructor stores host, port, username, the
 * password string and the key bytes. call() passes all five, in constructor order, to hutool's
 * JschUtil.openSession and returns whatever it gives back as an Object.
 */
package ssh.task;

import cn.hutool.core.lang.func.Func0;
import cn.hutool.extra.ssh.JschUtil;

public final class SshKeySessionTask implements Func0 {
    public final String host;

    public final int port;

    public final String username;

    public final String password;

    public final byte[] key;

    public SshKeySessionTask(String host, int port, String username, String password, byte[] key) {
        this.host = host;
        this.port = port;
        this.username = username;
        this.password = password;
        this.key = key;
    }

    @Override
    public final Object call() {
        return JschUtil.openSession(this.host, this.port, this.username, this.password, this.key);
    }
}
