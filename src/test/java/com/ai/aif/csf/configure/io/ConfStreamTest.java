package com.ai.aif.csf.configure.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ai.aif.csf.configure.Configure;
import com.ai.aif.csf.configure.cache.api.ICache;
import com.ai.aif.csf.configure.constant.I18nResource;
import com.ai.aif.csf.configure.exception.SettingException;
import com.ai.aif.csf.configure.parser.ParserManager;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.apache.sshd.common.NamedFactory;
import org.apache.sshd.common.kex.BuiltinDHFactories;
import org.apache.sshd.common.mac.BuiltinMacs;
import org.apache.sshd.common.signature.BuiltinSignatures;
import org.apache.sshd.scp.server.ScpCommandFactory;
import org.apache.sshd.server.ServerBuilder;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * J5: a file found on the classpath, in a file:// directory, over HTTP and over SSH; a missing file.
 */
public class ConfStreamTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Every build writes into this cache, and keys are read back with dot-separated names.
     */
    private final ICache cache = ParserManager.get(ICache.class);

    private File write(String name, String text) throws Exception {
        File file = new File(folder.getRoot(), name);
        // The parent directories are created so that names such as conf/… and remote/… work under
        // the temporary folder.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void classpathFileWithoutUri() throws Exception {
        Configure.build("j5-classpath.properties", true);
        assertEquals("found", cache.get("j5.classpath"));
    }

    @Test
    public void plainFilePathWithoutUri() throws Exception {
        File file = write("plain.properties", "j5.plain=yes");
        Configure.build(file.getAbsolutePath(), true);
        assertEquals("yes", cache.get("j5.plain"));
    }

    @Test
    public void directoryUriWithRoot() throws Exception {
        write("conf/j5-dir.yaml", "j5:\n  dir: local\n");
        // The URI, the root conf and the name resolve to folder/conf/j5-dir.yaml, and the YAML
        // nesting j5 → dir becomes the key j5.dir.
        Configure.build("j5-dir.yaml", "file://" + folder.getRoot().getAbsolutePath(), "conf", true);
        assertEquals("local", cache.get("j5.dir"));
    }

    @Test
    public void httpUri() throws Exception {
        // Port 0 lets the system choose a free port, which the test reads back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/base/", exchange -> {
            byte[] body = "<j5 http=\"served\"/>".getBytes(StandardCharsets.UTF_8);
            // Only the exact file path gets a 200 with a body; any other path gets a 404 with
            // length -1, meaning no body, which is what the missing-file check relies on.
            boolean known = exchange.getRequestURI().getPath().equals("/base/j5-http.xml");
            exchange.sendResponseHeaders(known ? 200 : 404, known ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (known) {
                    out.write(body);
                }
            }
        });
        server.start();
        try {
            // The base has no trailing slash, yet the file is expected to be requested as
            // /base/j5-http.xml.
            String uri = "http://127.0.0.1:" + server.getAddress().getPort() + "/base";
            Configure.build("j5-http.xml", uri, null, true);
            assertEquals("served", cache.get("j5.http"));
            assertFileNotExist("j5-http-missing.xml", uri);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void sshUri() throws Exception {
        write("remote/j5-ssh.properties", "j5.ssh=remote");
        SshServer server = SshServer.setUpDefaultServer();
        server.setHost("127.0.0.1");
        server.setPort(0);
        // The RSA host key is generated into the temporary folder.
        SimpleGeneratorHostKeyProvider hostKey = new SimpleGeneratorHostKeyProvider(new File(folder.getRoot(), "host.key").toPath());
        hostKey.setAlgorithm("RSA");
        server.setKeyPairProvider(hostKey);
        // the older algorithms that the embedded SSH-2 client speaks
        server.setKeyExchangeFactories(NamedFactory.setUpTransformedFactories(false,
                Collections.singletonList(BuiltinDHFactories.dhg14), ServerBuilder.DH2KEX));
        // Limiting the server to rsa signatures and hmac-sha1 matches the older algorithm set
        // named just above.
        server.setSignatureFactories(Arrays.asList(BuiltinSignatures.rsa));
        server.setMacFactories(Arrays.asList(BuiltinMacs.hmacsha1));
        // Only user cfg with password pw is accepted, the same credentials the URI carries.
        server.setPasswordAuthenticator((user, password, session) -> "cfg".equals(user) && "pw".equals(password));
        // The SCP command factory lets the server answer the client's file copy.
        server.setCommandFactory(new ScpCommandFactory());
        server.start();
        try {
            // The URI joins the credentials, the loopback host, the chosen port and the absolute
            // path of the remote directory.
            String uri = "lssh://cfg:pw@127.0.0.1:" + server.getPort() + new File(folder.getRoot(), "remote").getAbsolutePath();
            Configure.build("j5-ssh.properties", uri, null, true);
            assertEquals("remote", cache.get("j5.ssh"));
            assertFileNotExist("j5-ssh-missing.properties", uri);
        } finally {
            server.stop(true);
        }
    }

    @Test
    public void missingFileIsToleratedOrThrown() throws Exception {
        // Without the boolean the missing file passes silently; the same name with true must
        // throw.
        Configure.build("j5-missing.xml");
        assertFileNotExist("j5-missing.xml", null);
    }

    /**
     * Passes only on a SettingException whose code is FILE_NOT_EXSIST; a successful build or any
     * other exception fails the test.
     */
    private void assertFileNotExist(String path, String uri) {
        try {
            Configure.build(path, uri, null, true);
            fail("missing " + path + " must throw");
        } catch (SettingException ex) {
            assertEquals(I18nResource.FILE_NOT_EXSIST.code(), ex.getErrCode());
        }
    }
}
