/*
 * Update message holding a domain and the changed properties, which ConfigxUpdateHandler copies
 * entry by entry into the configuration cache. version starts null until version(String) is
 * called.
 */
package com.ai.aif.csf.configure.notify.message;

import java.util.Properties;

public class ConfigxUpdateMessage implements ConfigxMessage {

	private static final long serialVersionUID = 1L;
	
	private String version;
	private String domain;
	private Properties properties;
	
	
	public ConfigxUpdateMessage(String domain, Properties properties) {
		this.domain = domain;
		this.properties = properties;
	}



	@Override
	public MessageType type() {
		return MessageType.UPDATE;
	}



	@Override
	public String version() {
		return version;
	}

	@Override
	public void version(String version) {
		this.version = version;
	}

	@Override
	public String domain() {
		return domain;
	}

	
	/**
	 * Returns the stored instance itself, which is null when the message was built with null; the
	 * handler skips that case.
	 */
	public Properties properties() {
		return properties;
	}



	@Override
	public String toString() {
		return "ConfigxUpdateMessage [version=" + version + ", domain=" + domain + ", properties=" + properties + "]";
	}


}
