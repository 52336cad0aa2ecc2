package com.ai.aif.csf.configure;

import java.io.Serializable;
import java.util.List;
import java.util.Properties;

/**
 * 
 * la libreria di base di tutti gli strati della configurazione,interfaccia di Config è l'agente principale dell'esterno per ottentere le impostazioni di base ,
 * interfaccia come una piattaforma di framework di package per interfaccia NSSetting,informazioni di configurazioni costanti come file,rete,distribuzione
 *  
 * 提供配置服务的基本类库，ISetting 接口是对于外部获取配置对象基本的代理,作为框架包上层对于NSSetting的接口平台，常量配置信息比如文件，网络,分布。
 */
public interface ISetting extends Serializable
{

	/**
	 * Ottenere il noma oppure restituire il nodo Nome della configurazione
	 * 所在的名称,比如模块名称，或者返回的是配置的文件名
	 *
	 * @return
	 */
	public abstract String name();


	/**
	 * Ottenere il namespace, la generalità di noma non è lo stesso (spazio dei nomi)
	 * 命名空间，泛化的noma不相同（看命名规范）
	 *
	 * @return
	 */
	public abstract String ns();


	/**
	 * Obtenere l'oggetto NSSetting corrente
	 * 获得当前的NSSetting对象
	 * 
	 * @return
	 */
	public abstract NSSetting setting();


	/**
	 * Ottenere sub-oggetto NSSetting rappresentato da NS, null rappresenta nessun oggetto corrispondente
	 * 获得由ns表示的子NSSetting对象，null 代表没有相应的对象
	 * 
	 * @param  ns    标识
	 * @return       NSSetting
	 */
	public abstract NSSetting getSetting(String ns);


	/**
	 * Estrai il valore di configurazione corrispondente da NS
	 * 根据ns 抽取相应的配置值
	 *
	 * @param  ns    标识
	 * @return       String
	 */
	public abstract String getString(String ns);


	/**
	 * Estrai il valore di configurazione SS 
	 * 
	 * @param   ns                        命名规范
	 * @param   defaultValue              默认属性值
	 * @param   darg                      虚拟机属性名称
	 * @return  String                    配置值
	 */
	public abstract String getString(String ns, String defaultValue, String darg);


	/**
	 * Estrai il valore di configurazione SS
	 * 根据ns、默认属性抽取配置值
	 *
	 * @param   ns						 命名空间
	 * @param   defaultValue             默认属性值
	 * @return  String  				配置值
	 */
	public abstract String getString(String ns, String defaultValue);


	/**
	 * @param  ns   命名空间
	 * 
	 * @return 根据ns 抽取相应的SI配置值
	 */
	public abstract int getInt(String ns);


	/**
	 * Estrai il valore numerico della configurazione corrispondente da NS: darg, SS: defaultValue
	 * 同上，只不过优先查找虚拟机属性值
	 * 
	 * @param ns            命名空间
	 * @param defaultValue  默认值/
	 * @param darg          虚拟机属性名称
	 * 
	 * @return  查询到的int值
	 */
	public abstract int getInt(String ns, int defaultValue, String darg);


	/**
	 * Get il valore numerico della configurazione corrispondente da NS: SS degli oggetti 
	 * 查找某ns 到相应的SI配置值，如果不存在（包括值为空），采用defaultValue, defaultValue
	 * 
	 * @param  ns             命名空间
	 * @param  defaultValue   默认型
	 * 
	 * @return Size           配置值查询，出现异常
	 */
	public abstract int getInt(String ns, int defaultValue);


	/**
	 * BaseSetting returns getLong(key, 0).
	 */
	public abstract long getLong(String key);


	/**
	 * Forms taking darg read the system property named darg first. In BaseSetting the configured
	 * value, or defaultValue, is the fallback.
	 */
	public abstract long getLong(String key, long defaultValue, String darg);


	/**
	 * BaseSetting rethrows a parse failure as NumberFormatException naming the key and the raw
	 * value.
	 */
	public abstract long getLong(String key, long defaultValue);


	public abstract float getFloat(String key);


	public abstract float getFloat(String key, float defaultValue, String darg);


	/**
	 *
	 * Correspondente valore di float
	 * 抽取相应的浮点型值
	 * 
	 * @param  key             命名空间  Valore corrispondente
	 * @param defaultValue     默认浮点型属性值
	 * 
	 * @return                 相应值
	 */
	public abstract float getFloat(String key, float defaultValue);


	public abstract double getDouble(String key);


	public abstract double getDouble(String key, double defaultValue, String darg);


	public abstract double getDouble(String key, double defaultValue);


	/**
	 * BaseSetting returns getBoolean(ns, false).
	 */
	public abstract boolean getBoolean(String ns);


	public abstract boolean getBoolean(String ns, boolean defaultValue, String darg);


	public abstract boolean getBoolean(String ns, boolean defaultValue);


	/**
	 * Attraverso certi attributi valore della ricerca, restituire l'interno nodo di tutti i namespace
	 * e.g. [ns/ns1/ns2/ns3]根据ns查找该应的配置value值
	 */
	public abstract List<String> findPath(String attr, String value);


	/**
	 * Attraverso certi attributi della ricerca, specificando il valore all'interno del membro specificato nella ricerca del contenuto
	 * e.g. [ns/ns1/ns2/ns3]
	 * 
	 * @param  attr                  属性
	 * @param  value                 属性索引值
	 * @param  subpath               指定的查询的路径
	 * @return List                  属性所在的所有命名空间列表
	 */
	public abstract List<String> findParent(String attr, String value, String subpath);


	/**
	 * BaseSetting returns the node's attributes as a new Properties, with keys prefixed by the
	 * node's ns and a dot.
	 */
	public abstract Properties properties();
}
