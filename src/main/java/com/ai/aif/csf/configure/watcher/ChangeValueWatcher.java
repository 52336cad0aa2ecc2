/*
 * Logs each property change and each first-loaded property value through SLF4J at error level;
 * flush does nothing.
 */
package com.ai.aif.csf.configure.watcher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 变更配置监视器
 * @ClassName: ChangeValueWatcher.java
 * 
 */
public class ChangeValueWatcher implements ValueWatcher{

    private static transient Logger LOGGER = LoggerFactory.getLogger(ChangeValueWatcher.class);

    @Override
    public void valueChange(String ns, String oldValue, String newValue) {
        LOGGER.error("属性:{}={},变更为:{}", ns, oldValue, newValue);

    }

	@Override
	public void newValue(String ns, String newValue) {
		LOGGER.error("加载到属性:{}={}", ns, newValue);		
	}

	@Override
	public void flush() {
		
	}

}
