/*
 * Reads one fixed-size table entry of a binary image: the entry index is turned into a file offset
 * using the layout's table offset and entry size, then four 32-bit words are read at fixed
 * offsets.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfSectionEntry extends ElfEntry {
  public ElfSectionEntry(RandomAccessReader data, ElfLayout layout, long location)
      throws IOException {
    ByteBuffer temp = ByteBuffer.allocate(4);
    // The buffer's byte order follows the layout, and the buffer is passed to each readWord call.
    temp.order(layout.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
    // 由表项序号计算该表项在文件中的偏移
    location = layout.phoff + location * layout.phentsize;
    this.type = data.readWord(temp, location);
    this.offset = data.readWord(temp, location + 4);
    this.vaddr = data.readWord(temp, location + 8);
    this.memsz = data.readWord(temp, location + 20);
  }
}
