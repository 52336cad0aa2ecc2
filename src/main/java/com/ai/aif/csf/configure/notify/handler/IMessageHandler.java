/*
 * Dispatches decoded ConfigxMessage objects to handlers. Factory.from picks one shared handler per
 * message type, and AbstractMessageHandler casts the message to that handler's message class
 * before calling onMessage0. A null message or an unmatched type goes to a handler that does
 * nothing. MessageHandlerContext wraps a SocketChannel so a handler can write bytes back.
 */
package com.ai.aif.csf.configure.notify.handler;

import com.ai.aif.csf.configure.notify.message.ConfigxMessage;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

public interface IMessageHandler {

	void onMessage(HandlerContext ctx, ConfigxMessage message);

	static abstract class AbstractMessageHandler<T extends ConfigxMessage> implements IMessageHandler {

		@SuppressWarnings("unchecked")
		@Override
		public void onMessage(HandlerContext ctx, ConfigxMessage message) {
			// The unchecked cast holds only because Factory pairs each handler with its own
			// message type. A mismatched pair fails with ClassCastException when the call reaches
			// the subclass's onMessage0.
			onMessage0(ctx, (T) message);
		}

		public abstract void onMessage0(HandlerContext ctx, T message);

	}
	
	static class NoOpMessageHandler implements IMessageHandler {

		@Override
		public void onMessage(HandlerContext ctx, ConfigxMessage m) {
			// do nothing
		}
	}

	static class HandlerContext {
		
	}
	
	static class MessageHandlerContext extends HandlerContext {

		private SocketChannel channel;

		public MessageHandlerContext(SocketChannel channel) {
			this.channel = channel;
		}
		
		public void write(ByteBuffer src) throws IOException {
			// A single write may send fewer bytes than remain in src, so a caller must check
			// src.hasRemaining() to know whether all of it was sent.
			channel.write(src);
		}
	}
	
	static class Factory {
		
		/**
		 * Handlers hold no instance state, so one instance of each serves every caller.
		 */
		private static final IMessageHandler BEAT_HANDLER = new BeatMessageHandler();
		private static final IMessageHandler UPDATE_HANDLER = new ConfigxUpdateHandler();
		private static final IMessageHandler NOOP_HANDLER = new NoOpMessageHandler();
		private static final IMessageHandler NOTIFY_HANDLER = new ConfigxNotifyHandler();

		public static IMessageHandler from(ConfigxMessage message) {
			if (message == null) return NOOP_HANDLER;
			return from(message.type());
		}
		
		
		public static IMessageHandler from(ConfigxMessage.MessageType type) {
			// Only from(ConfigxMessage) guards against null, so a message whose type() is null
			// makes this switch throw NullPointerException.
			switch (type) {
			case BEAT:
				return BEAT_HANDLER;
			case UPDATE:
				return UPDATE_HANDLER;
			case NOTIFY:
				return NOTIFY_HANDLER;
			default:
				return NOOP_HANDLER;
			}
		}
	}
	
}
