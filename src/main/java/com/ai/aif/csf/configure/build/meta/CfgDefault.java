/*
 * Supplies the default values that generated getters pass into configuration lookups, taken from a
 * method's XNs annotation. Each typed getter hands defaultVal, or null when the annotation is
 * absent, to a Strings helper with a fallback of zero, false or the empty string. darg and
 * dargCount tell a writer whether an extra string argument goes into the call.
 */
package com.ai.aif.csf.configure.build.meta;

import com.ai.aif.csf.configure.annotation.XNs;
import com.ai.aif.csf.configure.utils.Strings;

import java.lang.reflect.Method;

public class CfgDefault{

    /**
     * Null when the method carries no XNs. Every accessor checks this before reading the
     * annotation.
     */
    private XNs ns;

    public CfgDefault(Method method){
        this.ns = method.getAnnotation(XNs.class);
    }

    public int getInt(){
        return Strings.blankDefaultInt(ns!=null?ns.defaultVal():null, 0);
    }

    public long getLong(){
        return Strings.blankDefaultLong(ns!=null?ns.defaultVal():null, 0L);
    }

    public double getDouble(){
        return Strings.blankDefaultDouble(ns!=null?ns.defaultVal():null, 0D);
    }

    public float getFloat(){
        return Strings.blankDefaultFloat(ns!=null?ns.defaultVal():null, 0F);
    }

    public boolean getBoolean(){
        return Strings.blankDefaultBoolean(ns!=null?ns.defaultVal():null, false);
    }

    public String getString(){
        return Strings.blankDefault(ns!=null?ns.defaultVal():null, "");
    }

    public String darg(){
        return Strings.blankDefault(ns!=null?ns.darg():null, "");
    }

    public int dargCount(){
        int ret = 0;
        if(ns != null && Strings.isNotBlank(ns.darg())){
            ret = 1;
        }
        return ret;
    }
}
