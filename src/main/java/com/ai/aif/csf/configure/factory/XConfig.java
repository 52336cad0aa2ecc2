/*
 * Supplies implementation instances for configuration interfaces. An implementation class is
 * resolved once per interface, either loaded from the classpath under a derived name or generated
 * from the interface and its configuration file, and is then instantiated and cached. Three static
 * caches share the work: resolved classes, no-argument instances, and NSSetting-built instances
 * keyed by interface name plus namespace, each filled under double-checked locking on the
 * interface's Class object. Separately, loadJvmProperties copies a properties file into system
 * properties once, expanding environment variable references, until reset allows another load.
 */
package com.ai.aif.csf.configure.factory;

import com.ai.aif.csf.configure.NSSetting;
import com.ai.aif.csf.configure.XVersion;
import com.ai.aif.csf.configure.build.loader.CfgClassBuilder;
import com.ai.aif.csf.configure.build.loader.CfgClassWriter;
import com.ai.aif.csf.configure.build.utils.NsUtils;
import com.ai.aif.csf.configure.constant.I18nResource;
import com.ai.aif.csf.configure.io.api.ConfStream;
import com.ai.aif.csf.configure.parser.event.ParseEvent;
import com.ai.aif.csf.configure.utils.ClassNames;
import com.ai.aif.csf.configure.utils.Strings;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XConfig {

    private static final transient Logger LOG = LoggerFactory.getLogger(XConfig.class);
    
    /**
     * Shared by both loadJvmProperties overloads, so whichever runs first is the only one that
     * loads until reset is called.
     */
    private static final AtomicBoolean INITED=new AtomicBoolean(false);
    
    /**
     * Maps each interface to its resolved implementation class and is filled by getImplClass.
     */
    private static ConcurrentHashMap<Class<?>, Class<?>> CACHE = new ConcurrentHashMap<Class<?>, Class<?>>();
    
    /**
     * Holds instances created through the no-argument constructor, one per interface.
     */
    private static ConcurrentHashMap<Class<?>, Object> INS_CACHE = new ConcurrentHashMap<Class<?>, Object>();
    
    /**
     * Holds instances built with an NSSetting constructor, keyed by interface name directly
     * followed by namespace; for example, interface a.B with namespace x gives the key a.Bx.
     */
    private static ConcurrentHashMap<String, Object> INS_CACHE_SETTING=new ConcurrentHashMap<String, Object>();
    
    /**
     * 基于自定义配置获取接口实现示例
     * @param interClass
     * @param setting
     * @return
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
    public static <T> T getWithSetting(Class<T> interClass,final NSSetting setting)throws Exception{
        // Only setting.ns() goes into the key, so a later call with a different NSSetting of the
        // same namespace gets the first cached instance. get(Class, String) reads and writes this
        // same cache.
        String key=interClass.getName()+setting.ns();
        Object instance=INS_CACHE_SETTING.get(key);
        if(instance==null){
            // Locking on the interface Class serialises creation for that interface only, and the
            // recheck inside stops two threads that both missed from building two instances.
            synchronized (interClass) {
                instance=INS_CACHE_SETTING.get(key);
                if(instance==null){
                    Class<?> implClass = getImplClass(interClass);
                    // The implementation needs a public constructor taking an NSSetting, otherwise
                    // getConstructor throws NoSuchMethodException out to the caller.
                    Constructor<?> constructor = implClass.getConstructor(NSSetting.class);
                    instance = constructor.newInstance(setting);
                    INS_CACHE_SETTING.put(key, instance);
                }
            }
        }
        return (T)instance;
    }
    
    /**
     * 基于命名空间获取接口实现实例
     * @param interClass 接口
     * @param ns namespace
     * @param <T> 接口实体
     * @return 接口对应的实现实例
     * @throws Exception 实例化异常
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> interClass,String ns)throws Exception{
        String key=interClass.getName()+ns;
        Object instance=INS_CACHE_SETTING.get(key);
        if(instance==null){
            synchronized (interClass) {
                instance=INS_CACHE_SETTING.get(key);
                if(instance==null){
                    Class<?> implClass = getImplClass(interClass);
                    Constructor<?> constructor = implClass.getConstructor(NSSetting.class);
                    // Builds a fresh NSSetting from the namespace alone, because no setting is
                    // supplied on this path.
                    instance = constructor.newInstance(new NSSetting(ns));
                    INS_CACHE_SETTING.put(key, instance);
                }
            }
        }
        return (T)instance;
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> interClass) {
        Object instance = INS_CACHE.get(interClass);
        if (instance == null) {
            synchronized (interClass) {
                instance = INS_CACHE.get(interClass);
                if (instance == null) {
                    // Failures are logged and nothing is cached, so this returns null and the next
                    // call tries again.
                    try {
                        instance = getImplClass(interClass).newInstance();
                        INS_CACHE.putIfAbsent(interClass, instance);
                    }
                    catch (Exception e) {
                        LOG.error("获取接口[{}]对应配置实现实例失败，原因:{}", interClass.getName(), e);
                        LOG.error("异常", e);
                    }
                }
            }
        }
        return (T) instance;
    }

    @SuppressWarnings("unchecked")
    public static <T> Class<T> getImplClass(Class<T> interClass) {
        Class<?> clazz = CACHE.get(interClass);
        if (clazz == null) {
            synchronized (interClass) {
                clazz = CACHE.get(interClass);
                if (clazz == null) {

                    // Resolution and caching happen under the interface lock, so each interface is
                    // built at most once while its cache entry remains.
                    clazz = buildClass(interClass);
                    CACHE.put(interClass, clazz);
                }
            }
        }
        return (Class<T>) clazz;
    }

    /**
     * Derives the implementation class name from the interface. A class found on the classpath is
     * used as is, after its configuration file is parsed.
     */
    private static Class<?> buildClass(Class<?> interClass) {
        //如果类路径存在实现类就直接适用,没有则自动生成
        String implClassName = ClassNames.interface2Impl(interClass);
        try {
            Class<?> implClass = Class.forName(implClassName);
            if (implClass != null) {
                //解析接口对应的配置文件
                NsUtils.parseFile(interClass);
                if (LOG.isInfoEnabled()) {
                    LOG.info(I18nResource.LOAD_CLASS_FROM_CLASS_PATH.message(), implClassName);
                }
                return implClass;
            }
        }
        catch (ClassNotFoundException e) {
        }
        // Reached when Class.forName throws ClassNotFoundException. The builder parses the
        // namespace and configuration file, writes the class with CfgClassWriter and returns the
        // generated class.
        return new CfgClassBuilder(interClass, implClassName).buildNs().parseFile().accept(new CfgClassWriter()).generateClass();
    }
    
    /**
     * Evicts the interface's class and no-argument instance, then removes every namespaced
     * instance whose key starts with the interface name. Keys are collected first and removed
     * afterwards. The next lookup resolves and builds everything again.
     */
    public static void destroy(Class<?> interclass){
        CACHE.remove(interclass);
        INS_CACHE.remove(interclass);
        Enumeration<String> enumeration=INS_CACHE_SETTING.keys();
        List<String> needClearKeys=new ArrayList<String>();
        while(enumeration.hasMoreElements()){
            String key=enumeration.nextElement();
            if(key.startsWith(interclass.getName())){
                needClearKeys.add(key);
            }
        }
        for(String key:needClearKeys){
            INS_CACHE_SETTING.remove(key);
        }
    }
    
   /**
    * 去读取jvm加载的配置文件
    */
    public static void loadJvmProperties() {
         // compareAndSet lets only the first caller load. The flag stays set even when loading
         // fails, so a failed load is not retried until reset.
         if(INITED.compareAndSet(false, true)){
            InputStream input = null;
            try{
                // A missing file shows up either as a null stream or as FileNotFoundException.
                // Both are logged at info level and leave system properties untouched.
                input=ConfStream.Factory.locateStream(ParseEvent.Factory.newEvent(XVersion.CONFIGX_JVM_PROPERTIES));
                if (input != null) {
                    loadProperties(input);
                }
                else {
                    LOG.info("配置框架在classloader找不到{}配置文件，不自动加载设置jvm系统参数！", XVersion.CONFIGX_JVM_PROPERTIES);
                }
            }
            catch (FileNotFoundException e) {
                LOG.info("配置框架在classloader找不到{}配置文件，不自动加载设置jvm系统参数！", XVersion.CONFIGX_JVM_PROPERTIES);
            }
            catch (Throwable t) {
                // Any other failure, including a malformed file, is logged rather than thrown, so
                // callers never see load errors.
                LOG.error("加载jvm参数配置文件:configx.jvm.properties失败!原因:", t);
            }
            finally {
                 // Closes the stream on every path, and a failure to close is only logged.
                 if(input!=null){
                    try {
                        input.close();
                    }
                    catch (IOException e) {
                        LOG.error("关闭jvm参数配置文件:configx.jvm.properties文件输入流失败!原因:", e);
                    }
                 }
            }
       }
       
    }
    
    /**
     * Works like the no-argument form but locates the file using the given uri and root. It shares
     * the INITED flag, so it does nothing if either overload already ran.
     */
    public static void loadJvmProperties(String uri,String root) {
        if(INITED.compareAndSet(false, true)){
           InputStream input = null;
           try{
               input=ConfStream.Factory.locateStream(ParseEvent.Factory.newEvent(XVersion.CONFIGX_JVM_PROPERTIES,uri,root));
               if (input != null) {
                   loadProperties(input);
               }
               else {
                   LOG.info("配置框架在{}/{}找不到{}配置文件，不自动加载设置jvm系统参数！",uri,root, XVersion.CONFIGX_JVM_PROPERTIES);
               }
           }
           catch (FileNotFoundException e) {
               LOG.info("配置框架在{}/{}找不到{}配置文件，不自动加载设置jvm系统参数！",uri,root, XVersion.CONFIGX_JVM_PROPERTIES);
           }
           catch (Throwable t) {
               LOG.error("加载jvm参数配置文件:configx.jvm.properties失败!原因:", t);
           }
           finally {
                if(input!=null){
                   try {
                       input.close();
                   }
                   catch (IOException e) {
                       LOG.error("关闭jvm参数配置文件:configx.jvm.properties文件输入流失败!原因:", e);
                   }
                }
           }
      }
    }
    
    /**
     * 重置系统参数
     */
    public static void reset(){
        // Only clears the flag. Properties already set remain in the system properties until a
        // later load overwrites them.
        INITED.compareAndSet(true, false);
    }
    
    /**
     * 加载jvm属性
     * @param input
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
    private static void loadProperties(InputStream input) throws Exception{
        // Blank keys are skipped. A non-blank value passes through filterValue before becoming a
        // system property, while a blank value sets the property to the empty string.
        Properties properties = new Properties();
        properties.load(input);
        Enumeration<String> enumers = (Enumeration<String>) properties.propertyNames();
        while (enumers.hasMoreElements()) {
            String key = enumers.nextElement();
            if (Strings.isNotBlank(key)) {
                String value = properties.getProperty(key);
                if(Strings.isNotBlank(value)){
                    String realValue=filterValue(value);
                    System.setProperty(key, realValue);
                    LOG.error("从配置文件:{},加载到系统参数:{}={}", XVersion.CONFIGX_JVM_PROPERTIES, key,realValue);
                }else{
                    System.setProperty(key, "");
                    LOG.info("从配置文件:{},加载到系统参数:{}值为空", XVersion.CONFIGX_JVM_PROPERTIES, key);
                }
                
            }
        }
    }
    
    /**
     * Any value containing "$" is treated as an environment variable reference. With a "{" the
     * first two characters and the last one are dropped, so "${PATH}" looks up PATH; without it
     * only the first character is dropped, so "$JAVA_HOME" looks up JAVA_HOME. An unset variable
     * gives null, which, like any blank result, becomes the empty string, and values without "$"
     * pass through unchanged.
     */
    private static String filterValue(String value){
        String result=value;
        if(Strings.isNotBlank(value) && value.indexOf("$")>-1){
            if(value.indexOf("{")>-1){
                result=System.getenv(value.substring(2, value.length()-1));
            }else{
                result=System.getenv(value.substring(1));
            }
        }
        if(Strings.isBlank(result)){
            return "";
        }
        return result;
    }
    
    /**
     * Prints filterValue results for sample braced, bare and unterminated reference forms.
     */
    public static void main(String[] args) {
        System.out.println(filterValue("${PATH}"));
        System.out.println(filterValue("$JAVA_HOME"));
        System.out.println(filterValue("${}"));
        System.out.println(filterValue("${xxxx"));
    }
    
}
