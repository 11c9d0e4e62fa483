/*
 * One entry in a container path: either a folder, or a file with its byte offset, stored size,
 * extracted size, compression code, byte order and reference number. DPath keeps a chain of these,
 * from the disk file down to the target. DPath reads the offset, size, full size and compression
 * fields to locate and extract bytes. The name is stored split into a base name and an extension,
 * and getFullName joins them again.
 */
package util.struct;

import util.Common;
import util.Compression;

public class DFile {

	public static final int FOLDER = 0;
	public static final int FILE = 1;
	
	public static final int ENDIAN_LITTE = 0;
	public static final int ENDIAN_BIG = 1;
	
	private String name;
	private String ext;
	private long offset;
	private long size;
	private long fsize;
	private int type;
	private int endian;
	private int ref;
	private int comp;
	
	/**
	 * Makes a file node. The full size starts equal to the stored size, so an uncompressed entry
	 * gives the same length whether or not decompression is asked for.
	 */
	public DFile(String name, long offset, long size) {
		setName(name);
		this.type = DFile.FILE;
		this.offset = offset;
		this.size = size;
		this.fsize = size;
		comp = Compression.NONE;
	}
	
	public DFile(String name, long size) {
		this(name, 0, size);
	}
	
	/**
	 * Only the name is set, so the type stays at its default 0, which equals FOLDER. DPath uses
	 * this constructor for directories.
	 */
	public DFile(String name) {
		setName(name);
	}
	
	public String toString() {
		if (type == FOLDER) return "Folder: " + getFullName() + " | Type: " + getTypeName();
		return "File: " + getFullName() + " | Type: " + getTypeName() + " | Size: " + Common.calSize(getSize());
	}
	
	/**
	 * Splits at the last dot. For example, "a.b.bin" gives name "a.b" and ext "bin", "readme"
	 * gives ext "", and "file." gives name "file" with ext "".
	 */
	public void setName(String name) {
		this.name = name;
		this.ext = "";
		if (name.contains(".")) {
			this.name = name.substring(0, name.lastIndexOf("."));
			this.ext = name.substring(name.lastIndexOf(".") + 1);
		}
	}
	
	public void setExtension(String ext) {
		this.ext = ext;
	}
	
	public void setOffset(long offset) {
		this.offset = offset;
	}
	
	public void setSize(long size) {
		this.size = size;
	}
	
	public void setByteOrder(int endian) {
		this.endian = endian;
	}
	
	public void setReference(int ref) {
		this.ref = ref;
	}
	
	public void setCompression(int comp) {
		this.comp = comp;
	}
	
	public void setFullSize(long fsize) {
		this.fsize = fsize;
	}
	
	public String getName() {
		return name;
	}
	
	/**
	 * Reverses setName and leaves out the dot when there is no extension.
	 */
	public String getFullName() {
		String fname = name;
		if (ext.length() > 0) fname += "." + ext;
		return fname;
	}
	
	public String getExtension() {
		return ext;
	}
	
	public long getOffset() {
		return offset;
	}
	
	public long getSize() {
		return size;
	}
	
	public int getType() {
		return type;
	}
	
	/**
	 * Any type other than FOLDER reports "File", which matches isFile.
	 */
	public String getTypeName() {
		switch (type) {
			case FOLDER: return "Folder";
		}
		return "File";
	}
	
	public int getByteOrder() {
		return endian;
	}
	
	public int getReference() {
		return ref;
	}
	
	public int getCompression() {
		return comp;
	}
	
	public long getFullSize() {
		return fsize;
	}
	
	public String getCompressionInfo() {
		return Compression.getName(comp);
	}
	
	public boolean isFile() {
		return type != FOLDER;
	}
	
	public boolean isFolder() {
		return type == FOLDER;
	}
	
	/**
	 * Compression.NONE means the data is stored as is.
	 */
	public boolean isCompressed() {
		return comp != Compression.NONE;
	}
	
}
