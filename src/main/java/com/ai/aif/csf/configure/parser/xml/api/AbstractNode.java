/*
 * Holds what every XML node shares: a resolved name, a dotted namespace path (ns), a text value,
 * the remaining attributes and the children keyed by ns. The constructor resolves the name and
 * removes name, description and primary-ref from the attributes. addChild then gives each child a
 * full path under this node, and subclasses walk that path in toNs to write cache entries.
 */
package com.ai.aif.csf.configure.parser.xml.api;

import com.ai.aif.csf.configure.utils.Strings;

import java.util.Map;
import java.util.TreeMap;

public abstract class AbstractNode implements SaxNode{
protected static final String ATTR_VALUE_TAG = "value";
    
    private String qName;
    protected String ns;
    private String name;
    private String primaryRef;
    private String value;
    
    protected Map<String, String> attrs; 
    
    /**
     * TreeMap, so toNs visits children in key order, not document order.
     */
    protected Map<String, SaxNode> children = new TreeMap<String, SaxNode>();

    protected SaxNode parent;
    
    public AbstractNode(SaxNode parent, String qName, Map<String, String> attrs){
        this.parent = parent;
        this.qName = qName;
        this.primaryRef = attrs.get(XmlTagKeys.PRIMARY_REF);
        this.name = attrs.get(XmlTagKeys.NAME);
        // Without a name attribute, the parent's primary-ref names the attribute to use: with
        // primary-ref="id" on the parent, <item id="x"/> is named x, and the id attribute stays in
        // attrs.
        if (Strings.isBlank(this.name) && parent != null) {
            String parentPrimaryRef = parent.primaryRef();
            if (!Strings.isBlank(parentPrimaryRef)) {
                this.name = attrs.get(parentPrimaryRef);
            }
        }
        // Falls back to the tag name when neither source gave a value.
        if (this.name == null) {
            this.name = qName;
        }
        
        //移除name、description和primary-ref属性
        attrs.remove(XmlTagKeys.NAME);
        attrs.remove(XmlTagKeys.DESCRIPTION);
        attrs.remove(XmlTagKeys.PRIMARY_REF);

        this.ns = name;
        this.attrs = attrs;
    }
    
    public void addChild(SaxNode childNode){
        String childNs = childNode.getNs();
        // A duplicate key gets the current child count as a suffix: with children a and b, a
        // second a becomes a[2], with ns parent.a[2].
        if (children.containsKey(childNs)) {
            childNs = childNs + "[" + children.size() + "]";
        }
        children.put(childNs, childNode);
        // Relies on this node's own ns already being full, which holds because the handler adds
        // each node to its parent before adding that node's children.
        childNode.setNs(ns + "." + childNs);
    }
    
    @Override
    public String getqName() {
        return qName;
    }
    
    @Override
    public String getName() {
        return name;
    }
    
    @Override
    public String getValue() {
        return value;
    }
    
    @Override
    public void setValue(String value) {
        this.value = value;
        // Also stored as the value attribute, so Node.toNs writes it at the node's own ns.
        this.attrs.put(ATTR_VALUE_TAG, value);
    }
    
    @Override
    public void setNs(String ns) {
        this.ns = ns;
    }
    
    @Override
    public String getNs() {
        return ns;
    }
    
    @Override
    public String primaryRef() {
        return primaryRef;
    }
    
    public abstract void toNs();

    public interface XmlTagKeys {
        String NAME        = "name";
        String PRIMARY_REF = "primary-ref";
        String DESCRIPTION = "description";
    }
}
