/*
 * A path step holding a fixed index that is dispatched to a ShapeVisitor and printed in brackets.
 * For example, index 3 prints as [3].
 */
package unnamed;

import com.hp.hpl.sparta.xpath.XPathException;

public class IndexPredicate extends BaseElement
{
   public final int mIndex;

   public IndexPredicate(int i_index)
   {
      mIndex = i_index;
   }

   @Override
   public void accept(ShapeVisitor visitor) throws XPathException
   {
      visitor.visit(this);
   }

   public int getIndex()
   {
      return mIndex;
   }

   @Override
   public String toString()
   {
      return "[" + mIndex + "]";
   }
}
