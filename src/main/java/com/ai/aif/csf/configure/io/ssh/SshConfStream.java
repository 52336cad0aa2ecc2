package com.ai.aif.csf.configure.io.ssh;

import com.ai.aif.csf.configure.io.api.ConfStream;
import com.ai.aif.csf.configure.parser.event.ParseEvent;
import com.ai.aif.csf.configure.ssh2.Connection;
import com.ai.aif.csf.configure.ssh2.SCPClient;
import com.ai.aif.csf.configure.utils.Files;
import com.ai.aif.csf.configure.utils.Paths;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * uri为lssh://user:password@host:port/dir时，以密码登录后通过scp读取dir下的配置文件，
 * 关闭流时同时关闭会话和连接
 */
public class SshConfStream implements ConfStream {

    @Override
    public InputStream openStream(ParseEvent event) throws IOException {
        String rest = event.uri().substring(Files.LSSH_URL_PREFIX.length());
        int at = rest.lastIndexOf('@');
        String userInfo = rest.substring(0, at);
        rest = rest.substring(at + 1);
        int slash = rest.indexOf('/');
        String dir = slash < 0 ? "" : rest.substring(slash);
        String hostPort = slash < 0 ? rest : rest.substring(0, slash);
        int colon = hostPort.lastIndexOf(':');
        int userColon = userInfo.indexOf(':');

        final Connection conn = colon < 0 ? new Connection(hostPort)
                : new Connection(hostPort.substring(0, colon), Integer.parseInt(hostPort.substring(colon + 1)));
        try {
            conn.connect();
            if (!conn.authenticateWithPassword(userInfo.substring(0, userColon), userInfo.substring(userColon + 1))) {
                throw new IOException("SSH password authentication failed for " + hostPort);
            }
        } catch (IOException ex) {
            conn.close();
            throw ex;
        }
        InputStream input;
        try {
            input = new SCPClient(conn).get(Paths.concatPath(dir, event.path()));
        } catch (IOException ex) {
            // the remote scp reports the file as missing or unreadable
            conn.close();
            return null;
        }
        return new FilterInputStream(input) {
            @Override
            public void close() throws IOException {
                try {
                    super.close();
                } finally {
                    conn.close();
                }
            }
        };
    }
}
