// Stand-in for HtmlCleaner's TagNode (org.htmlcleaner), as HtmlSpanner hands it to a TagNodeHandler:
// the tag's name and its attributes.
package org.htmlcleaner;

import java.util.HashMap;
import java.util.Map;

public class TagNode {

    private final String name;
    private final Map<String, String> attributes = new HashMap<>();

    public TagNode(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void addAttribute(String attName, String value) {
        attributes.put(attName.toLowerCase(), value);
    }

    public String getAttributeByName(String attName) {
        return attName == null ? null : attributes.get(attName.toLowerCase());
    }
}
