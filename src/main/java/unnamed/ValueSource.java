/*
 * Exposes a getValue accessor whose SourceValue result may be null.
 */
package unnamed;

import androidx.annotation.Nullable;

public class ValueSource
{   
	@Nullable
	public SourceValue getValue(){
		throw null;
	}
}
