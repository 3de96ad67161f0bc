/*
 * Copies every ZIP entry of the input APK to the output in the same order, editing the bytes in
 * place before writing them. main picks the handler by entry name. resources.arsc goes to
 * rewriteTable, which walks down to the app package and its type chunks. Compiled XML goes to
 * rewriteXml. Both end in swapId, through swapAt or rewriteValue. The two type ids are static
 * fields that main sets before any rewrite runs. No chunk changes size, so offsets read earlier
 * stay valid while later bytes are edited.
 */
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Enumeration;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Swaps two resource type ids of the app package (0x7f) in an APK that aapt made: aapt 1 insists that attr is
 * type 0x01, while the code calls an anim by an id of type 0x01. Usage: java ResIdSwap.java in.apk out.apk 1 2
 * Rewrites resources.arsc (type string order, typeSpec/type ids, every reference in the entries) and every
 * compiled XML file (resource map, attribute and CDATA values).
 */
public class ResIdSwap {
    /**
     * Decimal type ids from the command line, such as 1 and 2. They also index the type string
     * pool as id - 1, so each must be at least 1.
     */
    static int typeA;
    static int typeB;

    public static void main(String[] args) throws Exception {
        typeA = Integer.parseInt(args[2]);
        typeB = Integer.parseInt(args[3]);
        try (ZipFile in = new ZipFile(args[0]);
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            Enumeration<? extends ZipEntry> entries = in.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                byte[] data;
                try (InputStream stream = in.getInputStream(entry)) {
                    data = stream.readAllBytes();
                }
                ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                if (entry.getName().equals("resources.arsc")) {
                    rewriteTable(buf);
                } else if (entry.getName().endsWith(".xml") && data.length > 8 && buf.getShort(0) == 0x0003) {
                    rewriteXml(buf);
                }
                // A fresh entry carries only the name and method, so no size or compressed size
                // from the input follows it; ZipOutputStream then measures a deflated entry
                // itself.
                ZipEntry copy = new ZipEntry(entry.getName());
                copy.setMethod(entry.getMethod());
                // ZipOutputStream rejects a STORED entry unless its size, compressed size and CRC
                // are set before putNextEntry; all three come from the rewritten bytes.
                if (entry.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    copy.setSize(data.length);
                    copy.setCompressedSize(data.length);
                    copy.setCrc(crc.getValue());
                }
                out.putNextEntry(copy);
                out.write(data);
                out.closeEntry();
            }
        }
    }

    static int swapId(int id) {
        // Only ids of package 0x7f change. The type byte (bits 16-23) is replaced and the package
        // and entry bits are kept. With types 1 and 2, 0x7f010005 becomes 0x7f020005 and back
        // again, while a framework id such as 0x01010000 is returned as is.
        if ((id >>> 24) != 0x7f) {
            return id;
        }
        int type = (id >>> 16) & 0xff;
        if (type == typeA) {
            return (id & 0xff00ffff) | (typeB << 16);
        }
        if (type == typeB) {
            return (id & 0xff00ffff) | (typeA << 16);
        }
        return id;
    }

    static void swapAt(ByteBuffer buf, int pos) {
        buf.putInt(pos, swapId(buf.getInt(pos)));
    }

    /** A Res_value at pos: size(2) res0(1) dataType(1) data(4). */
    static void rewriteValue(ByteBuffer buf, int pos) {
        int dataType = buf.get(pos + 3) & 0xff;
        // Data types 0x01, 0x02, 0x07 and 0x08 are reference, attribute and their dynamic forms,
        // whose data word is a resource id. Strings, integers and other types are left alone.
        if (dataType == 0x01 || dataType == 0x02 || dataType == 0x07 || dataType == 0x08) {
            swapAt(buf, pos + 4);
        }
    }

    static void rewriteTable(ByteBuffer buf) {
        int tableHeader = buf.getShort(2) & 0xffff;
        // Top-level chunks start after the table header and are stepped over by their size, so the
        // global string pool and any other package pass through untouched.
        int pos = tableHeader;
        while (pos < buf.limit()) {
            int type = buf.getShort(pos) & 0xffff;
            int size = buf.getInt(pos + 4);
            // A package chunk (0x0200) whose id field at +8 is the app package 0x7f.
            if (type == 0x0200 && buf.getInt(pos + 8) == 0x7f) {
                rewritePackage(buf, pos);
            }
            pos += size;
        }
    }

    static void rewritePackage(ByteBuffer buf, int pkg) {
        int headerSize = buf.getShort(pkg + 2) & 0xffff;
        int size = buf.getInt(pkg + 4);
        // The typeStrings offset in the package header sits after the 8-byte chunk header, the
        // 4-byte id and the 256-byte UTF-16 name. It is relative to the package start.
        int typeStrings = pkg + buf.getInt(pkg + 8 + 4 + 256);
        // type string pool: offsets start after its header; names are in type-id order (id 1 = index 0)
        int poolHeader = buf.getShort(typeStrings + 2) & 0xffff;
        int flags = buf.getInt(typeStrings + 16);
        // Swapping two names breaks the pool's sorted order, so bit 0 of flags, the sorted flag,
        // is cleared.
        buf.putInt(typeStrings + 16, flags & ~1);
        // With types 1 and 2, the offsets at poolHeader + 0 and poolHeader + 4 trade places, so id
        // 1 now names the type that id 2 had.
        int offA = typeStrings + poolHeader + 4 * (typeA - 1);
        int offB = typeStrings + poolHeader + 4 * (typeB - 1);
        int tmp = buf.getInt(offA);
        buf.putInt(offA, buf.getInt(offB));
        buf.putInt(offB, tmp);

        int pos = pkg + headerSize;
        while (pos < pkg + size) {
            int type = buf.getShort(pos) & 0xffff;
            int chunkHeader = buf.getShort(pos + 2) & 0xffff;
            int chunkSize = buf.getInt(pos + 4);
            // TypeSpec (0x0202) and type (0x0201) chunks both keep their type id in the byte at
            // +8. The package's key and type string pools have other chunk types and are only
            // skipped.
            if (type == 0x0202 || type == 0x0201) {
                int id = buf.get(pos + 8) & 0xff;
                if (id == typeA) {
                    buf.put(pos + 8, (byte) typeB);
                } else if (id == typeB) {
                    buf.put(pos + 8, (byte) typeA);
                }
            }
            if (type == 0x0201) {
                rewriteTypeChunk(buf, pos, chunkHeader);
            }
            pos += chunkSize;
        }
    }

    static void rewriteTypeChunk(ByteBuffer buf, int chunk, int headerSize) {
        // entryCount is at +12 and entriesStart at +16. The offset table follows the chunk header,
        // with one int per entry, and each offset is relative to entriesStart.
        int entryCount = buf.getInt(chunk + 12);
        int entriesStart = chunk + buf.getInt(chunk + 16);
        for (int i = 0; i < entryCount; i++) {
            int offset = buf.getInt(chunk + headerSize + 4 * i);
            // -1 marks an entry that this configuration does not define.
            if (offset == -1) {
                continue;
            }
            int entry = entriesStart + offset;
            int entrySize = buf.getShort(entry) & 0xffff;
            int entryFlags = buf.getShort(entry + 2) & 0xffff;
            // Flag 0x0001 marks a map entry: its parent id is at +8 and its count at +12. Count
            // 12-byte items follow entrySize bytes after the entry, each a 4-byte attribute name
            // id plus an 8-byte Res_value. Without the flag, a single Res_value follows the entry
            // header.
            if ((entryFlags & 0x0001) != 0) {
                swapAt(buf, entry + 8);
                int count = buf.getInt(entry + 12);
                int map = entry + entrySize;
                for (int m = 0; m < count; m++) {
                    swapAt(buf, map);
                    rewriteValue(buf, map + 4);
                    map += 12;
                }
            } else {
                rewriteValue(buf, entry + entrySize);
            }
        }
    }

    static void rewriteXml(ByteBuffer buf) {
        // Chunks inside the document start after the file header and are walked by their size.
        int pos = buf.getShort(2) & 0xffff;
        while (pos < buf.limit()) {
            int type = buf.getShort(pos) & 0xffff;
            int headerSize = buf.getShort(pos + 2) & 0xffff;
            int size = buf.getInt(pos + 4);
            // The resource map (0x0180) is a plain array of attribute ids after its header, one
            // int each.
            if (type == 0x0180) {
                for (int p = pos + headerSize; p < pos + size; p += 4) {
                    swapAt(buf, p);
                }
            } else if (type == 0x0102) {
                int ext = pos + headerSize;
                int attrStart = buf.getShort(ext + 8) & 0xffff;
                int attrSize = buf.getShort(ext + 10) & 0xffff;
                int attrCount = buf.getShort(ext + 12) & 0xffff;
                for (int a = 0; a < attrCount; a++) {
                    rewriteValue(buf, ext + attrStart + a * attrSize + 12);
                }
            } else if (type == 0x0104) {
                rewriteValue(buf, pos + headerSize + 4);
            }
            pos += size;
        }
    }
}
