package com.ai.aif.csf.configure.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ai.aif.csf.configure.Configure;
import com.ai.aif.csf.configure.cache.api.ICache;
import com.ai.aif.csf.configure.notify.handler.IMessageHandler;
import com.ai.aif.csf.configure.notify.message.BeatConfigxMessage;
import com.ai.aif.csf.configure.notify.message.ConfigxMessage;
import com.ai.aif.csf.configure.notify.message.ConfigxUpdateMessage;
import com.ai.aif.csf.configure.notify.reader.MessageByteBufferReader;
import com.ai.aif.csf.configure.notify.reader.MessageObjectReader;
import com.ai.aif.csf.configure.notify.visitor.MessageByteBufferWriter;
import com.ai.aif.csf.configure.notify.visitor.MessageObjectWriter;
import com.ai.aif.csf.configure.parser.ParserManager;

import java.io.File;
import java.io.InvalidClassException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * J15: messages framed, sent over a loopback SocketChannel, read back and handled.
 */
public class ConfigxMessageTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final ICache cache = ParserManager.get(ICache.class);

    /** Frames the message, writes it to a loopback channel and reads it back on the other end. */
    private ConfigxMessage sendAndReceive(Object message) throws Exception {
        try (ServerSocketChannel server = ServerSocketChannel.open()) {
            server.bind(new InetSocketAddress("127.0.0.1", 0));
            try (SocketChannel client = SocketChannel.open(server.getLocalAddress());
                    SocketChannel accepted = server.accept()) {
                ByteBuffer frame = new MessageObjectReader(message).accept(new MessageByteBufferWriter()).get();
                while (frame.hasRemaining()) {
                    client.write(frame);
                }
                return new MessageByteBufferReader(accepted).accept(new MessageObjectWriter()).get();
            }
        }
    }

    @Test
    public void updateWritesItsPropertiesToTheCache() throws Exception {
        Properties properties = new Properties();
        properties.setProperty("j15.update.key", " new ");
        ConfigxMessage message = sendAndReceive(new ConfigxUpdateMessage("domain", properties));

        assertEquals(ConfigxMessage.MessageType.UPDATE, message.type());
        IMessageHandler.Factory.from(message).onMessage(new IMessageHandler.HandlerContext(), message);
        assertEquals("new", cache.get("j15.update.key"));
    }

    @Test
    public void beatReparsesChangedFilesThatWereLoaded() throws Exception {
        File file = folder.newFile("j15-beat.properties");
        Files.write(file.toPath(), "j15.beat=old".getBytes(StandardCharsets.UTF_8));
        Configure.build(file.getAbsolutePath(), true);
        Files.write(file.toPath(), "j15.beat=new".getBytes(StandardCharsets.UTF_8));

        BeatConfigxMessage beat = new BeatConfigxMessage("2", "domain");
        beat.changeFiles(new ArrayList<String>(Collections.singletonList(file.getAbsolutePath())));
        ConfigxMessage message = sendAndReceive(beat);
        IMessageHandler.Factory.from(message).onMessage(new IMessageHandler.HandlerContext(), message);

        assertEquals("new", cache.get("j15.beat"));
    }

    @Test
    public void bodyWithClassOutsideWhitelistIsRefused() throws Exception {
        Properties properties = new Properties();
        properties.put("j15.file", new File("x"));
        try {
            sendAndReceive(new ConfigxUpdateMessage("domain", properties));
            fail("java.io.File is not allowed in a message body");
        } catch (InvalidClassException ex) {
            assertEquals("java.io.File", ex.classname);
        }
    }
}
