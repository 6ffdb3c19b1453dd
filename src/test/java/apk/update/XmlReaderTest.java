/*
 * Tests XmlReader on in-memory documents: load parses a stream and reports success, selectNode
 * picks a node by XPath, and getValue reads that node's child elements by tag.
 */
package apk.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import org.junit.Test;

/** The update config reader: select a node by XPath, then read its child elements by tag. */
public class XmlReaderTest {

    private static XmlReader load(String xml) throws Exception {
        XmlReader reader = new XmlReader();
        // The helper asserts that parsing succeeded, so a broken fixture fails here.
        assertTrue(reader.load(new ByteArrayInputStream(xml.getBytes("UTF-8"))));
        return reader;
    }

    @Test
    public void selectedNodeGivesItsChildValues() throws Exception {
        XmlReader reader = load("<Root><Settings><ConfigUrl>a</ConfigUrl></Settings>"
                + "<Config><PackageName> p.q </PackageName><LatestVer>12</LatestVer></Config></Root>");
        assertTrue(reader.selectNode("//Config"));
        // The spaces around the text are trimmed from the value.
        assertEquals("p.q", reader.getValue("PackageName"));
        assertEquals("12", reader.getValue("LatestVer"));
        // ConfigUrl lies under Settings, not the selected Config, so only the selected node's
        // children are searched.
        assertNull(reader.getValue("ConfigUrl"));
    }

    @Test
    public void missingNodeOrBadXmlSelectsNothing() throws Exception {
        XmlReader reader = load("<Root><Settings/></Root>");
        assertFalse(reader.selectNode("//Config"));
        assertNull(reader.queryNode());
        // An unclosed root makes load return false rather than throw.
        assertFalse(new XmlReader().load(new ByteArrayInputStream("<Root>".getBytes("UTF-8"))));
    }
}
