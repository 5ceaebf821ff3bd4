package unnamed;

import android.content.Context;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/** Fetches a news feed and reads its XML. */
public class NewsFeedLoader {

    public NewsFeedLoader(Context context) {
    }

    /** The feed's body, or null when it cannot be read. */
    public String getXml(String url) {
        try {
            return JSONParser.read(url, "GET");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The DOM of the given XML, or null when it does not parse. */
    public Document parseXml(String xml) {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The text of the element's first tag of that name, "" when it has none. */
    public String getValue(Element item, String tag) {
        NodeList nodes = item.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent();
    }
}
