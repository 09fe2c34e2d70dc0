/*
 * RC4 stream cipher. createState runs key scheduling into an Rc4State, and process XORs bytes with
 * the keystream while advancing that state, so consecutive chunks must pass through one state in
 * order. decryptWithDefaultKey builds a fresh state from the class's built-in key on every call.
 */
package unnamed;


public class Rc4Cipher
{
    /**
     * Read only by decryptWithDefaultKey.
     */
    private static final String KEY = "QrMgt8GGYI6T52ZY5AnhtxkLzb8egpFn3j5JELI8H6wtACbUnZ5cc3aYTsTRbmkAkRJeYbtx92LPBWm7nBO9UIl7y5i5MQNmUZNf5QENurR5tGyo7yJ2G0MBjWvy6iAtlAbacKP0SwOUeUWx5dsBdyhxa7Id1APtybSdDgicBDuNjI0mlZFUzZSS9dmN8lBD0WTVOMz0pRZbR3cysomRXOO1ghqjJdTcyDIxzpNAEszN8RMGjrzyU7Hjbmwi6YNK";
    
    // RC4 key scheduling; returns null for a null or empty key
    public static Rc4State createState(String key)
    {
        Rc4State state  = null;
        int      i;
        int      keyIndex = 0;
        int      stateIndex = 0;
        int      tmp;

		if(key != null)
		{		
	        state = new Rc4State();
		
	        for (i = 0; i < 256; i++)
	        {
	            state.sBox[i] = (int) i;
	        }
	
	        stateIndex = 0;
	        state.jIndex = (int) 0;
	        state.iIndex = (int) 0;
	
	        for (i = 0; i < 256; i++)
	        {
	            try
	            {
		            // keyIndex wraps at the key length, so a short key repeats: a 3-character key
		            // feeds characters 0, 1, 2, 0, 1, … across the 256 steps. Characters above 255
		            // still work, because the sum is reduced modulo 256.
		            stateIndex = (stateIndex
		                    + (int) key.charAt(keyIndex)
		                    + state.sBox[i])
		                    % 256;
	            }
	            catch(Exception e)
	            {
	            	return null;
	            }
		
	            tmp = state.sBox[i];
	            state.sBox[i] = state.sBox[stateIndex];
	            state.sBox[stateIndex] = tmp;
	
	            keyIndex++;
	            keyIndex = keyIndex % key.length();
	        }
		}
        return state;
    }

    
    /**
     * Each call starts a new state, so two calls on consecutive chunks both begin at the start of
     * the keystream; streaming input needs createState and process instead.
     */
    public static byte[] decryptWithDefaultKey(byte[] data)
    {
    	if(data != null)
    	{
    		Rc4State state = Rc4Cipher.createState(Rc4Cipher.KEY);
    		if(state != null)
    		{
    			// The input array itself is changed and returned, not a copy.
    			return Rc4Cipher.process(data, state);
    		}
    	}
    	return null;
    }

	// XORs the data in place with the keystream and advances the state
	public static byte[] process(byte[] data, Rc4State state)
	{
        int      jIndex;
        int      iIndex;
        int      stateIndex = 0;
		int      tmp;

		if(data != null && state != null)
		{
            jIndex = state.jIndex;
            iIndex = state.iIndex;

            // jIndex steps by one per byte and iIndex accumulates the sBox values; the two swapped
            // entries then pick the keystream byte.
            for (int i = 0; i < data.length; i++)
            {
                jIndex = jIndex + 1;
                jIndex = jIndex % 256;
		
                iIndex = (iIndex + state.sBox[jIndex]) % 256;
		
                tmp = state.sBox[jIndex];
                state.sBox[jIndex] = state.sBox[iIndex];
                state.sBox[iIndex] = tmp;
		
                stateIndex = (state.sBox[jIndex] + state.sBox[iIndex]) % 256;
		
                // XOR undoes itself, so the same call encrypts or decrypts, given a state at the
                // same keystream position.
                data[i] = (byte)((int)data[i] ^ state.sBox[stateIndex]);
            }
		
            // Writing the indices back lets the next call continue the keystream where this one
            // stopped.
            state.jIndex = (int) jIndex;
            state.iIndex = (int) iIndex;
	
            return data;
		}
		
		return null;
	}

    public static class Rc4State
    {
        /**
         * After createState this holds a permutation of 0 to 255, and process keeps it one because
         * it only swaps entries.
         */
        public int[] sBox;
        public int   jIndex,
                     iIndex;
      
        public Rc4State()
        {
            this.sBox = new int[256];
        }
    }

}
