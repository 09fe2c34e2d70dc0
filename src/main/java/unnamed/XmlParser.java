/*
 * Drives a platform pull parser over the stream inside the constructor, so constructing the object
 * is the whole parse. Start tags push a new TreeNode on a stack and end tags pop it, so each
 * endElement gets the same node its startElement got. Parser errors are logged with the uri and
 * line when a log is given, then rethrown as ParseException; IOException passes through unchanged.
 */
package unnamed;

import android.util.Xml;

import com.hp.hpl.sparta.ParseException;
import com.hp.hpl.sparta.ParseLog;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Parses an XML stream in the constructor and reports it to the handler: document start, each element's
 * start and end, character data, document end. The handler is given this parser as locator (its text is
 * the uri).
 */
public class XmlParser implements Labeled {
    public final String uri;

    public XmlParser(String uri, InputStream in, ParseLog log, String encoding, XmlContentHandler handler)
            throws ParseException, IOException {
        this.uri = uri;
        // Set before any other callback, so the handler holds the locator for the whole parse.
        handler.setDocumentLocator(this);
        XmlPullParser parser = Xml.newPullParser();
        Deque<TreeNode> open = new ArrayDeque<>();
        try {
            parser.setInput(in, encoding);
            handler.startDocument();
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    TreeNode node = new TreeNode(parser.getName());
                    open.push(node);
                    handler.startElement(node);
                } else if (event == XmlPullParser.END_TAG) {
                    handler.endElement(open.pop());
                } else if (event == XmlPullParser.TEXT) {
                    // Each text event reaches the handler as a fresh array, with offset 0 and its
                    // full length.
                    char[] text = parser.getText().toCharArray();
                    handler.characters(text, 0, text.length);
                }
            }
            handler.endDocument();
        } catch (XmlPullParserException e) {
            if (log != null) {
                log.error(e.getMessage(), uri, e.getLineNumber());
            }
            throw new ParseException(uri + ": " + e.getMessage(), e);
        }
    }

    @Override
    public String toString() {
        return uri;
    }
}
