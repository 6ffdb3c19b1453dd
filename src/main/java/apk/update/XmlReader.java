package apk.update;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the update config files (res/raw/appconfig, config.xml): load a document, select a node by
 * XPath (e.g. "//Config"), then read the text of its child elements by tag name.
 */
public final class XmlReader {
    private Document document;
    private Node node;

    /** Parses the stream and closes it; false when it is not well-formed XML. */
    public boolean load(InputStream in) {
        // Cleared first, so a failed load leaves no earlier document or node to read from.
        document = null;
        node = null;
        try {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // Closed in finally, so the stream is released whether parsing worked or not.
            try {
                in.close();
            } catch (Exception e) {
                // nothing to do
            }
        }
    }

    /** Makes the first node matching xpath the current node; false when none matches. */
    public boolean selectNode(String xpath) {
        node = null;
        if (document == null) {
            return false;
        }
        try {
            // XPathConstants.NODE gives the first match in document order, or null when nothing
            // matches.
            node = (Node) XPathFactory.newInstance().newXPath().evaluate(xpath, document, XPathConstants.NODE);
        } catch (Exception e) {
            // An invalid XPath expression counts the same as no match.
            node = null;
        }
        return node != null;
    }

    /** The current node, or null when nothing is selected. */
    public Node queryNode() {
        return node;
    }

    /** The trimmed text of the current node's first child element named tag, or null. */
    public String getValue(String tag) {
        if (node == null) {
            return null;
        }
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            // Only element children count; text and comments between the tags are skipped. The tag
            // name must match exactly, case included.
            if (child instanceof Element && tag.equals(((Element) child).getTagName())) {
                // getTextContent also takes in the text of any nested elements.
                return child.getTextContent().trim();
            }
        }
        return null;
    }
}
