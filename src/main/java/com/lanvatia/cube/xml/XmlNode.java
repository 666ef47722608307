/*
 * Holds one named node of an XML structure: a start and end position, a closed flag, a leaf flag
 * and a link to a parent node. The constructor sets every field except leaf and parent, so a new
 * node is a non-leaf with no parent until setLeaf and setParent are called.
 */
package com.lanvatia.cube.xml;

public class XmlNode {

    private String name;
    private boolean leaf;
    private boolean closed;
    private XmlNode parent;
    private int start;
    private int end;

    public XmlNode(int start, int end, String name, boolean closed) {
        setStart(start);
        setEnd(end);
        setName(name);
        setClosed(closed);
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return this.name;
    }

    public boolean isClosed() {
        return this.closed;
    }

    public boolean isLeaf() {
        return leaf;
    }

    public XmlNode getParent() {
        return this.parent;
    }

    public void setParent(XmlNode parent) {
        this.parent = parent;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public void setLeaf(boolean leaf) {
        this.leaf = leaf;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    @Override
    public String toString() {
        // Prints the name, the range in brackets and both flags; for example, a closed non-leaf
        // node "item" spanning 3 to 9 gives "item[3,9] true false".
        return this.name + "[" + this.start + "," + this.end + "] " + this.closed + " " + this.leaf;
    }
}
