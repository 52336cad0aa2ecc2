/*
 * Each constant pairs a four-digit code with a log message template. Its {} placeholders are
 * filled in order, either by an SLF4J logger call or by format.
 */
package com.ai.aif.csf.configure.constant;

import com.ai.aif.csf.configure.utils.Strings;

public enum I18nResource {

    FILE_NOT_EXSIST("0001", "文件[{}]不存在，请确认！"),

    SETTING_FILE_PARSE_EXCEPTION("0002", "配置文件[{}]解析异常,原因:{}"),

    FILE_PARSE_EVENT("0003", "解析事件处理器，收到解析事件:{}"),

    CACHE_NAMESPACE_KV("0004", "加载到配置：{}={}"),

    SETTING_REF_CAN_NOT_NULL("0005", "NSSetting 配置引用不允许为空！"),

    SETTING_NUMBER_FORMAT_ERROR("0006", "属性{}={},并非数字请确认！"),

    LOAD_AUTO_CLASS_SUCCESS("0007", "成功生成并加载配置实现类:{}"),

    SAVE_AUTO_CLASS_SUCCESS("0008", "成功保存配置实现类:{}"),

    SAVE_AUTO_CLASS_ERROR("0009", "保存配置实现类:{}失败"),

    CLOSE_STREAM_ERROR("0010", "关闭流失败!"),

    LOAD_CLASS_FROM_CLASS_PATH("0011", "从ClassPath加载到类{},不走自动生成"),

    /**
     * Takes three arguments in order: the key, the value being replaced and the system property
     * value, as TrieCache passes them.
     */
    CACHE_DARG_NAMESPACE_KV("0012", "{}配置了-D参数，将覆盖配置 {} 为 {}");

    private String code;
    private String message;

    I18nResource(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String code() {
        return this.code;
    }

    /**
     * The setters change the enum constant itself, so a new code or message is seen by every later
     * user in the JVM.
     */
    public void code(String code) {
        this.code = code;
    }

    public String message() {
        return this.message;
    }

    public void message(String message) {
        this.message = message;
    }


    public String format(Object... params) {
        return Strings.format(this.message, params);
    }
}
