package com.ai.aif.csf.configure.spi;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Spring.Factories 类扩展加载和查找分发器
 *
 *
 */
public class SpiFinderFactory {

    private static transient Logger LOGGER = LoggerFactory.getLogger(SpiFinderFactory.class);
    /**
     * Read once at class load. A module is skipped when its full name is one of the names in this
     * string, separated by commas or any other character that no class name holds.
     */
    private static final String EXCLUDES_MODULES=System.getProperty("spi.excludes","");

    private static final ConcurrentHashMap<Class<? extends IClassFinder>, IClassFinder> XCLASS_CACHE = new ConcurrentHashMap<Class<? extends IClassFinder>, IClassFinder>(16);

    /**
     * 获取特定类类型的注入或者分发底座
     *
     * @param apiClass 用于注入的类型
     * @param <T> a T object.
     * @return a T object.
     */
    public static <T extends IClassFinder> T getXClass(Class<T> apiClass){
        if (apiClass == null) {
            return null;
        }
        IClassFinder classFinderImpl = XCLASS_CACHE.get(apiClass);
        if (classFinderImpl == null) {
            // Double-checked on the finder class's monitor so each finder is loaded once. It is
            // loaded into a map of its own and published only when every file has been read.
            synchronized (apiClass) {
                classFinderImpl = XCLASS_CACHE.get(apiClass);
                if (classFinderImpl == null) {
                    ConcurrentHashMap<Class<? extends IClassFinder>, IClassFinder> loaded = new ConcurrentHashMap<Class<? extends IClassFinder>, IClassFinder>(1);
                    load(loaded, apiClass);
                    XCLASS_CACHE.putAll(loaded);
                    classFinderImpl = XCLASS_CACHE.get(apiClass);
                }
            }
        }
        // Null when the class has no @SpiMetaInfo or could not be instantiated; in that case the
        // next call tries to load it again.
        return  (T) classFinderImpl;
    }

    /**
     * <p>load.</p>
     *
     * @param xCache a ConcurrentHashMap object.
     * @param apiClass a {@link Class} object.
     */
    private static void load(ConcurrentHashMap<Class<? extends IClassFinder>, IClassFinder> xCache, Class<? extends IClassFinder> apiClass) {

        SpiMetaInfo factoriesName = apiClass.getAnnotation(SpiMetaInfo.class);
        // Without the annotation nothing is cached.
        if (factoriesName == null ) {
            return;
        }

        ClassLoader loader=apiClass.getClassLoader();
        try {
            // Every classpath resource with this path is read, one per jar that has it.
            Enumeration<URL> urls = loader.getResources(factoriesName.value());
            InputStream in = null;
            IClassFinder moduleClass=apiClass.newInstance();
            // Cached before any file is read, so a finder with no matching files is still cached,
            // empty.
            xCache.put(apiClass,moduleClass);
            while (urls.hasMoreElements()){
                URL u=urls.nextElement();
                if(LOGGER.isErrorEnabled()){
                    LOGGER.error("SPI发现扩展Factories文件:{}",u.getFile());
                }
                in= u.openStream();
                if (in == null) {
                    // A null stream stops reading the remaining files.
                    return;
                }
                try{
                    Properties properties=new Properties();
                    properties.load(in);
                    // Each property key is an implementation class name and its value is the
                    // priority.
                    for (String module:properties.stringPropertyNames()){
                       if(!Arrays.asList(EXCLUDES_MODULES.split("[^\\w.$]+")).contains(module)){
                         moduleClass.addModule(properties.getProperty(module),module);
                       }else{
                           LOGGER.error("扩展[{}]被excludes参数排除",module);
                       }
                    }
               }catch (Exception ex){
                    LOGGER.error("加载文件:{}失败，原因:{}",u.getPath(),ex);
               }finally {
                   if(in!=null){
                       try {
                           in.close();
                       }catch (IOException e){
                           if (LOGGER.isTraceEnabled()) {
                               LOGGER.trace("关闭文件：{},对应流失败，原因：{}",factoriesName.value(),e);
                           }
                       }
                   }
                }

            }
        }catch (IOException ex){
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("读取文件：{},IO失败，原因：{}",factoriesName.value(),ex);
            }
        }catch (InstantiationException e) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("读取解析文件：{},失败，原因：{}",factoriesName.value(),e);
            }
        }catch (IllegalAccessException e) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("读取解析文件：{},失败，原因：{}",factoriesName.value(),e);
            }
        }

    }

}
