/*
 * Builds a tree of SaxNode objects from SAX events and, once the document ends, has the tree write
 * itself into the configuration cache. A stack tracks the open elements, with a virtual RootNode
 * at the bottom, and each start tag picks a node class by tag name and attaches the node to the
 * element on top of the stack. Text is collected in a buffer and given to the element whose end
 * tag follows it. Because the root and the stack are fields, one handler serves one document.
 */
package com.ai.aif.csf.configure.parser.xml;

import com.ai.aif.csf.configure.parser.xml.api.SaxNode;
import com.ai.aif.csf.configure.parser.xml.utils.SaxAttrHelper;
import com.ai.aif.csf.configure.parser.xml.xnode.DescNode;
import com.ai.aif.csf.configure.parser.xml.xnode.Node;
import com.ai.aif.csf.configure.parser.xml.xnode.PropertyNode;
import com.ai.aif.csf.configure.parser.xml.xnode.RootNode;
import com.ai.aif.csf.configure.parser.xml.xnode.ValueNode;
import com.ai.aif.csf.configure.utils.Strings;

import java.util.Map;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlSaxParseHandler extends DefaultHandler{

    private static final String VALUE_NODE_NAME = "value";
    private static final String DESC_NODE_NAME  = "description";
    private static final String PROPERTY_NODE_NAME  = "property";

    private Stack<SaxNode> xNodeStack = new Stack<SaxNode>();
    private SaxNode curXNode;
    private SaxNode preXNode;
    private SaxNode rootNode = new RootNode();
    StringBuffer valuebuf = new StringBuffer();

    @Override
    public void startDocument() throws SAXException {
        xNodeStack.push(rootNode);
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
        // Clearing here drops text that came before a child element, so an element with children
        // keeps only the text after its last child.
        valuebuf.setLength(0);
        preXNode = xNodeStack.peek();
        Map<String, String> attrs = SaxAttrHelper.buildAttr(attributes);
        // value and description match case-sensitively, while property ignores case.
        if (VALUE_NODE_NAME.equals(qName)) {
            curXNode = new ValueNode(preXNode, qName, attrs);
        } else if(DESC_NODE_NAME.equals(qName)){
            curXNode = new DescNode(preXNode, qName, attrs);
        } else if (PROPERTY_NODE_NAME.equalsIgnoreCase(qName)) {
            curXNode = new PropertyNode(preXNode, qName, attrs);
        } else {
            curXNode = new Node(preXNode, qName, attrs);
        }
        xNodeStack.push(curXNode);
        // addChild sets the new node's full ns from the parent before any of the node's own
        // children are added.
        preXNode.addChild(curXNode);
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        valuebuf.append(new String(ch, start, length));
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        String value = valuebuf.toString().trim();
        if (Strings.isNotBlank(value)) {
            curXNode.setValue(value);
        }
        xNodeStack.pop();
        // After the pop, curXNode is the enclosing element, so text between a child's end tag and
        // the parent's end tag is given to the parent.
        curXNode = xNodeStack.peek();
        valuebuf.setLength(0);
    }

    @Override
    public void endDocument() throws SAXException {
        // Cache writes happen only here, so a document that fails partway through writes nothing.
        rootNode.toNs();
    }
}
