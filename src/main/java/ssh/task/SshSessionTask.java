/*
 * Defers opening a JSch session. The four stored connection fields go to hutool's
 * JschUtil.openSession only when call() runs, and the session it returns is handed back as an
 * Object through the Func0 interface.
 */
package ssh.task;

import cn.hutool.core.lang.func.Func0;
import cn.hutool.extra.ssh.JschUtil;

public final class SshSessionTask implements Func0 {

    public final String host;

    public final int port;

    public final String username;

    public final String password;

    public SshSessionTask(String host, int port, String username, String password) {
        this.host = host;
        this.port = port;
        this.username = username;
        this.password = password;
    }

    @Override
    public final Object call() {
        return JschUtil.openSession(this.host, this.port, this.username, this.password);
    }
}
