/*
 * Parses each configuration file at most once per full path. A caller builds a ParseEvent and
 * calls triger. triger takes a per-path lock from LOCKERS, checks PARSED again, and hands the
 * event to the Parse implementation that ParserManager registers under the event's type name. On
 * success it records the path in PARSED and the root-relative name in XVersion.USED_FILES.
 */
package com.ai.aif.csf.configure.parser;

import com.ai.aif.csf.configure.XVersion;
import com.ai.aif.csf.configure.exception.SettingException;
import com.ai.aif.csf.configure.parser.api.Parse;
import com.ai.aif.csf.configure.parser.event.ParseEvent;
import com.ai.aif.csf.configure.utils.Strings;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  配置文件解析器
 * 
 * <p>当前各类解析器实际上属於事件处理器，参考{@code ChannelHandler}，当事件发生时解析器需要将事件进行
 * 处理，这也是为何提供了{@code ParseEvent}接口的缘故，Stream对於配置文件来说只存在形式上的表示，而
 * 没有实际的描写及作用。因此，使用{@code ParseEvent}对不同解析器的触发进行描写。</p>
 *
 */
public class Parser {
    private static final Logger LOGGER = LoggerFactory.getLogger(Parser.class);
    /**
     * Entries are the values of event.path(), which include the root prefix when a root is set.
     */
    private static final Set<String> PARSED = ConcurrentHashMap.newKeySet();//已解析的配置文件，key是文件名，无uri地址
    /**
     * One lock object per path; entries are added and never removed.
     */
    private static final ConcurrentHashMap<String, Object> LOCKERS = new ConcurrentHashMap<String, Object>();//文件锁，防止同名配置文件并发解析，引起问题
    
    /**
     * 文件之配置文件类型，值缺省为{@code XML},解析时通过判定
     * 配置文件后缀名来确定
     *
     */
    public static enum ParserType {
        XML, JSON, PROPERTIES, INI, YAML, YML;
        
        /**
         * Matching ignores case, so "Yml" gives YML. A null or unknown extension falls through to
         * XML, and INI is never returned.
         */
        public static ParserType get(String type) {
            if (XML.name().equalsIgnoreCase(type)) {
                return XML;
            }
            if (JSON.name().equalsIgnoreCase(type)) {
                return JSON;
            }
            if (PROPERTIES.name().equalsIgnoreCase(type)) {
                return PROPERTIES;
            }
            if (INI.name().equalsIgnoreCase(type)) {
                return PROPERTIES;// ini也走PROPERTIES的处理器，统一获取
            }
            if (YAML.name().equalsIgnoreCase(type)) {
                return YAML;
            }
            if (YML.name().equalsIgnoreCase(type)) {
                return YML;
            }
            return XML;
        }
    }
    
    public static void triger(ParseEvent event) throws SettingException {
        // Delegates with must set to false; the two overloads behave the same.
        triger(event, false);
    }
    
    /**
     * 使用事件触发配置文件位于的解析器，默认不允许并发解析配置文件
     * @param event 事件
     * @param must  未使用，同一文件只解析一次
     * @throws SettingException 
     */
    public static void triger(ParseEvent event, boolean must) throws SettingException {
        String path = event.path();
        String uri = event.uri();
        // 此判断放置在外面，是避免每次多个请求都尝试lock，影响性能，如果有网络延时，多次请求还要串行；
        if (!PARSED.contains(path)) {
            synchronized (getLocker(path)) {
                // Checked again under the lock, because a thread that waited here may find another
                // thread has already finished this path.
                if (!PARSED.contains(path)) {
                    if (LOGGER.isErrorEnabled()) {
                        LOGGER.error("解析配置文件[{}/{}]",uri != null ? uri : "", path);
                    }
                    
                    // The lookup uses the enum name, so the type must have an entry in
                    // ParserManager's Parse map. Otherwise parseImpl is null and the next call
                    // throws NullPointerException.
                    Parse parseImpl = ParserManager.get(Parse.class, event.type().name());
                    parseImpl.parse(event);
                    // The path is marked only after parse returns. If parse throws a
                    // SettingException, the path stays unmarked and a later triger tries again.
                    PARSED.add(path);
                    // BEAT names a file as the caller did, so it is recorded without the root.
                    String root = event.root();
                    // Drops the root and the slash that path() added. For root "/conf" and path
                    // "/conf/a.xml", substring(6) gives "a.xml".
                    XVersion.USED_FILES.add(Strings.isNotBlank(root) ? path.substring(root.length() + 1) : path);
                }else {
                    if (LOGGER.isErrorEnabled()) {
                        LOGGER.error("配置文件[{}]已经解析，Pass!",path);
                    }
                }
                
            }
            
        }
    }
    
    /**
     * 获取锁，实现对配置文件的锁定解析，防止引起同名配置文件重复解析带来的读取解析覆盖等问题，
     * 虽然在Java7可以在多线程的情况下读写一个文件而不会发生文件锁定，但不同线程写入其中一个，
     * 另外一个线程去读取，可能会出现一些奇怪的现象。
     * @param key 配置文件路径
     * @return 该路径对应的锁对象
     */
    public static Object getLocker(String key) {
        // putIfAbsent returns the lock already stored, or null when newLocker won the race, so
        // every caller for one key gets the same object. A fresh Object is allocated on each call
        // even when it is discarded.
        Object newLocker = new Object();
        Object locker = LOCKERS.putIfAbsent(key, newLocker);
        if (locker == null) {
            locker = newLocker;
        }
        return locker;
    }
}
