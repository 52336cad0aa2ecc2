package com.ai.aif.csf.configure.watcher;

/**
 * 值监听器
 * ${} 里面的表达式值变化会反射到该接口
 */
public interface ValueWatcher {
	
	/**
	 * 某个属性变化 
	 * @param ns 变化的属性路径
	 * @param oldValue 变化前的属性值
	 * @param newValue 变化后的属性值
	 */
	void valueChange(String ns, String oldValue,  String newValue);
	
	/**
	 * 第一次读到某个属性
	 * @param ns 读到的属性
	 * @param newValue 属性值
	 */
	void newValue(String ns, String newValue);
	
	/**
	 * 当所有的属性变化处理完毕后通知一声
	 */
	void flush();
	
}
