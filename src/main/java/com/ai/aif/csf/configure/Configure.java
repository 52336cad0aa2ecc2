package com.ai.aif.csf.configure;

import com.ai.aif.csf.configure.constant.I18nResource;
import com.ai.aif.csf.configure.exception.SettingException;
import com.ai.aif.csf.configure.parser.Parser;
import com.ai.aif.csf.configure.parser.event.ParseEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
* Il core di carico effettivo,Tre strategie,Tollera il legame con configurazioni non esistenti, strategie di carico con configurazioni sole,più configurazioni di aggregazione a base di specifiche ns
* 实际加载的核心,三种策略,容忍绑定不存在的配置，单独配置的加载策略,多个按ns规范的配置聚合
* 
* 
*/
public class Configure
{
	private final static Logger LOGGER = LoggerFactory .getLogger(Configure.class);

	/**
	 *
	 * Clear cache- camera - generale metodo di carico per path
	 *
	 * @param  String path  路径(cartella) oppure file
	 */
	public static void build(String path)
	{
		try
		{
			// must is false: a missing file or parse error is only traced, and the system goes on
			// with default values.
			Parser.triger(ParseEvent.Factory .newEvent(path), false);
		}
		catch (SettingException e)
		{
			if (I18nResource.FILE_NOT_EXSIST.code().equals(e.getErrCode()))
			{
				LOGGER.trace("配置文件[{}]不存在，系统将按照默认属性继续运行！",  path);
			}
			else
			{
				LOGGER.trace("配置文件[{}]解析失败，系统将按照默认属性继续运行，原因:{}",  path, e);
			}
		}
	}

	/**
	 * Caricare generale elemento<br>
	 * 
	 * @param  String path  文件路径
	 * @throws SettingException 
	 */
	public static void build(String path, boolean must) throws SettingException
	{
		// Same as build(path), but with must passed through. The SettingException propagates to
		// the caller.
		Parser.triger(ParseEvent.Factory .newEvent(path), must);
	}

	/**
	 * @param path
	 * @param uri
	 * @param root
	 */
	public static void build(String path, String uri, String root)
	{
		try
		{
			// Same swallowing as build(path). uri and root are handed to the event unchanged.
			Parser.triger(ParseEvent.Factory .newEvent(path, uri, root), false);
		}
		catch (SettingException e)
		{
			if (I18nResource.FILE_NOT_EXSIST.code().equals(e.getErrCode()))
			{
				LOGGER.trace("配置文件[{}]不存在，系统将按照默认属性继续运行！", path);
			}
			else
			{
				LOGGER.trace("配置文件[{}]解析失败，系统将按照默认属性继续运行，原因:{}",  path, e);
			}
		}
	}

	/**
	 * @param path  相对路径
	 * @param uri   标识，以便于多个配置之前区分
	 * @param root  根节点
	 * 
	 * @param must  是否需要一定要加载成功
	 * 
	 * @throws SettingException
	 */
	public static void build(String path, String uri, String root, boolean must) throws SettingException
	{
		// Propagating form of build(path, uri, root).
		Parser.triger(ParseEvent.Factory .newEvent(path, uri, root), must);
	}

}
