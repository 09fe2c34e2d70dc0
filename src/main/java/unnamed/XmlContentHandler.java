/*
 * Callbacks a parser makes as it reads a document: the start and end of the document and of each
 * element, runs of character data, and the locator element. Every callback except the locator may
 * throw ParseException.
 */
package unnamed;

import com.hp.hpl.sparta.ParseException;

public interface XmlContentHandler
{
   void startDocument() throws ParseException;

   void endDocument() throws ParseException;

   void characters(char[] ach, int i, int j) throws ParseException;

   void startElement(TreeNode element) throws ParseException;

   void endElement(TreeNode element) throws ParseException;

   void setDocumentLocator(Labeled element);
}
