package com.ai.aif.csf.configure;

import com.ai.aif.csf.configure.constant.I18nResource;
import com.ai.aif.csf.configure.defaults.CfgServer;
import com.ai.aif.csf.configure.defaults.CfgServerImpl;
import com.ai.aif.csf.configure.exception.SettingException;
import com.ai.aif.csf.configure.factory.XConfig;
import com.ai.aif.csf.configure.utils.Strings;
import com.ai.aif.csf.configure.utils.URL;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *Base basato sull'oggetto NSSetting carico di oggetti in grado di eseguire lo stesso comportamento di setting, ma l'oggetto sottostante è NSSetting.Nonfornisce l'interfaccia delle proprietà padre
 * e tutti gli attributi sono forniti dai genitori.
 * 基于NSSetting对象装载对象的基类，能够执行和setting一样的行为，只是底层的对象时NSSetting。不提供父属性接口，所有的属性皆由其父提供。
 */
public abstract class BaseSetting implements ISetting
{
	/**
	* 长整型定义
	*/
	private static final long serialVersionUID = -6907636904459062223L;
	private static final Logger LOGGER = LoggerFactory.getLogger(BaseSetting.class);
	private final NSSetting setting;


	/**
	 *Base basato sull'oggetto NSSetting carico di oggetti in grado di eseguire lo stesso comportamento di setting, ma l'oggetto sottostante è NSSetting.Nonfornisce l'interfaccia delle proprietà padre
	 * e tutti gli attributi sono forniti dai genitori.
	 *
	 * @param setting 包括自己和孩子，但不包含父元素的setting
	 *
	 */
	protected BaseSetting(NSSetting setting) throws SettingException
	{
		// The field is assigned before valid() so that the null check sees it. Then init() runs,
		// and only then are the children walked, so state set in init() is ready in
		// onChildSetting().
		this.setting = setting;
		valid();
		// init() and onChildSetting() run inside this super constructor, so a subclass field
		// initializer runs after them and overwrites any value they assigned to that field.
		init();
		iteratorChild();
	}


	/**
	 * Verifica automaticamente
	 * @tag 验证方法
	 */
	private void valid() throws SettingException
	{
		if (setting == null)
		{
			throw new SettingException(I18nResource.SETTING_REF_CAN_NOT_NULL);
		}
	}


	/**
	 * Scorri l'oggetto secondo l'oggetto principale e inizializza il proprio oggetto secondo
	 * 遍历孩童，将根据孩童初始化子对象，在父获取属性值IsB,可以为子对象进行额外的赋值等工作
	 *
	 * @throws SettingException
	 */
	private void iteratorChild() throws SettingException
	{
		// childSettings() builds a TreeMap, so children arrive in ascending name order. The first
		// SettingException thrown by a child aborts the constructor.
		for (Map.Entry<String, NSSetting> contextEntry : setting.childSettings().entrySet())
		{
			onChildSetting(contextEntry.getKey(), contextEntry.getValue());
		}
	}


	/**
	*
	* Metodo di ricarica di configurazione
	*
	* @param name 根据孩子的节点名称
	* @param childSetting 孩子节点对象
	*/
	protected void onChildSetting(String name, NSSetting childSetting) throws SettingException
	{
	}


	/**
	* Metodo di inizializzazione della classe
	*/
	protected void init()
	{
	}


	/**
	 *Nome della configurazione corrente
	 * 
	 * @return 当前配置的名称
	 */
	@Override
	public String name()
	{
		return setting.name();
	}


	/**
	 *Namespace corrente
	 * @return 当前的命名空间
	 */
	@Override
	public String ns()
	{
		return setting.ns();
	}


	@Override
	public NSSetting setting()
	{
		return this.setting;
	}


	/**
	 * ricerca per valore attraverso un determinato attributo, restituendo il namespace sopprattuto del elemento attuale,e.g. ns
	 * 通过某个属性的值的查找，返回包括本元素所在的命名空间，e.g. ns
	 *
	 * @param key   属性名称
	 * @param value 属性值
	 *
	 * @return 所有节点的命名列表
	 */
	@Override
	public List<String> findPath(String key, String value)
	{
		return setting.findPath(key, value);
	}


	/**
	 * ricerca per valore attraverso un determinato attributo, restituendo il namespace sopprattuto del elemento attuale,e.g. ns
	 * 通过某个属性的值的查找，返回包括本元素所在的命名空间，e.g. ns
	 *
	 * @param key       属性名称
	 * @param value     属性值
	 * @param catalog   需要查找的目录
	 *
	 * @return 所有节点的命名列表
	 */
	@Override
	public List<String> findParent(String key, String value, String catalog)
	{
		// The search root is catalog + ".clusters", so catalog "a" searches under "a.clusters".
		return setting.findParent(key, value, catalog + ".clusters");
	}


