/*
 * Parses an XML stream into a DocumentNode by running XmlParser with a DocumentTreeBuilder as its
 * handler and returning the tree that builder holds.
 */
package unnamed;

import com.hp.hpl.sparta.ParseException;

import java.io.IOException;
import java.io.InputStream;

public class XmlDocumentParser
{
    public static DocumentNode parse(String uri, InputStream in)
    throws ParseException, IOException
    {
        DocumentTreeBuilder builder = new DocumentTreeBuilder();
        // The parser object is not used after construction; the result is read from the builder
        // that was handed to it.
        XmlParser p = new XmlParser(uri, in, null, null, builder);
        return builder.getDocument();
    }
}
