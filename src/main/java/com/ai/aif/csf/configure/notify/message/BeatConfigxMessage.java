/*
 * Beat message carrying a version, a domain and a list of changed file names. The constructor
 * leaves changeFiles null until changeFiles(List) is called, and BeatMessageHandler then treats
 * the beat as having nothing to re-parse.
 */
package com.ai.aif.csf.configure.notify.message;

import java.util.List;

public class BeatConfigxMessage implements ConfigxMessage {

	private static final long serialVersionUID = 1L;
	private String version;
	private String domain;
	private List<String> changeFiles;

	public BeatConfigxMessage(String version, String domain) {
		this.version = version;
		this.domain = domain;
	}

	@Override
	public MessageType type() {
		return MessageType.BEAT;
	}

	@Override
	public String version() {
		return version;
	}

	@Override
	public String domain() {
		return domain;
	}

	@Override
	public String toString() {
		// changeFiles is left out of the text.
		return "BeatConfigxMessage [version=" + version + ", domain=" + domain + "]";
	}

	@Override
	public void version(String version) {
		this.version = version;
	}

	public List<String> changeFiles() {
		return changeFiles;
	}

	public void changeFiles(List<String> list) {
		this.changeFiles = list;
	}
	
	

}
