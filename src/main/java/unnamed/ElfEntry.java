/*
 * Abstract, field-only holder of four program-header values stored as longs and set directly.
 */
package unnamed;

/**
 * One program-header entry of an ELF file: segment type, file offset, virtual address and size in memory.
 */
public abstract class ElfEntry {
    public long type;
    public long offset;
    public long vaddr;
    public long memsz;
}
