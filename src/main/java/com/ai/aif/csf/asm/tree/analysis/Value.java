package com.ai.aif.csf.asm.tree.analysis;

/**
 * Un valore nell'analisi di flusso dei dati degli operandi e back-endi.
 *
 */
public interface Value {

    /**
     * Restituisce la dimensione di questo valore, in parole.
     * 
     * @return Gets the dimension of this value, in words.
     */
    int getSize();
}
