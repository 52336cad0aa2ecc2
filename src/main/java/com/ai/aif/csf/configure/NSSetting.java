package com.ai.aif.csf.configure;

import com.ai.aif.csf.configure.cache.api.ICache;
import com.ai.aif.csf.configure.cache.struct.TrieNode;
import com.ai.aif.csf.configure.cache.struct.ValOpFactory;
import com.ai.aif.csf.configure.exception.SettingException;
import com.ai.aif.csf.configure.parser.ParserManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * 
 * Attraverso il setting di caricamento diNamespace(NS),Mediante oggetto Trie struttura fissa, rappresenta il dati d'origine nodo proprietà(TrieNode)
 * 公布NamingSpace(NS)的应用加载setting,利用Trie结构固定一个对象，表示底层数据节点属性。
 * 
 * 
 */
public class NSSetting implements Serializable
{
	private static final long serialVersionUID = 798790697833510555L;

	/**
	 * Every instance looks up the cache through ParserManager, including instances built by the
	 * private constructor.
	 */
	private ICache cache = ParserManager.get(ICache.class);
	private TrieNode node;


	/**
	 * Via NS node interna della rappresentazione del carico dell'oggetto da raccolta
	 * 经过NS表示节点构造加载对象
	 * 
	 * @param   ns       标识
	 */
	public NSSetting(String ns)
	{
		this.node = cache.getTrieNode(ns);

	}


	/**
	 * da TrieNode oggetto costruttore raccolta
	 * 由TrieNode 对象构造配置
	 */
	private NSSetting(TrieNode node)
	{
		this.node = node;
	}


	/**
	 * Trovato attributi specificati nel contenuto, restituito il valore di  attributi specificati dei nodi
	 * 查找指定属性的内容，返回指定属性值的节点
	 *
	 * @param  key    属性
	 * @param  value  属性指定值
	 * @return List   所有节点的命名列表
	 */
	public List<String> findPath(String key, String value)
	{
		List<String> result = new ArrayList<String>();
		// The search starts at this node, with this node's own ns as the path prefix.
		node.findPath(key, value, node.ns(), result);
		return result;
	}
	
	
	/**
	 * Attraverso certi attributi della ricerca, specificando il valore all'interno del membro specificato nella ricerca del contenuto
	 * 通过某个属性的查找，在指定节点内的内容查找，
	 *
	 * @param	key                  查找属性
	 * @param	value                属性索引值
	 * @param   catalog             指定的查询路径
	 * @return  List                属性所在的所有命名空间列表
	 */
	public List<String> findParent(String key, String value, String catalog)
	{
		List<String> result = new ArrayList<String>();
		// catalog is resolved below this node. An unknown catalog yields an empty list rather than
		// null.
		TrieNode cataNode = node.getNode(catalog);
		if (cataNode != null)
		{
			cataNode.findPath(key, value, cataNode.ns(), result);
		}
		return result;
	}


	/**
	 * Ottenere il nome della configurazione
	 * 获得配置名称
	 *
	 * @return
	 */
	public String name()
	{
		return node.name();
	}


	/**
	 * Ottenere il namespace, la generalità di noma non è lo stesso (spazio dei nomi)
	 * 命名空间，泛化的noma不相同（看命名规范）
	 *
	 * @return
	 */
	public String ns()
	{
		return node.ns();
	}


	public Map<String, String> attributes()
	{
		return node.attributes();
	}


	/**
	 * che puoi estendere la proprietà questo stato di estensione, non per rappresentare alcun tipo di cambiamento proprietà 
	 * elemento metodo non persistente
	 * 可以扩展属性这个状态扩展，并不表示属性元素发生任何变化。
	 *  NS prefisso condizioni e attributi generati nuovo Properties
	 *  
	 * @return properties                     NS前缀条件和属性生成新的PROPERTIES
	 */
	public Properties properties()
	{
		// A fresh Properties is passed on every call, with keys prefixed by ns + ".". Example: ns
		// "a" gives keys like "a.x".
		return node.properties(node.ns() + ".", new Properties());
	}


	/**
	 * @param ns  标识
	 * @return    返回根据NS 抽取值，它依靠于VAL类型决策表达式
	 * 
	 * return Value of getString,which based on VAL type decision expression
	 */
	public String getString(String ns)
	{
		return ValOpFactory.build(ns, node).value();
	}


	/**
	 * Attraverso l'attuale nodo di configurazione per generare un gruppo di configurazioni, che rappresentano configurazioni subordinate, 
	 * la configurazione è solo un URL can
	 * 通过当前配置节点来生成一组配置，表示从属配置，这种情况只是单一URL的配置可以。
	 * 
	 * @return  Map                     ns和SETTING组合
	 * @throws  SettingException   
	 */
	public Map<String, NSSetting> childSettings() throws SettingException
	{
		// A TreeMap orders children by key. A null node yields an empty map.
		Map<String, NSSetting> settings = new TreeMap<String, NSSetting>();
		if (node != null)
		{
			for (Map.Entry<String, TrieNode> entry : node.children().entrySet())
			{
				settings.put(entry.getKey(), new NSSetting(entry.getValue()));
			}
		}
		return settings;
	}


	/**
	 * Ottenere la configurazione secondaria da NS
	 * 根据NS获取子配置
	 *
	 * @param  ns   命名空间
	 * @return 返回配置
	 */
	public NSSetting getSetting(String ns)
	{
		// The result is never null, even when getNode finds nothing, so absence cannot be detected
		// by a null check here.
		return new NSSetting(node.getNode(ns));
	}
}
