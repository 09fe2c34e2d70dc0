/*
 * Mutable holder of the byte order and table position taken from an ELF header, with no logic of
 * its own.
 */
package unnamed;

/**
 * The parts of an ELF header needed to find its program-header table.
 */
public class ElfLayout {
    public boolean bigEndian;
    /** File offset of the program-header table. */
    public long phoff;
    /** Size of one program-header entry. */
    public int phentsize;
}
