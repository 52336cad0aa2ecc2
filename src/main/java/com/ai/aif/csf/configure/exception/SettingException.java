/*
 * Checked exception for configuration errors that carries an error code and a message. Both come
 * from an I18nResource entry, or, when wrapping another exception, the code is "0000" and the
 * message is that exception's message.
 */
package com.ai.aif.csf.configure.exception;

import com.ai.aif.csf.configure.constant.I18nResource;
import com.ai.aif.csf.configure.utils.Strings;

public class SettingException extends Exception {
    private static final long serialVersionUID = 1L;
    private static final String DEFAULT_ERROR_CODE = "0000";
    private String errCode;
    private String errMsg;

    public SettingException(I18nResource error) {
        super(error.message());
        this.errCode = error.code();
        this.errMsg = error.message();
    }

    /**
     * Formats the message with params but passes nothing to the superclass, so getMessage() stays
     * null and the text is held only in errMsg.
     */
    public SettingException(I18nResource error, Object... params) {
        this.errCode = error.code();
        this.errMsg = Strings.format(error.message(), params);
    }

    public SettingException(Exception ex) {
        super(ex);
        this.errCode = DEFAULT_ERROR_CODE;
        this.errMsg = ex.getMessage();
    }

    public SettingException(I18nResource error, Exception ex) {
        super(error.message(), ex);
        this.errCode = error.code();
        this.errMsg = error.message();
    }

    /**
     * The superclass receives the raw message template while errMsg holds the formatted text, so
     * getMessage() and getErrMsg() can differ.
     */
    public SettingException(I18nResource error, Object[] params, Exception ex) {
        super(error.message(), ex);
        this.errCode = error.code();
        this.errMsg = Strings.format(error.message(), params);
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    @Override
    public String toString() {
        return "SettingException [errCode=" + errCode + ", errMsg=" + errMsg + "]";
    }
}
