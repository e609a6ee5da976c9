// Stand-in for the EBG receipt host: XML helpers on JDOM2.
package kd.ebg.egf.common.utils.xml;

import java.io.ByteArrayInputStream;

import kd.ebg.egf.common.exception.EBExceiptionUtil;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class JDomUtils {
    /** The child of that name, created when it is missing. */
    public static Element getChildElement(Element parent, String name) {
        Element child = parent.getChild(name);
        return child != null ? child : addChild(parent, name);
    }

    public static Element addChild(Element parent, String name) {
        Element child = new Element(name);
        parent.addContent(child);
        return child;
    }

    public static Element addChild(Element parent, String name, String text) {
        return addChild(parent, name).setText(text);
    }

    public static String getChildText(Element parent, String name) {
        return parent.getChildText(name);
    }

    public static String root2String(Element root, String encoding) {
        return new XMLOutputter(Format.getCompactFormat().setEncoding(encoding)).outputString(new Document(root));
    }

    public static Element string2Root(String xml, String encoding) {
        try {
            return new SAXBuilder().build(new ByteArrayInputStream(xml.getBytes(encoding))).getRootElement();
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException(e);
        }
    }
}
