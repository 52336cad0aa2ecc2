package com.ai.aif.csf.asm.util;

import com.ai.aif.csf.asm.Label;

import java.util.Map;

/**
 * Una classe in grado di produrre un testo per se stesso.
 * 
 * A class that can produce a text representation of itself.
 */
public interface Textifiable {

    /**
     * 生成此对象的文本表示形式。
     * 
     * @param buf 这里是写文本的地方
     * @param labelNames 映射已经具有名称的标签
     * 
     *              Produces a text representation of this object.
     * 
     * @param buf where the text must be written.
     * @param labelNames map from already visited labels to their names.
     */
    void textify(StringBuffer buf, Map<Label, String> labelNames);
}
