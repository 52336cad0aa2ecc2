/*
 * Describes a typed view of the j7 namespace in j7-config.yml in which each getter reads one key
 * and its return type decides the conversion, from primitives and boxed numbers to lists, arrays,
 * maps and nested interfaces. An @XNs on a getter reads another key, so several getters can share
 * servers or addresses, and defaultVal or darg supply a value when the file gives none.
 */
package com.ai.aif.csf.configure.factory;

import com.ai.aif.csf.configure.annotation.XFile;
import com.ai.aif.csf.configure.annotation.XNs;
import com.ai.aif.csf.configure.defaults.CfgServer;

import java.util.List;
import java.util.Map;

@XFile("j7-config.yml")
@XNs("j7")
public interface J7Config {

    String name();

    int count();

    Integer countObj();

    long big();

    Long bigObj();

    float ratio();

    Float ratioObj();

    double rate();

    Double rateObj();

    boolean enabled();

    Boolean enabledObj();

    List<String> tags();

    List<Server> servers();

    @XNs("servers")
    Server[] serverArray();

    Map<String, Server> serverMap();

    Server db();

    @XNs("addresses")
    List<CfgServer> addressList();

    @XNs("addresses")
    CfgServer[] addressArray();

    @XNs("addresses")
    CfgServer firstAddress();

    @XNs(value = "missing", defaultVal = "fallback")
    String missing();

    /**
     * XConfigTest sets the system property named by darg to 9 and expects 9 here, so that property
     * wins over both the count key in the file, 3, and defaultVal.
     */
    @XNs(value = "count", defaultVal = "1", darg = "j7.count.darg")
    int countWithDarg();

    interface Server {
        String host();

        int port();
    }
}