	/**
	 * @param key 配置属性
	 *
	 * @return 配置属性值
	 */
	@Override
	public String getString(String key)
	{
		return setting.getString(key);
	}


	/**
	 *@param key 配置属性
	 * @param defaultValue 默认属性
	 *@param darg VM属性
	 * @return 配置属性值，如果属性不存在，则返回默认值
	 */
	@Override
	public String getString(String key, String defaultValue, String darg)
	{
		// The system property named darg goes first to blankDefault, with the configured value or
		// defaultValue second. System.getProperty throws on a null or empty darg, so darg must be
		// a real name.
		return Strings.blankDefault(System.getProperty(darg), getString(key, defaultValue));
	}


	/**
	 * @param key 配置属性
	 * @param defaultValue 默认属性
	 *
	 * @return 配置属性值，如果属性不存在，则返回默认值
	 */
	@Override
	public String getString(String key, String defaultValue)
	{
		return Strings.blankDefault(setting.getString(key), defaultValue);
	}


	/**
	 *
	 * @param key 配置属性
	 * @return 配置属性值
	 */
	@Override
	public int getInt(String key)
	{
		return getInt(key, 0);
	}


	@Override
	public int getInt(String key, int defaultValue, String darg)
	{
		return Strings.blankDefaultInt(System.getProperty(darg), getInt(key, defaultValue));
	}


	@Override
	public int getInt(String key, int defaultValue)
	{
		// The value is declared outside the try so the rethrown message can show both the key and
		// the raw text that failed to parse. The original exception is not chained.
		String value = null;
		try
		{
			value = setting.getString(key);
			return Strings.blankDefaultInt(value, defaultValue);
		}
		catch (NumberFormatException ex)
		{
			throw new NumberFormatException(Strings.format(I18nResource.SETTING_NUMBER_FORMAT_ERROR, key, value));
		}
	}


	/**
	 * 根据名字读取长型变量
	 *
	 * @param key 属性名称
	 * 
	 * @return 相应值 Valore corrispondente
	 */
	@Override
	public long getLong(String key)
	{
		return getLong(key, 0l);
	}


	/**
	 * 根据名字优先查找属性变量，如果不存在读取长型变量
	 *
	 * @param key 属性名称
	 * @param defaultValue 默认值
	 *@param darg VM属性
	 * @return 相应值
	 */
	@Override
	public long getLong(String key, long defaultValue, String darg)
	{
		return Strings.blankDefaultLong(System.getProperty(darg), getLong(key, defaultValue));
	}


	/**
	 * 根据名字读取长型变量,格式错误时将有异常
	 *
	 * @param key 属性名称
	 * @param defaultValue 默认值
	 *
	 * @return 相应值
	 */
	@Override
	public long getLong(String key, long defaultValue)
	{
		String value = null;
		try
		{
			value = setting.getString(key);
			return Strings.blankDefaultLong(value, defaultValue);
		}
		catch (NumberFormatException ex)
		{
			throw new NumberFormatException(Strings.format(I18nResource.SETTING_NUMBER_FORMAT_ERROR, key, value));
		}
	}


	/**
	* 相应值
	*
	* @see  BaseSetting#getFloat(java.lang.String)
	* 
	* @param  key
	* @return float
	*/
	@Override
	public float getFloat(String key)
	{
		return getFloat(key, 0.0f);
	}


	/**
	 * 相应值
	 * 
	 * @see  BaseSetting#getFloat(java.lang.String)
	 * 
	 * @param   key
	 * @param   defaultValue
	 * @param   darg
	 * @return  float
	 */
	@Override
	public float getFloat(String key, float defaultValue, String darg)
	{
		return Strings.blankDefaultFloat(System.getProperty(darg), getFloat(key, defaultValue));
	}


	/**
	 * Estrai la variabile float corrispondente 
	 *
	 * @see  CfgServiceImpl#getFloat(java.lang.String)
	 * 
	 * @param   key                 属性名称
	 * @param   defaultValue         默认值
	 * 
	 * @return  float              相应值 
	 */
	@Override
	public float getFloat(String key, float defaultValue)
	{
		String value = null;
		try
		{
			value = setting.getString(key);
			return Strings.blankDefaultFloat(value, defaultValue);
		}
		catch (NumberFormatException ex)
		{
			throw new NumberFormatException(Strings.format(I18nResource.SETTING_NUMBER_FORMAT_ERROR, key, value));
		}
	}


	/**
	 * Estrai la variabile double corrispondente
	 *
	 * @see  BaseSetting#getDouble(java.lang.String)
	 * 
	 * @param   key
	 * @return  double
	 */
	@Override
	public double getDouble(String key)
	{
		return getDouble(key, 0.0d);
	}


