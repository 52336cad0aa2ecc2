package com.ai.aif.csf.configure.textui;

import java.util.ArrayList;
import java.util.List;

/**
 * 文本树：begin在当前节点下打开子节点，end关闭它，rendering在标题下画出整棵树
 */
public class TTree implements TComponent {

    private static final String STEP_CHILD = "+---";
    private static final String STEP_LAST = "`---";
    private static final String INDENT_CHILD = "|   ";
    private static final String INDENT_LAST = "    ";

    /**
     * 是否输出每个节点begin到end之间的耗时
     */
    private final boolean isPrintCost;
    private final Node root;
    private Node current;

    public TTree(boolean isPrintCost, String title) {
        this.isPrintCost = isPrintCost;
        this.root = new Node(null, title);
        this.current = root;
    }

    public TTree begin(String data) {
        Node child = new Node(current, data);
        current.children.add(child);
        current = child;
        return this;
    }

    public TTree end() {
        if (current != root) {
            current.endTime = System.currentTimeMillis();
            current = current.parent;
        }
        return this;
    }

    @Override
    public String rendering() {
        StringBuilder buf = new StringBuilder(root.data).append('\n');
        renderChildren(buf, root, "");
        return buf.toString();
    }

    private void renderChildren(StringBuilder buf, Node node, String prefix) {
        for (int i = 0; i < node.children.size(); i++) {
            Node child = node.children.get(i);
            boolean last = i == node.children.size() - 1;
            buf.append(prefix).append(last ? STEP_LAST : STEP_CHILD);
            if (isPrintCost && child.endTime > 0) {
                buf.append('[').append(child.endTime - child.beginTime).append("ms]");
            }
            buf.append(child.data).append('\n');
            renderChildren(buf, child, prefix + (last ? INDENT_LAST : INDENT_CHILD));
        }
    }

    private static class Node {
        private final Node parent;
        private final String data;
        private final List<Node> children = new ArrayList<Node>();
        private final long beginTime = System.currentTimeMillis();
        private long endTime;

        Node(Node parent, String data) {
            this.parent = parent;
            this.data = data;
        }
    }
}
