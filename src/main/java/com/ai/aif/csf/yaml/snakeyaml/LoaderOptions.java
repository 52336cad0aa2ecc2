/*
 * Holds one loader setting, whether duplicate keys are allowed, which is true unless set
 * otherwise.
 */
package com.ai.aif.csf.yaml.snakeyaml;

public class LoaderOptions {

    private boolean allowDuplicateKeys = true;

    public boolean isAllowDuplicateKeys() {
        return allowDuplicateKeys;
    }

    public void setAllowDuplicateKeys(boolean allowDuplicateKeys) {
        this.allowDuplicateKeys = allowDuplicateKeys;
    }

}