	/**
	 * Estrai la variabile double corrispondente
	 *
	 * @see  CfgServiceImpl#getDouble(java.lang.String)
	 * 
	 * @param   key
	 * @param   darg           虚拟机属性名称
	 * @return  double
	 */
	@Override
	public double getDouble(String key, double defaultValue, String darg)
	{
		return Strings.blankDefaultDouble(System.getProperty(darg), getDouble(key, defaultValue));
	}


	/**
	 * Estrai la variabile double corrispondente
	 *
	 * @see  CfgServiceImpl#getDouble(java.lang.String)
	 * 
	 * @param   key                   属性名称
	 * @param   defaultValue         默认值
	 * @return  double               相应值
	 */
	@Override
	public double getDouble(String key, double defaultValue)
	{
		String value = null;
		try
		{
			value = setting.getString(key);
			return Strings.blankDefaultDouble(value, defaultValue);
		}
		catch (NumberFormatException ex)
		{
			throw new NumberFormatException(Strings.format(I18nResource.SETTING_NUMBER_FORMAT_ERROR, key, value));
		}
	}


	/**
	 * 读取配置属性布尔值
	 *
	 * @see  BaseSetting#getBoolean(java.lang.String)
	 * 
	 * @param   key                   属性名称
	 * @return  boolean               
	 */
	@Override
	public boolean getBoolean(String key)
	{
		return getBoolean(key, false);
	}


	/**
	 * 读取配置属性布尔值
	 * 
	 * @see  CfgServiceImpl#getBoolean(java.lang.String)
	 * 
	 * @param   key                       属性名称
	 * @param   defaultValue           默认属性值
	 * @param   darg                   虚拟机属性名称
	 * @return  boolean               相应值
	 */
	@Override
	public boolean getBoolean(String key, boolean defaultValue, String darg)
	{
		return Strings.blankDefaultBoolean(System.getProperty(darg), getBoolean(key, defaultValue));
	}


	/**
	 * 读取配置属性布尔值
	 * 
	 * @see  CfgServiceImpl#getBoolean(java.lang.String)
	 * 
	 * @param   key
	 * @param   defaultValue
	 * @return  boolean
	 */
	@Override
	public boolean getBoolean(String key, boolean defaultValue)
	{
		// Unlike the numeric getters there is no catch here, so whatever blankDefaultBoolean does
		// with unparsable text reaches the caller.
		return Strings.blankDefaultBoolean(setting.getString(key), defaultValue);
	}


	@Override
	public NSSetting getSetting(String key)
	{
		return setting.getSetting(key);
	}


	/**
	 * generare una lista corrispondente da prodotto secondario
	 * 将某个节点转换成它的子节点对象的列表，如果isDirect属性为true,则直接将this.setting转换成对象.
	 *
	 * @param clazz 需要转换成的对象类型
	 * @param ns 当前对象所在的命名空间
	 * @param isDirect 是否在当前setting中转换，或者在当前ns对应的setting中转换
	 */
	protected <T> List<T> child2List(Class<T> clazz, String ns, boolean isDirect)
	{
		List<T> tmplist = new ArrayList<T>();
		try
		{
			// isDirect reads from this node itself. Otherwise ns is resolved as a child of this
			// node.
			NSSetting setting = this.setting;
			if (!isDirect)
			{
				setting = getSetting(ns);
			}
			if (setting == null) { return tmplist; }
			// For String the result holds the attribute values of the resolved node, not its
			// children.
			if (clazz == String.class)
			{
				List<String> tmpValues = new ArrayList<String>();
				Map<String, String> attributes = setting.attributes();
				tmpValues.addAll(attributes.values());
				return (List<T>) tmpValues;
			}
			else if (clazz == CfgServer.class)
			{
				// The CfgServer branch ignores the resolved node and parses the comma-separated
				// value stored under ns on this node.
				return (List<T>) string2CfgServers(getString(ns));
			}
			else
			{
				Map<String, NSSetting> children = setting.childSettings();
				for (Map.Entry<String, NSSetting> entry : children.entrySet())
				{
					// Every other type binds each child node through XConfig, in child-name order.
					T bean = XConfig.getWithSetting(clazz, entry.getValue());
					tmplist.add(bean);
				}
				return tmplist;
			}
		}
		catch (Exception ex)
		{
			LOGGER.error("从[{}]生成子配置[{}]对象[{}]列表失败！原因：{}", ns(), ns, clazz.getName(), ex);
			return tmplist;
		}
	}


