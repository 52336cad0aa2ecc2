/*
 * Numbers the items from 1 under the list's ns: [a, b] at hosts gives hosts.1=a and hosts.2=b, and
 * nested items continue the path.
 */
package com.ai.aif.csf.configure.parser.yaml;

import java.util.List;

public class ListNodeVisitor extends AbstractNodeVisitor<List<?>>{

    @Override
    public void visit0(String ns, List<?> node) {
        int index = 0;
        for (Object childNode : node) {
            index++;
            NodeVisitor parser = NodeVisitorFactory.get(childNode);
            parser.visit(String.format(NS_FORMAT, ns, index), childNode);
        }
    }

}
