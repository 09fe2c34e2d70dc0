/*
 * Holds a text value and turns it into an XPath text() predicate using a comparison operator
 * chosen by the caller.
 */
package unnamed;

public abstract class XPathTextFilter extends BaseElement
{
    public final String text;
    
    public XPathTextFilter(String text)
    {
        this.text = text;
    }
    
    public String getText()
    {
        return this.text;
    }
    
    public String buildPredicate(String operator)
    {
        // For text abc and operator "=", this returns [text()='abc']; the text is inserted as
        // given.
        return new StringBuffer().append("[text()").append(operator).append("'").append(this.text).append("']").toString();
    }
}