	/**
	 * generare una lista corrispondente da prodotto secondario
	 * 
	 * @param clazz  要转换成的对象
	 * @param ns     对象所在的命名空间
	 * 
	 * @return Map    对象映射
	 */
	protected <T> Map<String, T> child2Map(Class<T> clazz, String ns)
	{
		// A TreeMap keeps the entries sorted by child name. On failure the entries already added
		// are returned.
		Map<String, T> tmpMap = new TreeMap<String, T>();
		try
		{
			NSSetting setting = getSetting(ns);
			if (setting == null)
			{
				return tmpMap;
			}
			// For String the entries are the attributes of the resolved node, as in child2List.
			if (clazz == String.class)
			{
				tmpMap.putAll((Map<String, T>) setting.attributes());
				return tmpMap;
			}
			Map<String, NSSetting> children = setting.childSettings();
			for (Map.Entry<String, NSSetting> entry : children.entrySet())
			{
				T value = XConfig.getWithSetting(clazz, entry.getValue());
				tmpMap.put(entry.getKey(), value);
			}
			return tmpMap;
		}
		catch (Exception ex)
		{
			LOGGER.error("从[{}]生成子配置[{}]对象[{}]Map失败！原因：{}", ns(), ns, clazz.getName(), ex);
			return tmpMap;
		}
	}


	/**
	 * generare una lista corrispondente da prodotto secondario
	 * 
	 * @param clazz  要转换成的对象
	 * @param ns     对象所在的命名空间
	 * 
	 * @return T[]  对象数组
	 */
	protected <T> T[] child2Array(Class<T> clazz, String ns)
	{
		List<T> tmplist = child2List(clazz, ns, false);
		// The array is created with clazz as its component type, so callers get a real T[]. Its
		// length equals the list size, and it is empty after a failure.
		return tmplist.toArray((T[]) Array.newInstance(clazz, tmplist.size()));
	}


	/**
	 * dall'indirizzo del portachiavi generare un pacchetto ad oggetto raccolta,
	 * 通过字符串的地址列表生成对象组
	 * 
	 * @param serverStr  地址列表
	 * 
	 * @return List      对象列表
	 */
	protected List<CfgServer> string2CfgServers(String serverStr)
	{
		List<CfgServer> tmplist = new ArrayList<CfgServer>();
		try
		{
			if (setting != null)
			{
				// The string is split on commas only, with no trimming. "a,b" yields two servers.
				// A null serverStr throws inside the try and ends as a logged, empty list.
				String[] serverUrls = serverStr.split(",");
				for (String serverUrl : serverUrls)
				{
					// One bad address stops the loop. Servers parsed before it stay in the result.
					URL url = URL.valueOf(serverUrl);
					tmplist.add(new CfgServerImpl(url));
				}
			}
		}
		catch (Exception ex)
		{
			LOGGER.error("地址列表:{}转换成对象[{}]列表失败！原因：{}", serverStr, CfgServer.class.getName(), ex);
		}
		return tmplist;
	}


	/**
	 * 获得CfgServers列表
	 * 
	 * @see  CfgServiceImpl#getCfgServers(java.lang.String)
	 * 
	 * @param   key       对象所在的命名空间
	 * @return  List      对象列表
	 */
	public List<CfgServer> getCfgServers(String key)
	{
		// A missing key yields null here, which string2CfgServers turns into an empty list after
		// logging.
		return string2CfgServers(setting.getString(key));
	}


	/**
	 * 获得CfgServers列表
	 * 如果属性是一个地址字符串列表，则通过逗号将地址字符串列表分隔成对象列表返回
	 *
	 * @see  CfgServiceImpl#getCfgServers(java.lang.String, java.lang.String, java.lang.String)
	 * 
	 * @param   key                      对象所在的命名空间
	 * @param   defaultValue            默认属性值
	 * @param   darg                    VM属性
	 * @return  List                    对象列表
	 */
	public List<CfgServer> getCfgServers(String key, String defaultValue, String darg)
	{
		return string2CfgServers(Strings.blankDefault(System.getProperty(darg), getString(key, defaultValue)));
	}


	/**
	 * 获得CfgServers列表
	 * 
	 * @see  CfgServiceImpl#getCfgServers(java.lang.String, java.lang.String)
	 * 
	 * @param   key                         属性名称
	 * @param   defaultValue                默认值
	 * @return  List                        对象列表
	 */
	public List<CfgServer> getCfgServers(String key, String defaultValue)
	{
		return string2CfgServers(Strings.blankDefault(setting.getString(key), defaultValue));
	}


	/**
	 * anche se collegare gli elementi secondari, non rappresenta le proprietà che persistono più attivamente
	 * 即使连接子元素，也不表示主动持久化的属性。
	 * @return the properties
	 */
	@Override
	public Properties properties()
	{
		return setting.properties();
	}
}
