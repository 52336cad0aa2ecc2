/*
 * Checks the notification path end to end: a message object is framed into a ByteBuffer by
 * MessageObjectReader with MessageByteBufferWriter, sent over a loopback socket, rebuilt from the
 * channel by MessageByteBufferReader with MessageObjectWriter, and passed to the handler that
 * IMessageHandler.Factory.from chooses. Update messages write their properties into the shared
 * cache, while beat messages reparse changed files that were built before. Writes are split in two
 * with a pause, so the reader has to handle partial reads. A body holding a class outside the
 * allowed set is refused with InvalidClassException.
 */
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
import java.util.Arrays;
import java.util.Collections;
import java.util.Properties;
import java.util.concurrent.FutureTask;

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

    /**
     * Frames the message and writes it to a loopback channel from another thread, in two parts
     * split at the given byte and pauseMillis apart, while this end reads it back.
     */
    private ConfigxMessage sendAndReceive(Object message, final int split, final long pauseMillis) throws Exception {
        // Both channels are closed by try-with-resources even when the read throws, as in the
        // refused-class test.
        try (ServerSocketChannel server = ServerSocketChannel.open()) {
            server.bind(new InetSocketAddress("127.0.0.1", 0));
            // The connection completes against the listen backlog before accept is called, so
            // connect and accept can both run on this thread.
            try (final SocketChannel client = SocketChannel.open(server.getLocalAddress());
                    SocketChannel accepted = server.accept()) {
                // The frame is built before the writer thread starts, and its full length is kept
                // in end so the limit can be restored after the first part.
                final ByteBuffer frame = new MessageObjectReader(message).accept(new MessageByteBufferWriter()).get();
                final int end = frame.limit();
                FutureTask<Void> writer = new FutureTask<Void>(() -> {
                    // Lowering the limit sends only the first split bytes; the loop is needed
                    // because one write may send fewer bytes than remain.
                    frame.limit(split);
                    while (frame.hasRemaining()) {
                        client.write(frame);
                    }
                    // The pause leaves the reader holding a partial frame, which it must wait out
                    // rather than treat as complete.
                    Thread.sleep(pauseMillis);
                    frame.limit(end);
                    while (frame.hasRemaining()) {
                        client.write(frame);
                    }
                    return null;
                });
                new Thread(writer).start();
                // Blocks until the whole message is read; writer.get then rethrows any failure
                // from the writer thread.
                ConfigxMessage received = new MessageByteBufferReader(accepted).accept(new MessageObjectWriter()).get();
                writer.get();
                return received;
            }
        }
    }

    private ConfigxMessage sendAndReceive(Object message) throws Exception {
        // The default split falls just after the header, HEAD_LEN + 1 bytes, so the body arrives
        // in two parts with no pause.
        return sendAndReceive(message, ConfigxMessage.Lengths.HEAD_LEN + 1, 0);
    }

    @Test
    public void updateWritesItsPropertiesToTheCache() throws Exception {
        Properties properties = new Properties();
        // The value is padded with spaces, and the cache is expected to hold it trimmed, "new".
        properties.setProperty("j15.update.key", " new ");
        // the header itself arrives in two reads
        ConfigxMessage message = sendAndReceive(new ConfigxUpdateMessage("domain", properties), 3, 300);

        assertEquals(ConfigxMessage.MessageType.UPDATE, message.type());
        IMessageHandler.Factory.from(message).onMessage(new IMessageHandler.HandlerContext(), message);
        assertEquals("new", cache.get("j15.update.key"));
    }

    @Test
    public void beatReparsesChangedFilesThatWereLoaded() throws Exception {
        File file = folder.newFile("j15-beat.properties");
        Files.write(file.toPath(), "j15.beat=old".getBytes(StandardCharsets.UTF_8));
        // The build registers the file as loaded; only then is its content changed, so the beat
        // must make the handler read the file again.
        Configure.build(file.getAbsolutePath(), true);
        Files.write(file.toPath(), "j15.beat=new".getBytes(StandardCharsets.UTF_8));

        BeatConfigxMessage beat = new BeatConfigxMessage("2", "domain");
        // The changed-file list is a mutable ArrayList copy rather than the fixed singleton list.
        beat.changeFiles(new ArrayList<String>(Collections.singletonList(file.getAbsolutePath())));
        ConfigxMessage message = sendAndReceive(beat);
        IMessageHandler.Factory.from(message).onMessage(new IMessageHandler.HandlerContext(), message);

        assertEquals("new", cache.get("j15.beat"));
    }

    @Test
    public void largeBodyArrivingInTwoPartsIsReadWhole() throws Exception {
        Properties properties = new Properties();
        // 200 × 1024 = 204800 characters; with the split at byte 1024, nearly the whole body
        // arrives after the 300 ms pause.
        char[] chars = new char[200 * 1024];
        Arrays.fill(chars, 'x');
        properties.setProperty("j15.large", new String(chars));
        ConfigxMessage message = sendAndReceive(new ConfigxUpdateMessage("domain", properties), 1024, 300);

        IMessageHandler.Factory.from(message).onMessage(new IMessageHandler.HandlerContext(), message);
        assertEquals(chars.length, cache.get("j15.large").length());
    }

    @Test
    public void beatWithRootReparsesTheFileByItsOwnName() throws Exception {
        File file = folder.newFile("j15-root.properties");
        Files.write(file.toPath(), "j15.root=old".getBytes(StandardCharsets.UTF_8));
        // With configx.root set, both the build and the beat refer to the file by its bare name;
        // the property is cleared in finally, and the cache keeps the new value for the assertion
        // after it.
        System.setProperty("configx.root", folder.getRoot().getAbsolutePath());
        try {
            Configure.build("j15-root.properties", true);
            Files.write(file.toPath(), "j15.root=new".getBytes(StandardCharsets.UTF_8));

            BeatConfigxMessage beat = new BeatConfigxMessage("3", "domain");
            beat.changeFiles(new ArrayList<String>(Collections.singletonList("j15-root.properties")));
            ConfigxMessage message = sendAndReceive(beat);
            IMessageHandler.Factory.from(message).onMessage(new IMessageHandler.HandlerContext(), message);
        } finally {
            System.clearProperty("configx.root");
        }
        assertEquals("new", cache.get("j15.root"));
    }

    @Test
    public void bodyWithClassOutsideWhitelistIsRefused() throws Exception {
        Properties properties = new Properties();
        // A java.io.File value puts a class outside the allowed set into the body, and receiving
        // is expected to fail with that class name.
        properties.put("j15.file", new File("x"));
        try {
            sendAndReceive(new ConfigxUpdateMessage("domain", properties));
            fail("java.io.File is not allowed in a message body");
        } catch (InvalidClassException ex) {
            assertEquals("java.io.File", ex.classname);
        }
    }
}
