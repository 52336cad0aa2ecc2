/*
 * Shared separator constants: space and tab characters, a comma under two names, a colon, a slash
 * and "://".
 */
package com.ai.aif.csf.configure.constant;

public interface Chars {

    char WHITE_SPACE_CHAR = ' ';

    char TAB_CHAR = '\t';

    String DOT_CHAR = ",";

    String PROTOCOL_LEST = "://";

    String MAO_HAO = ":";

    char FAN_XIE_GANG = '/';

    String DOU_HAO = ",";

}
